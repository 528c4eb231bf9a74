/*
 * Drives the car verification screen. It compresses picked images and uploads them as car images,
 * submits the verification form, and shows the cached user's balance. Each remote action builds a
 * RequestParams and signs it through SessionSigner with that params object's timestamp. It then
 * sends the request through DataSourceRemote and passes the reply through the shared transformers.
 * Finally an ApiSubscriber hands the result to the view, and every subscription goes to
 * addDisposable from the base presenter. Upload replies arrive as image URL strings: uploadImage
 * forwards one to showPhone, while uploadImages joins two with "|" for showAddress.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.contract.ModifyInfoContract;

import java.io.File;
import java.io.IOException;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

/**
 * User car verification logic.
 */
public class CarVerifyPresenter extends BasePresenter<ModifyInfoContract.View2> implements ModifyInfoContract.Presenter {

    /**
     * Carries every network call in this presenter: both upload paths and the car check.
     */
    private DataSourceRemote remoteSource;
    /**
     * Read only by showBalance, to fetch the cached user record.
     */
    private DataSourceLocal localSource;

    public CarVerifyPresenter(DataSourceRemote remoteSource, DataSourceLocal localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    /**
     * Luban compresses synchronously and returns a list of output files; one file goes in, so only
     * the first output is taken. An IOException thrown here becomes an error of the calling
     * chain's map step.
     */
    private static File compressImageForUpload(String filePath) throws IOException {
        return Luban.with(App.getInstance()).load(new File(filePath)).get().get(0);
    }

    @Override
    public void uploadImage(String filePath) {
        // Path, then compressed File, then signed multipart upload, then HttpResponse<String>
        // unwrapped to the uploaded image URL, which the subscriber forwards.
        addDisposable(Flowable.just(filePath)
                .map(CarVerifyPresenter::compressImageForUpload)
                .flatMap(this::createUploadRequest)
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleImageUrl(result);
                    }

                    public void handleImageUrl(String url) {
                        // The URL of the uploaded image goes to the view's showPhone callback.
                        view.showPhone(url);
                    }
                }));
    }

    private org.reactivestreams.Publisher<HttpResponse<String>> createUploadRequest(File file) {
        RequestParams params = new RequestParams();
        // Both car uploads send type ApiConfig.UPLOAD_TYPE_CAR. The file goes in the multipart field
        // "fileData" under the compressed file's name.
        params.put("type", ApiConfig.UPLOAD_TYPE_CAR);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileData",
                file.getName(), reqFile);
        // The signature is built from the timestamp of this same RequestParams, so the signature
        // and the sent fields share one timestamp.
        return remoteSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(), body);
    }

    @Override
    public void uploadImages(String imagePath, String url) {
        // Without a first image path no upload starts and the view gets null at once; the second
        // argument, url, is not checked here.
        if (TextUtils.isEmpty(imagePath)) {
            view.showAddress(null);
            return;
        }
        // Shared by the subscriber across both emissions: each URL is appended with a trailing
        // "|", and the last "|" is cut off in onComplete.
        final StringBuilder result = new StringBuilder();
        // Both strings are treated as local image paths; each is compressed and uploaded on its
        // own, and flatMap merges the two requests, so URLs are appended in the order replies
        // arrive.
        addDisposable(Flowable.just(imagePath, url)
                .map(CarVerifyPresenter::compressImageForMultiUpload)
                .flatMap(this::createUploadRequestAlt)
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleImageUrl(result);
                    }

                    public void handleImageUrl(String url) {
                        result.append(url).append("|");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Example: replies "a" then "b" build "a|b|"; deleting the char at
                        // lastIndexOf("|") leaves "a|b", which goes to showAddress.
                        view.showAddress(result.deleteCharAt(result.lastIndexOf("|")).toString());
                    }
                }));
    }

    /**
     * Same compression as compressImageForUpload, keeping the first output file.
     */
    private static File compressImageForMultiUpload(String imagePath) throws IOException {
        return Luban.with(App.getInstance()).load(new File(imagePath)).get().get(0);
    }

    /**
     * Builds the same request as createUploadRequest: type UPLOAD_TYPE_CAR and one "fileData"
     * part.
     */
    private org.reactivestreams.Publisher<HttpResponse<String>> createUploadRequestAlt(File file) {
        RequestParams params = new RequestParams();
        params.put("type", ApiConfig.UPLOAD_TYPE_CAR);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileData",
                file.getName(), reqFile);
        return remoteSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(), body);
    }

    @Override
    public void checkCar(@NonNull final String identityCard, @Nullable final String drivingLicense,
                         @NonNull final String carBrandId, @Nullable final String carColor,
                         @NonNull final String isPrivacy) {
        // Keys differ from the argument names: identityCard is sent as checkImg, drivingLicense as
        // carImg, carBrandId as brandId and carColor as carId.
        RequestParams params = new RequestParams();
        params.put("checkImg", identityCard)
                .put("carImg", drivingLicense)
                .put("brandId", carBrandId)
                .put("carId", carColor)
                .put("isPrivacy", isPrivacy);
        // Field requests send params.toSignedMap(), while the upload requests send
        // params.toRequestBodies() beside the file part.
        addDisposable(remoteSource.carCheck(
                SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap()
        )
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleCarCheck(result);
                    }

                    public void handleCarCheck(String result) {
                        // Do nothing
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The reply string is ignored; only a successful completion clears the
                        // form through clearInput.
                        view.clearInput();
                    }
                }));
    }

    @Override
    public void showBalance() {
        // Looks up the current user by the stored id, takes its money field, drops any fractional
        // part and shows the result.
        addDisposable(localSource.getUser(UserPreferences.getUserId())
                .compose(RxTransformers.ioToMainTransformer())
                .map(UserBean::getMoney)
                .map(CarVerifyPresenter::stripDecimal)
                .subscribe(this::displayBalance));
    }

    /**
     * Keeps the text before the first dot. For example, "12.50" splits into "12" and "50" and
     * yields "12"; "8" has no dot and is returned unchanged.
     */
    private static String stripDecimal(String origin) {
        if (origin.contains(".")) {
            return origin.split("\\.", -1)[0];
        } else {
            return origin;
        }
    }

    /**
     * The balance text is shown through the view's showName callback.
     */
    private void displayBalance(String money) {
        view.showName(money);
    }
}
