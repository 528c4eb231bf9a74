/*
 * Backs the screen for a single mood post. It fetches the post and its comment list, and sends
 * likes, new comments and deletions of a comment or of the whole post through the remote data
 * source. Every method follows one pattern: build a RequestParams, sign its timestamp with
 * SessionSigner, pass the signed map to a remote call, run the stream through ioToMainTransformer
 * and then responseTransformer, and hand the subscriber to addDisposable. The two fetches pass
 * their unwrapped payload to the view in onNext. The write calls ignore the returned string and
 * tell the view only in onComplete, after ApiSubscriber's own onComplete has run. Calls share no
 * state beyond the data sources given to the constructor.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.mood.CommentaryBean;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.MoodCommentContract;

import java.util.List;

public class MoodDetailPresenter extends BasePresenter<MoodCommentContract.View2> implements MoodCommentContract.Presenter {
    /**
     * Every request in this presenter goes through this remote source.
     */
    private DataSourceRemote remoteDataSource;
    private DataSourceLocal localDataSource;

    /**
     * 构造方法
     *
     * @param remoteDataSource url请求以及上传文件
     * @param localDataSource  本地数据源
     */
    public MoodDetailPresenter(DataSourceRemote remoteDataSource, DataSourceLocal localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }


    @Override
    public void loadMoodDetail(String liveWallId) {
        // Only the post id is sent. The same liveWallId key is used by the like, comment list, add
        // comment and delete post calls.
        RequestParams requestParams = new RequestParams()
                .put("liveWallId", liveWallId)
                ;
        // Both arguments come from the same RequestParams, so the signature and the signed map
        // share one timestamp. Building a separate RequestParams for either one would pair values
        // from different moments.
        addDisposable(remoteDataSource.getMoodDetail(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<MoodBean>(view) {
                    @Override
                    public void onNext(MoodBean moodBean) {
                        handleMood(moodBean);
                    }

                    /**
                     * 网络请求后执行的方法
                     * @param moodBean 说说详情
                     */
                    public void handleMood(MoodBean moodBean) {
                        // This runs after responseTransformer has unwrapped the response, so the
                        // view receives the MoodBean itself and not the wrapper.
                        view.showCommentMood(moodBean);
                    }
                }));
    }

    /**
     * 向后台请求点赞
     *
     * @param liveWallId 说说id
     */
    @Override
    public void likeMood(String liveWallId) {
        RequestParams requestParams = new RequestParams()
                .put("liveWallId", liveWallId);

        addDisposable(remoteDataSource.likeMood(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {

                    @Override
                    public void onNext(String s) {
                        // The reply string goes to handleResult, whose body is empty, so nothing
                        // from the response reaches the view.
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onLikeToggled carries no liked or unliked state, and the presenter keeps
                        // none, so the view must work out the new state on its own.
                        view.onLikeToggled();
                    }

                    public void handleResult(String s) {

                    }
                }));
    }

    /**
     * 从后台请求说说评论列表
     *
     * @param liveWallId 说说id
     */
    @Override
    public void loadCommentaries(String liveWallId) {
        RequestParams requestParams = new RequestParams()
                .put("liveWallId", liveWallId)
                ;

        // This fetches the comment list for one post. It uses the same single-field request as
        // loadMoodDetail.
        addDisposable(remoteDataSource.getCommentaries(SessionSigner.sign(requestParams.getTimestamp()), requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<CommentaryBean>>(view) {
                    @Override
                    public void onNext(List<CommentaryBean> comments) {
                        handleCommentaries(comments);
                    }

                    public void handleCommentaries(List<CommentaryBean> commentaries) {
                        // The list is passed to the view exactly as received, with no sorting or
                        // filtering here.
                        view.showComments(commentaries);
                    }
                }));
    }

    /**
     * 添加评论
     * @param liveWallId  说说id
     * @param content   评论内容
     * @param parentId  父评论id
     * @param privacy   是否设置为私密
     */
    @Override
    public void addCommentary(String liveWallId, String content, String parentId, boolean privacy) {
        // privacy is sent as the string "1" when true and "0" when false, and parentId is passed
        // through unchanged. For example, addCommentary(id, "hi", p, true) sends content=hi,
        // parentId=p and privacy=1.
        RequestParams requestParams = new RequestParams()
                .put("liveWallId", liveWallId)
                .put("content", content)
                .put("parentId", parentId)
                .put("privacy", privacy ? "1" : "0")
                ;
        addDisposable(remoteDataSource.addCommentary(SessionSigner.sign(requestParams.getTimestamp()),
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
                        super.onComplete();
                        // Only completion is signalled, and the new comment itself is not passed
                        // back. Showing it therefore needs the view to add it or to call
                        // loadCommentaries again.
                        view.onCommentAdded();
                    }

                    public void handleResult(String s) {

                    }
                }));
    }

    /**
     * 从后台删除该评论
     *
     * @param position     评论在列表中的位置
     * @param commentaryId 评论id
     */
    @Override
    public void deleteCommentary(int position, String commentaryId) {
        // The comment id is sent under liveWallCmtId, not liveWallId. position is never sent to
        // the server.
        RequestParams requestParams = new RequestParams()
                .put("liveWallCmtId", commentaryId)
                ;
        addDisposable(remoteDataSource.deleteCommentary(SessionSigner.sign(requestParams.getTimestamp()), requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // position is captured from the call and returned unchanged. For example,
                        // deleteCommentary(3, id) ends with onCommentDeleted(3), which tells the
                        // view which row was removed.
                        view.onCommentDeleted(position);
                    }

                    public void handleResult(String s) {

                    }
                }));
    }

    /**
     * 从后台删除说说
     * @param liveWallId 说说的id
     */
    @Override
    public void deleteMood(String liveWallId) {
        RequestParams requestParams = new RequestParams()
                .put("liveWallId", liveWallId)
                ;
        addDisposable(remoteDataSource.deleteMood(SessionSigner.sign(requestParams.getTimestamp()), requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // If the stream errors, onComplete does not run, so onMoodDeleted is
                        // called only after a successful delete.
                        view.onMoodDeleted();
                    }

                    public void handleResult(String s) {

                    }
                }));
    }


}
