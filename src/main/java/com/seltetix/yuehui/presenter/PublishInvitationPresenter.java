/*
 * Handles publishing an invitation. uploadPhotos compresses local images, uploads each one and
 * returns their URLs joined by "|". Either publishInvitation overload sends the form fields,
 * including a photos string. The photo pipeline runs as one Rx chain per call, with a
 * StringBuilder local to that call collecting the results. Both overloads hand the new invitation
 * id to onIndentPublished as a string, but they send different field sets.
 */
package com.seltetix.yuehui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.InputContract;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

public class PublishInvitationPresenter extends BasePresenter<InputContract.View2> implements InputContract.Presenter {

    DataSourceRemote remoteDataSource;

    public PublishInvitationPresenter(DataSourceRemote remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public void uploadPhotos(Context context, List<String> filePaths) {
        // The builder collects each uploaded URL followed by "|". It belongs to this call, so two
        // uploadPhotos calls never share one.
        StringBuilder result = new StringBuilder();
        // Flowable.just emits the whole path list once. The first flatMap turns it into a stream
        // of compressed files, the second turns each file into an upload response, and
        // responseTransformer unwraps each response to a URL string.
        addDisposable(Flowable.just(filePaths)
                .compose(RxTransformers.ioToIoTransformer())
                .flatMap(paths -> compressPhotos(context, paths))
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
                        super.onComplete();
                        // This drops the trailing separator. For example, URLs a and b build
                        // "a|b|", which becomes "a|b". With no uploads the builder is empty and ""
                        // is sent. If any step fails, onComplete does not run and no partial list
                        // reaches the view.
                        view.onPhotosUploaded(result.length() != 0 ? result.deleteCharAt(result.length() - 1).toString() : "");
                    }
                }));
    }

    /**
     * Luban's get() compresses every path synchronously and returns the files in one list. Every
     * image is therefore compressed before the first file is emitted for upload.
     */
    private static Publisher<File> compressPhotos(Context context, List<String> filePaths) throws IOException {
        List<File> files = Luban.with(context)
                .load(filePaths)
                .get();
        return Flowable.fromIterable(files);
    }

    private Publisher<com.seltetix.yuehui.model.base.HttpResponse<String>> uploadPhotoFile(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName(), requestBody);

        // Each file gets a new RequestParams, and so its own timestamp and signature. Its type
        // field is sent as request bodies from toRequestBodies, not as a signed map, to match the
        // uploadFile parameters.
        RequestParams requestParams = new RequestParams()
                .put("type", ApiConfig.UPLOAD_TYPE_INVITATION);
        return remoteDataSource.uploadFile(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toRequestBodies(),
                part);
    }

    @Override
    public void publishInvitation(String site, String travelSense, String travelHope, String peopleSex, String peopleStr,
                                  String travelDateStr, String travelDateTime, String playDays, String tripMode,
                                  String payType, boolean isPublic, String content, String photos) {
        // This overload fixes type to "1" and maps isPublic to tell_me "1" or "0". It sends no
        // need, theme, coordinates or movieId.
        RequestParams requestParams = new RequestParams()
                .put("type", "1")
                .put("site", site)
                .put("people_str", peopleStr)
                .put("people_sex", peopleSex)
                .put("pay_type", payType)
                .put("travel_date_str", travelDateStr)
                .put("travel_date_time", travelDateTime)
                .put("play_days", playDays)
                .put("trip_mode", tripMode)
                .put("content", content)
                .put("photos", photos)
                .put("travel_sense", travelSense)
                .put("travel_hope", travelHope)
                .put("tell_me", isPublic ? "1" : "0")
                ;
        addDisposable(remoteDataSource.publishInvitation(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<Integer>(view) {
                    @Override
                    public void onNext(Integer inviteId) {
                        handleResult(inviteId);
                    }

                    public void handleResult(Integer inviteId) {
                        // The integer id from the server is turned into text for the view, so 42
                        // becomes "42".
                        view.onIndentPublished(String.valueOf(inviteId));
                    }
                }));
    }

    @Override
    public void publishInvitation(@NonNull String type,
                                  @NonNull String site,
                                  @NonNull String peopleStr,
                                  @NonNull String peopleSex,
                                  @NonNull String payType,
                                  String travelDateStr,
                                  String travelDateTime,
                                  @Nullable String playDays,
                                  @Nullable String tripMode,
                                  @NonNull String content,
                                  @Nullable String photos,
                                  @Nullable String need,
                                  @NonNull String theme,
                                  @Nullable String travelSense,
                                  @Nullable String travelHope,
                                  double lat,
                                  double lon,
                                  @Nullable String movieId
                                   ) {
        // people_str carries the value DictLabels.getGenderLabel returns for peopleStr, not
        // peopleStr itself. people_sex is sent as given.
        RequestParams requestParams = new RequestParams()
                .put("type", type)
                .put("site", site)
                .put("people_str", DictLabels.getGenderLabel(peopleStr))
                .put("people_sex", peopleSex)
                .put("pay_type", payType)
                .put("travel_date_str", travelDateStr)
                .put("travel_date_time", travelDateTime)
                .put("play_days", playDays)
                .put("trip_mode", tripMode)
                .put("content", content)
                .put("photos", photos)
                .put("need", need)
                .put("theme", theme)
                .put("travel_sense", travelSense)
                .put("travel_hope", travelHope)
                ;
        // Coordinates are sent only when lat is nonzero, and lon goes with lat. For example, lat
        // 0.0 with lon 116.4 sends neither field, while lat 39.9 sends both.
        if (lat != 0) {
            requestParams.put("lat", String.valueOf(lat))
                    .put("lon", String.valueOf(lon))
            ;
        }
        // movieId is added after the coordinate check and may be null, as its annotation allows.
        requestParams.put("movieId", movieId);
        addDisposable(remoteDataSource.publishInvitation(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<Integer>(view) {
                    @Override
                    public void onNext(Integer inviteId) {
                        handleResult(inviteId);
                    }

                    public void handleResult(Integer inviteId) {
                        view.onIndentPublished(String.valueOf(inviteId));
                    }
                }));
    }
}
