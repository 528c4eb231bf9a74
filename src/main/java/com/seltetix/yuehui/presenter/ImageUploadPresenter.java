/*
 * Uploads a front and a back photo, then submits both keys in one request. Each path is compressed
 * with Luban and uploaded on the io pool. zip waits for both resulting keys, joinKeys combines
 * them, and realImg posts the joined string. The final response is delivered on the main thread,
 * where completion calls view.onSimpleAction. An error in either upload ends the chain through
 * ApiSubscriber before realImg is called.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.contract.SimpleContract;

import java.io.File;
import java.io.IOException;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadPresenter extends BasePresenter<SimpleContract.View> implements SimpleContract.Presenter {
    private DataSourceRemote dataSource;

    public ImageUploadPresenter(DataSourceRemote dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * joinKeys receives the key of the front photo first and the back photo second. The joined string is sent
     * to realImg in a single request.
     */
    @Override
    public void uploadImages(String frontPath, String backPath) {
        // zip pairs the first key from each upload; with keys "k1" and "k2" the request sends
        // "k1|k2".
        addDisposable(Flowable.zip(compressImage(frontPath), compressImage(backPath), (frontKey, backKey) -> joinKeys(frontKey, backKey))
                .flatMap((io.reactivex.functions.Function<String, org.reactivestreams.Publisher<HttpResponse<String>>>) imageKeys -> realImg(imageKeys))
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        // The result string goes to an empty handler; success is signalled only by
                        // onComplete, which also fires when the server returns 200 with null data.
                        onResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onSimpleAction();
                    }

                    public void onResult(String id) {

                    }
                }));
    }

    private static String joinKeys(String frontKey, String backKey) {
        // Front key first, then back key, separated by a single pipe.
        return frontKey + "|" + backKey;
    }

    private org.reactivestreams.Publisher realImg(String imageKeys) {
        RequestParams params = new RequestParams();
        params.put("realImg", imageKeys);
        return dataSource.realImg(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    }

    /**
     * Per-image chain: compress, upload as multipart, then unwrap the response to its key string,
     * all on the io pool.
     */
    private Flowable<String> compressImage(String imgPath) {
        return Flowable.just(imgPath)
                .map(s -> {
                    return compressFile(s);
                })
                .flatMap((io.reactivex.functions.Function<File, org.reactivestreams.Publisher<HttpResponse<String>>>) file -> uploadFile(file))
                .compose(RxTransformers.ioToIoTransformer())
                .compose(RxTransformers.responseTransformer());
    }

    /**
     * Luban's get() compresses synchronously and returns a list, whose first entry is taken for
     * this single input. An IOException thrown here becomes onError through map.
     */
    private static File compressFile(String path) throws IOException {
        return top.zibin.luban.Luban.with(App.getInstance())
                .load(new File(path))
                .get()
                .get(0);
    }

    private org.reactivestreams.Publisher uploadFile(File file) {
        RequestParams params = new RequestParams();
        params.put("type", ApiConfig.UPLOAD_TYPE_REAL_IMG);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The file goes in the multipart form field fileData, and the type parameter is sent as
        // request bodies alongside it.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName(), fileBody);
        return dataSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(), part);
    }
}
