/*
 * Supports publishing a mood post. It fetches a voucher for a video, uploads compressed photos and
 * returns their URLs joined by "|", and sends the finished post. The photo path matches the one in
 * PublishInvitationPresenter, except that it uses the application instance as Luban's context and
 * tags each upload with UPLOAD_TYPE_MOOD. The voucher and upload results reach the view as values,
 * while publishMood reports only that it completed.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.Nullable;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.VoucherSelectContract;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

public class PublishMoodPresenter extends BasePresenter<VoucherSelectContract.View2> implements VoucherSelectContract.Presenter {

    private DataSourceRemote remoteDataSource;

    public PublishMoodPresenter(DataSourceRemote remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public void loadVideoVoucher(@Nullable String videoId) {
        // The video id may be null.
        RequestParams requestParams = new RequestParams()
                .put("videoId", videoId);
        addDisposable(remoteDataSource.getUpdateVoucher(SessionSigner.sign(requestParams.getTimestamp()), requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<VoucherBean>(view) {
                    @Override
                    public void onNext(VoucherBean voucher) {
                        handleVoucher(voucher);
                    }


                    public void handleVoucher(VoucherBean voucher) {
                        // The voucher goes straight to the view. Nothing is cached here, so each
                        // call asks the server again.
                        view.onVideoVoucherReceived(voucher);

                    }
                }));
    }

    @Override
    public void uploadPhotos(List<String> filePaths) {
        // This call's builder collects URLs, each one followed by "|".
        StringBuilder result = new StringBuilder();
        addDisposable(Flowable.just(filePaths)
                .compose(RxTransformers.ioToIoTransformer())
                .flatMap(paths -> compressPhotos(paths))
                .flatMap(file -> this.uploadPhotoFile(file))
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String url) {
                        result.append(url).append("|");
                    }

                    @Override
                    public void onComplete() {
                        // This strips the last separator. For example, URLs x, y and z give
                        // "x|y|z", and no URLs give "".
                        view.onPhotosUploaded(result.length() != 0 ? result.deleteCharAt(result.length() - 1).toString() : "");
                    }
                }));
    }


    private static Publisher<File> compressPhotos(List<String> filePaths) throws IOException {
        // The application instance is used as Luban's context, so callers need not pass one. get()
        // blocks until every file is compressed.
        List<File> files = Luban.with(App.getInstance())
                .load(filePaths)
                .get();
        return Flowable.fromIterable(files);
    }

    private Publisher<com.seltetix.yuehui.model.base.HttpResponse<String>> uploadPhotoFile(File file) {
        // Each upload builds its own RequestParams and so has its own timestamp and signature. The
        // type field travels as request-body parts alongside the fileData image part.
        RequestParams requestParams = new RequestParams()
                .put("type", ApiConfig.UPLOAD_TYPE_MOOD);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName(), requestBody);
        return remoteDataSource.uploadFile(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toRequestBodies(),
                part);
    }

    @Override
    public void publishMood(String content, String photo, String location, @Nullable String videoId,@Nullable String lat,@Nullable String lon) {
        // videoId, lat and lon may be null and are put in as they are. photo is sent as one
        // string, the form that uploadPhotos produces.
        RequestParams requestParams = new RequestParams()
                .put("content", content)
                .put("photo", photo)
                .put("location", location)
                .put("videoId", videoId)
                .put("lat",lat)
                .put("lon",lon)
                ;
        addDisposable(remoteDataSource.publishMood(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        // The reply string is ignored and only completion reaches the view. If the
                        // stream errors, onMoodPublished is never called.
                        view.onMoodPublished();
                    }

                    public void handleResult(String flag) {

                    }
                }));
    }
}
