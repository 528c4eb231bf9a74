/*
 * Compresses a picked image and uploads it as the user's avatar, then hands the returned URL to a
 * MessageView. uploadAvatar chains the steps in one Flowable: compressImage shrinks the file on an
 * I/O thread, uploadFile sends it, and only after the switch to the main thread is the reply
 * unwrapped and passed on.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.MessageContract;
import com.seltetix.yuehui.presenter.contract.message.MessageView;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.IOException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

public class AvatarUploadPresenter extends BasePresenter<MessageView>
        implements MessageContract.Presenter {
    private DataSourceRemote remoteSource;

    public AvatarUploadPresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void uploadAvatar(String path) {
        addDisposable(Flowable.just(path)
                .compose(RxTransformers.ioToIoTransformer())
                .map(avatar -> compressImage(avatar))
                .flatMap((Function<File, Publisher<com.seltetix.yuehui.model.base.HttpResponse<String>>>) file -> uploadFile(file))
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String url) {
                        view.onAvatarUploaded(url);
                    }
                }));
    }

    private static File compressImage(String avatar) throws IOException {
        // Luban returns a list of files; the first one, for the single loaded path, is the one
        // uploaded.
        return Luban.with(App.getInstance())
                .load(avatar)
                .get().get(0);
    }

    private Publisher uploadFile(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The file goes in the multipart field "fileData" under its own name, while the signed
        // params travel as separate request bodies.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName(), body);
        RequestParams params = new RequestParams();
        return remoteSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(),
                part);
    }

}
