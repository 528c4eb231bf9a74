/*
 * Submits a user report with optional photos in two phases. submitReport compresses all image
 * paths with Luban, uploads each file on the io pool and appends each returned key to a shared
 * StringBuilder. When the uploads complete, sendReport posts the friend ids, title, content and
 * the pipe-joined keys, and its completion calls view.onReportSubmitted. A failure in any upload
 * stops the chain in ApiSubscriber, and the report is not sent.
 */
package com.seltetix.yuehui.presenter;

import android.text.TextUtils;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.contract.ConfirmContract;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ConfirmContract.View> implements ConfirmContract.Presenter {
    private DataSourceRemote dataSource;

    public ReportPresenter(DataSourceRemote dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void submitReport(String friendId, String friendImId, String title, String content, List<String> images) {
        // Per-call buffer captured by the subscriber; keys are appended in the order uploads
        // finish, which with flatMap may differ from the order of images.
        StringBuilder keys = new StringBuilder();
        addDisposable(Flowable.<List<String>>just(images)
                .flatMap((io.reactivex.functions.Function<List<String>, org.reactivestreams.Publisher<File>>) s -> compressImages(s))
                .flatMap((io.reactivex.functions.Function<File, org.reactivestreams.Publisher<HttpResponse<String>>>) file -> uploadImage(file))
                .compose(RxTransformers.ioToIoTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        appendKey(s);
                    }

                    public void appendKey(String key) {
                        keys.append(key).append("|");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The trailing pipe is removed, so "a|b|" becomes "a|b"; with no keys the
                        // buffer stays "".
                        sendReport(friendId, friendImId, title, content, (keys.length() > 0) ? keys.deleteCharAt(keys.length() - 1).toString() : keys.toString());
                    }
                }));
    }

    private static org.reactivestreams.Publisher compressImages(List<String> list) throws IOException {
        // Luban compresses the whole list synchronously and the resulting files are emitted one by
        // one; an IOException becomes onError.
        return Flowable.fromIterable(top.zibin.luban.Luban.with(App.getInstance())
                .load(list)
                .get());
    }

    private org.reactivestreams.Publisher uploadImage(File file) {
        RequestParams params = new RequestParams();
        params.put("type", ApiConfig.UPLOAD_TYPE_REPORT);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName(), fileBody);
        return dataSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(), part);
    }

    private void sendReport(String friendId, String friendImId, String title, String content, String photo) {
        // An empty joined string is passed to put as null, so a report without photos carries no
        // photo value.
        RequestParams params = new RequestParams()
                .put("friendId", friendId)
                .put("friendIm_Id", friendImId)
                .put("title", title)
                .put("content", content)
                .put("photo", TextUtils.isEmpty(photo) ? null : photo);
        addDisposable(dataSource.report(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion is the success signal; the response data goes to an empty
                        // handler.
                        view.onReportSubmitted();
                    }

                    public void onResult(String s) {

                    }
                }));
    }

}
