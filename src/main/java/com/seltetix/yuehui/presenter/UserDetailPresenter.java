/*
 * Backs a user detail page. It loads a user's details, alone or zipped with the current user's
 * indents, and follows, unfollows or shields that user. It also invites friends to an indent,
 * checks whether an indent may be added, and updates profile fields, contact and photos. Each
 * remote action signs a RequestParams with its own timestamp, passes the reply through the shared
 * transformers and hands an ApiSubscriber to addDisposable; most drop the reply string and report
 * success only in onComplete. Image uploads compress with Luban first and then send multipart
 * parts through uploadFile: one part for a single photo, or one part per photo in a single call
 * for album lists.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.contract.IndentDetailContract;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

/**
 * User detail logic.
 */
public class UserDetailPresenter extends BasePresenter<IndentDetailContract.View>
        implements IndentDetailContract.Presenter {

    /**
     * Carries every request in this presenter, uploads included.
     */
    private DataSourceRemote remoteSource;
    private DataSourceLocal localSource;

    public UserDetailPresenter(DataSourceRemote remoteSource, DataSourceLocal localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    @Override
    public void updateUserInfo(String nickname, String introduction, String height, String weight, String profession, String income,
                               String hometown, String loveView, String sexView, String partnerView, String haveSkills, String learnSkills, String label) {
        RequestParams params = new RequestParams();
        // Several keys differ from the argument names: introduction is sent as introduce and
        // hometown as per_address. The view fields go as love_views, sexual_views and
        // partner_views, and the skill fields as have_skills and learn_skills.
        params.put("nickname", nickname)
                .put("introduce", introduction)
                .put("height", height)
                .put("weight", weight)
                .put("profession", profession)
                .put("income", income)
                .put("per_address", hometown)
                .put("love_views", loveView)
                .put("sexual_views", sexView)
                .put("partner_views", partnerView)
                .put("have_skills", haveSkills)
                .put("learn_skills", learnSkills)
                .put("label", label);
        addDisposable(remoteSource.updateUserInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleUpdate(result);
                    }

                    public void handleUpdate(String result) {
                        // Do nothing
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The view receives the map rebuilt from the same params rather than the
                        // reply, so it sees the values that were sent.
                        view.onUserInfoUpdated(params.toSignedMap());
                    }
                }));
    }

    @Override
    public void updateContact(final String contact) {
        RequestParams params = new RequestParams();
        // Only the contact value is sent.
        params.put("contact", contact);
        addDisposable(remoteSource.updateUserContact(
                SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap()
        )
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleContact(result);
                    }

                    public void handleContact(String result) {
                        // Do nothing
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The contact string the caller passed goes back to the view; the
                        // parameter is final so the subscriber can capture it.
                        view.onContactUpdated(contact);
                    }
                }));
    }

    @Override
    public void updatePhoto(String url, boolean privateAlbum) {
        RequestParams params = new RequestParams();
        // type is "2" for the private album and "1" for the public one.
        params.put("type", privateAlbum ? "2" : "1")
                .put("photo", url);
        addDisposable(remoteSource.updateUserPhoto(
                SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap()
        )
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handlePhoto(result);
                    }

                    public void handlePhoto(String result) {
                        // Do nothing
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                }));
    }

    /**
     * Returns the chain without subscribing, already passed through both transformers, so
     * loadUserAndIndents and loadUserDetail only need to subscribe.
     */
    public Flowable<UserDetailBean> getUserDetailObservable(String userId, String imId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("imId", imId);
        return remoteSource.getUserDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer());
    }

    public Flowable<List<MyIndentBean>> getMyIndents() {
        RequestParams params = new RequestParams();
        // Logged-out users trigger no request; an empty list is returned instead, so the profile
        // still shows. Login is checked again on the response through isLoggedIn, so a logout
        // while the request is in flight is also caught there and yields an empty list.
        return UserChecks.isLoggedIn() ? remoteSource.getMyInvitation(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .filter(UserDetailPresenter::isLoggedIn)
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .defaultIfEmpty(new java.util.ArrayList<MyIndentBean>()) : Flowable.just(new java.util.ArrayList<MyIndentBean>());
    }

    /**
     * Request a myInvitation when the user is valid only.
     */
    private static boolean isLoggedIn(HttpResponse response) {
        // The response argument only fits the filter's signature; the result depends on the login
        // state alone.
        return UserChecks.isLoggedIn();
    }

    @Override
    public void followUser(String friendId) {
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        // Follow, unfollow and shield each send just friendId and differ only in the remote call
        // and the view callback.
        addDisposable(remoteSource.follow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleFollow(result);
                    }

                    public void handleFollow(String result) {
                        // Do nothing
                    }

                    // Following reports success only through onFollowed, and the result string
                    // is dropped.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onFollowed();
                    }
                }));
    }

    @Override
    public void unfollowUser(String friendId) {
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        addDisposable(remoteSource.unFollow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleUnfollow(result);
                    }

                    public void handleUnfollow(String result) {
                        // Do nothing
                    }

                    // Unfollowing reports success only through onUnfollowed.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onUnfollowed();
                    }
                }));
    }

    @Override
    public void shieldUser(String friendId) {
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        addDisposable(remoteSource.shield(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleShield(result);
                    }

                    public void handleShield(String result) {
                        // Do nothing
                    }

                    // Shielding reports success only through onUserShielded.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onUserShielded();
                    }
                }));
    }

    @Override
    public void uploadSinglePhoto(String photoPath) {
        // ioToIoTransformer sits before the compression map, so its scheduling covers
        // compressPhoto. The compressed file is then uploaded and the URL string is passed on.
        addDisposable(Flowable.just(photoPath)
                .compose(RxTransformers.ioToIoTransformer())
                .map(UserDetailPresenter::compressPhoto)
                .flatMap(this::createUploadCall)
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleUpload(s);
                    }

                    public void handleUpload(String url) {
                        // The uploaded URL goes to onAvatarUploaded.
                        view.onAvatarUploaded(url);
                    }
                }));
    }

    /**
     * Compresses image for upload locolly.
     *
     * @param imagePath Original image path
     * @return Compressed image file
     */
    private static File compressPhoto(String imagePath) throws IOException {
        // Loads by path string rather than by File, and keeps only the first compressed output.
        return Luban.with(App.getInstance()).load(imagePath).get().get(0);
    }

    /**
     * Unlike the car and album uploads, no type field is put; the params are used here only for
     * their timestamp and request bodies.
     */
    private org.reactivestreams.Publisher<HttpResponse<String>> createUploadCall(File file) {
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileData",
                file.getName(), reqFile);
        RequestParams params = new RequestParams();
        return remoteSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(), body);
    }

    /**
     * All selected photos are compressed, turned into parts and sent in one uploadFile call.
     * privateAlbum picks the upload type and is passed back to onAlbumPhotosUploaded with the result.
     */
    @Override
    public void uploadPhotoList(List<String> list, boolean privateAlbum) {
        // The whole list is emitted as one item
        addDisposable(Flowable.<List<String>>just(list)
                .compose(RxTransformers.ioToIoTransformer())
                .flatMap(UserDetailPresenter::compressPhotos)
                .map(UserDetailPresenter::createPhotoPart)
                .toList(list.size())
                .map(UserDetailPresenter::toPartArray)
                .flatMapPublisher(parts -> uploadPhotos(privateAlbum, parts))
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String rs) {
                        view.onAlbumPhotosUploaded(rs, privateAlbum);
                    }
                }));
    }

    /**
     * Compress the photos that user has selected.
     *
     * @param list Photo list
     * @return Compressed photo files
     */
    private static org.reactivestreams.Publisher<File> compressPhotos(List list) throws IOException {
        // Luban compresses the whole list synchronously; fromIterable then re-emits the files one
        // by one, and createPhotoPart turns each into a part.
        return Flowable.fromIterable(Luban.with(App.getInstance()).load(list).get());
    }

    /**
     * Create a part for upload files.
     *
     * @param file Compressed image
     * @return Parts
     */
    private static MultipartBody.Part createPhotoPart(File file) {
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The field name "fileData[]" repeats for every part, unlike the single "fileData" part of
        // the avatar upload.
        return MultipartBody.Part.createFormData("fileData[]",
                file.getName(), reqFile);
    }

    /**
     * Transform a parts list into an array.
     *
     * @param partList Parts list
     * @return Parts array
     */
    private static MultipartBody.Part[] toPartArray(List<MultipartBody.Part> partList) {
        // A presized array is built from the collected list, because uploadFile takes the parts as
        // an array.
        return partList.toArray(new MultipartBody.Part[partList.size()]);
    }

    /**
     * Uploads multiple images.
     *
     * @param privateAlbum Chooses between the two upload types
     * @param parts     Parts
     * @return Publisher
     */
    private org.reactivestreams.Publisher<HttpResponse<String>> uploadPhotos(boolean privateAlbum, MultipartBody.Part[] parts) {
        RequestParams params = new RequestParams();
        // The album flag picks between the private and public album upload types; every part of
        // the batch shares this one request.
        params.put("type", privateAlbum ? ApiConfig.UPLOAD_TYPE_ALBUM_PRIVATE : ApiConfig.UPLOAD_TYPE_ALBUM_PUBLIC);
        return remoteSource.uploadFile(
                SessionSigner.sign(params.getTimestamp()),
                params.toRequestBodies(),
                parts
        );
    }

    @Override
    public void inviteFriend(String type, String userIds, String indentId) {
        RequestParams params = new RequestParams();
        // userIds is sent whole as the single field friendUserId; it is not split here.
        params.put("type", type)
                .put("friendUserId", userIds)
                .put("indentId", indentId);
        // Transformer order here puts responseTransformer first, then ioToMainTransformer.
        addDisposable(remoteSource.invite(
                SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap()
        )
                .compose(RxTransformers.responseTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleInvite(result);
                    }

                    public void handleInvite(String result) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Success is shown as a fixed message through showError; the reply string
                        // is dropped.
                        view.showError("\u9080\u8bf7\u5df2\u53d1\u9001");
                    }
                }));
    }

    @Override
    public void loadUserAndIndents(String friendId, String imId) {
        // zip pairs the first detail with the first indent list. getMyIndents yields an empty list
        // when logged out or when the login check drops the reply, so a logged-out viewer still
        // gets the detail.
        addDisposable(Flowable.zip(
                getUserDetailObservable(friendId, imId), getMyIndents(), UserDetailPresenter::combineUserAndIndents)
                .subscribeWith(new ApiSubscriber<Map<String, Object>>(view) {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        handleCombined(map);
                    }

                    public void handleCombined(Map<String, Object> map) {
                        // The keys "info" and "myIndents" must match those set in
                        // combineUserAndIndents; the casts rely on the values stored there.
                        view.showUserWithIndents((UserDetailBean) map.get("info"),
                                (List<MyIndentBean>) map.get("myIndents"));
                    }
                }));
    }

    private static Map<String, Object> combineUserAndIndents(UserDetailBean bean, List<MyIndentBean> indents) {
        // Capacity 2 fits the two entries put below.
        Map<String, Object> map = new HashMap<>(2);
        map.put("info", bean);
        map.put("myIndents", indents);
        return map;
    }

    @Override
    public void loadUserDetail(final String friendId, final String imId) {
        addDisposable(getUserDetailObservable(friendId, imId)
                .subscribeWith(new ApiSubscriber<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean userBean) {
                        handleUserDetail(userBean);
                    }

                    public void handleUserDetail(UserDetailBean userBean) {
                        // Only the detail is loaded, so the indent list is passed as null.
                        view.showUserWithIndents(userBean, null);
                    }
                }));
    }

    @Override
    public void checkAddIndent() {
        RequestParams params = new RequestParams();
        addDisposable(remoteSource.isAddIndent(
                SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap()
        )
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String result) {
                        handleAddIndent(result);
                    }

                    public void handleAddIndent(String result) {
                        // Do nothing
                    }

                    // Permission to add an indent is signalled only by completion, which calls
                    // onAddIndentAllowed. The result string is dropped.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onAddIndentAllowed();
                    }
                }));
    }
}
