/*
 * Presents the app's remote API behind one object: it implements eight service interfaces and
 * forwards each call unchanged to the matching injected service. It returns that service's
 * Flowable of HttpResponse without adding threading, retries or error mapping. Most methods take
 * an operateType string and a parameter map and pass both straight through. A few user calls take
 * only the map: the first getSMSCode overload, register, login, loginByCustom, modifyPassword and
 * getCityStar. Routing follows the service a method belongs to, except report, which sits among
 * the relation calls but is sent to the member service. All eight delegates are set once in the
 * constructor, and a null one fails only when one of its methods runs.
 */
package com.seltetix.yuehui.model;

import com.seltetix.yuehui.api.IndentService;
import com.seltetix.yuehui.api.MemberService;
import com.seltetix.yuehui.api.MoneyService;
import com.seltetix.yuehui.api.MoodService;
import com.seltetix.yuehui.api.PayService;
import com.seltetix.yuehui.api.RelationService;
import com.seltetix.yuehui.api.SystemService;
import com.seltetix.yuehui.api.UserApi;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.IndentBean;
import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.model.bean.indent.SetTopBean;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;
import com.seltetix.yuehui.model.bean.money.WithdrawBean;
import com.seltetix.yuehui.model.bean.mood.CommentaryBean;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.session.ReduceBean;
import com.seltetix.yuehui.model.bean.system.CarListBean;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.bean.system.ReceivedRewardBean;
import com.seltetix.yuehui.model.bean.system.ShareInfoBean;
import com.seltetix.yuehui.model.bean.system.SinaLocationBean;
import com.seltetix.yuehui.model.bean.system.SystemDataBean;
import com.seltetix.yuehui.model.bean.system.UrlBean;
import com.seltetix.yuehui.model.bean.system.VipBean;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.model.bean.user.AccountBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.model.bean.user.OnlineStatusBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.bean.user.VicinityUserBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 远程数据源
 */
public class DataSourceRemote implements IndentService, MemberService, MoneyService, MoodService, PayService,
        RelationService, SystemService, UserApi {
    /**
     * Handles system-level calls: location, config, movies, uploads, face and car verification, av
     * chat and gifting, charging, rewards, invites, web URLs and vouchers.
     */
    private SystemService mSystemApi;
    /**
     * Serves SMS codes, registration, the login variants, password change, user details, existence
     * checks, nearby users, city stars and the car list.
     */
    private UserApi mUserApi;
    /**
     * Serves online status, invite info, home page, profile edits, account binding, password
     * reset, logout and settings, and also report.
     */
    private MemberService mMemberApi;
    /**
     * Every mood call goes through this service: list, detail, check video, publish, like, delete,
     * commentaries and mood gifts.
     */
    private MoodService mMoodApi;
    /**
     * Typed IndentService despite its name; every invitation and indent method in this class goes
     * through it.
     */
    private IndentService mInvitationApi;
    /**
     * Serves follow, unfollow, shield and the follow, black, friend and recommend lists; report
     * does not use it.
     */
    private RelationService mRelationApi;
    /**
     * Used only for balance, withdrawal account and withdrawal request calls.
     */
    private MoneyService mMoneyApi;
    /**
     * Used only for recharge list, VIP list, pay way list and recharge pay info.
     */
    private PayService mPayApi;

    /**
     * Each parameter has a distinct interface type, so a misordered call fails to compile; no null
     * checks are made here.
     */
    public DataSourceRemote(SystemService systemApi, UserApi user, MemberService memberApi,
                            MoodService moodApi, IndentService invitationApi, RelationService relationApi,
                            MoneyService moneyApi, PayService payApi) {
        this.mSystemApi = systemApi;
        this.mUserApi = user;
        this.mMemberApi = memberApi;
        this.mMoodApi = moodApi;
        this.mInvitationApi = invitationApi;
        this.mRelationApi = relationApi;
        this.mMoneyApi = moneyApi;
        this.mPayApi = payApi;
    }

    /**
     * 新浪查询城市
     */
    @Override
    public Flowable<HttpResponse<SinaLocationBean>> getLocationCity(String operateType, Map<String, String> params) {
        // Like every method here, the same map instance is handed on without validation or
        // copying, so a null or empty map reaches the service as is.
        return mSystemApi.getLocationCity(operateType, params);
    }

    /**
     * 获取系统配置信息
     */
    @Override
    public Flowable<HttpResponse<SystemDataBean>> getSystemInfo(String operateType, Map<String, String> params) {
        // This class catches nothing, so any failure from the service, whether thrown or emitted,
        // reaches the caller unchanged.
        return mSystemApi.getSystemInfo(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<List<MovieBean>>> getMovieList(String operateType, Map<String, String> params) {
        // Returns a list of MovieBean, while getMovieDetail below returns a single one; both use
        // the system service.
        return mSystemApi.getMovieList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<MovieBean>> getMovieDetail(String operateType, Map<String, String> params) {
        return mSystemApi.getMovieDetail(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<Boolean>> getVideoStatus(String operateType, Map<String, String> params) {
        return mSystemApi.getVideoStatus(operateType, params);
    }

    /**
     * 上传文件
     */
    @Override
    public Flowable<HttpResponse<String>> uploadFile(String operateType, Map<String, RequestBody> params, MultipartBody.Part... params2) {
        // The varargs array is forwarded whole, so a call with no parts passes an empty array, and
        // text fields travel separately in the RequestBody map.
        return mSystemApi.uploadFile(operateType, params, params2);
    }

    /**
     * 获取已置顶的数量
     */
    @Override
    public Flowable<HttpResponse<String>> getSetTopNum(String operateType, Map<String, String> params) {
        // The count arrives as a String payload, not a number.
        return mSystemApi.getSetTopNum(operateType, params);
    }

    /**
     * 提交人脸识别照片
     */
    @Override
    public Flowable<HttpResponse<String>> realImg(String operateType, Map<String, String> params) {
        return mSystemApi.realImg(operateType, params);
    }

    /**
     * 提交人脸识别视频
     */
    @Override
    public Flowable<HttpResponse<String>> submitVideo(String operateType, Map<String, String> params) {
        return mSystemApi.submitVideo(operateType, params);
    }

    /**
     * 提交车主认证
     */
    @Override
    public Flowable<HttpResponse<String>> carCheck(String operateType, Map<String, String> params) {
        return mSystemApi.carCheck(operateType, params);
    }

    /**
     * 取消车主认证
     */
    @Override
    public Flowable<HttpResponse<String>> deleteCarCheck(String operateType, Map<String, String> params) {
        return mSystemApi.deleteCarCheck(operateType, params);
    }

    /**
     * 查询是否能发起视频
     */
    @Override
    public Flowable<HttpResponse<AvChatBean>> faceTimeIs(String operateType, Map<String, String> params) {
        // faceTimeIs, startAvChat, givingGift and sendGiftAvChat all return AvChatBean, while
        // endAvChat returns only a String payload.
        return mSystemApi.faceTimeIs(operateType, params);
    }

    /**
     * 发起 语音通话
     */
    @Override
    public Flowable<HttpResponse<AvChatBean>> startAvChat(String operateType, Map<String, String> params) {
        return mSystemApi.startAvChat(operateType, params);
    }

    /**
     * 结束 语音通话
     */
    @Override
    public Flowable<HttpResponse<String>> endAvChat(String operateType, Map<String, String> params) {
        return mSystemApi.endAvChat(operateType, params);
    }

    /**
     * 通话中送礼物
     */
    @Override
    public Flowable<HttpResponse<AvChatBean>> givingGift(String operateType, Map<String, String> params) {
        return mSystemApi.givingGift(operateType, params);
    }

    /**
     * 直接发送礼物
     */
    @Override
    public Flowable<HttpResponse<AvChatBean>> sendGiftAvChat(String operateType, Map<String, String> params) {
        return mSystemApi.sendGiftAvChat(operateType, params);
    }

    /**
     * 请求扣费
     */
    @Override
    public Flowable<HttpResponse<ReduceBean>> reduce(String operateType, Map<String, String> params) {
        // The ReduceBean payload is the only use of that type in this class.
        return mSystemApi.reduce(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> getStaff(String operateType, Map<String, String> params) {
        return mSystemApi.getStaff(operateType, params);
    }

    /**
     * 获取职业列表
     */
    @Override
    public Flowable<HttpResponse<List<OrganBean>>> getOrgans(String operateType, Map<String, String> params) {
        // Fetches organs remotely; this class does not store them, and DataSourceLocal keeps its
        // own copy through insertAllOrgans.
        return mSystemApi.getOrgans(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> getRegisterReward(String operateType, Map<String, String> params) {
        // getRegisterReward, getInfoReward and getShareReward return String payloads, while
        // getInfoRewardNum returns ReceivedRewardBean.
        return mSystemApi.getRegisterReward(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> getInfoReward(String operateType, Map<String, String> params) {
        return mSystemApi.getInfoReward(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<ReceivedRewardBean>> getInfoRewardNum(String operateType, Map<String, String> params) {
        return mSystemApi.getInfoRewardNum(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> getShareReward(String operateType, Map<String, String> params) {
        return mSystemApi.getShareReward(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> invite(String operateType, Map<String, String> params) {
        // Sent to the system service, whereas getUserInvite goes to the member service.
        return mSystemApi.invite(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<UrlBean>> getWebUrl(String operateType, Map<String, String> params) {
        return mSystemApi.getWebUrl(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<VoucherBean>> getUpdateVoucher(String operateType, Map<String, String> params) {
        return mSystemApi.getUpdateVoucher(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> getVideoInfo(String operateType, Map<String, String> params) {
        return mSystemApi.getVideoInfo(operateType, params);
    }

    /**
     * 获取验证码
     */
    @Override
    public Flowable<HttpResponse<String>> getSMSCode(Map<String, String> params) {
        // This overload takes no operateType and calls the one-argument variant on the user
        // service; the overload below forwards both arguments to its own counterpart.
        return mUserApi.getSMSCode(params);
    }

    @Override
    public Flowable<HttpResponse<String>> getSMSCode(String operateType, Map<String, String> params) {
        return mUserApi.getSMSCode(operateType, params);
    }

    /**
     * 注册
     */
    @Override
    public Flowable<HttpResponse<UserBean>> register(Map<String, String> params) {
        // Like login, loginByCustom and modifyPassword, this takes only a params map and yields a
        // UserBean payload.
        return mUserApi.register(params);
    }

    /**
     * 登录
     */
    @Override
    public Flowable<HttpResponse<UserBean>> login(Map<String, String> params) {
        return mUserApi.login(params);
    }

    /**
     * 第三方登录
     */
    @Override
    public Flowable<HttpResponse<UserBean>> loginByCustom(Map<String, String> params) {
        return mUserApi.loginByCustom(params);
    }

    /**
     * 修改密码
     */
    @Override
    public Flowable<HttpResponse<UserBean>> modifyPassword(Map<String, String> params) {
        return mUserApi.modifyPassword(params);
    }

    /**
     * 注册填写信息
     */
    @Override
    public Flowable<HttpResponse<UserBean>> updateRegUserInfo(String operateType, Map<String, String> params) {
        // Unlike register, this takes an operateType, yet it still returns UserBean.
        return mUserApi.updateRegUserInfo(operateType, params);
    }

    /**
     * 获取用户详情
     */
    @Override
    public Flowable<HttpResponse<UserDetailBean>> getUserDetail(String operateType, Map<String, String> params) {
        // Returns UserDetailBean, while getHomePage on the member service returns a plain
        // UserBean.
        return mUserApi.getUserDetail(operateType, params);
    }

    /**
     * 检查用户是否存在
     */
    @Override
    public Flowable<HttpResponse<String>> isUserExist(String operateType, Map<String, String> params) {
        // Existence is reported as a String payload rather than a Boolean.
        return mUserApi.isUserExist(operateType, params);
    }

    /**
     * 获取附近的人
     */
    @Override
    public Flowable<HttpResponse<List<VicinityUserBean>>> getNearbyUsers(String operateType, Map<String, String> params) {
        // Both this and getCityStar return VicinityUserBean lists, but getCityStar takes no
        // operateType.
        return mUserApi.getNearbyUsers(operateType, params);
    }


    /**
     * 获取本市大咖
     */
    @Override
    public Flowable<HttpResponse<List<VicinityUserBean>>> getCityStar(Map<String, String> params) {
        return mUserApi.getCityStar(params);
    }

    /**
     * 获取汽车列表
     */
    @Override
    public Flowable<HttpResponse<List<CarListBean>>> getCarList(String operateType, Map<String, String> params) {
        // The car list comes from the user service, while carCheck and deleteCarCheck go to the
        // system service.
        return mUserApi.getCarList(operateType, params);
    }

    /**
     * 更新用户在线状态
     */
    @Override
    public Flowable<HttpResponse<OnlineStatusBean>> updateUserOnlineStatus(String operateType, Map<String, String> params) {
        // Online status comes back as OnlineStatusBean from the member service.
        return mMemberApi.updateUserOnlineStatus(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<ShareInfoBean>> getUserInvite(String operateType, Map<String, String> params) {
        return mMemberApi.getUserInvite(operateType, params);
    }

    /**
     * 获取用户主页详情
     */
    @Override
    public Flowable<HttpResponse<UserBean>> getHomePage(String operateType, Map<String, String> params) {
        return mMemberApi.getHomePage(operateType, params);
    }

    /**
     * 编辑用户资料
     */
    @Override
    public Flowable<HttpResponse<String>> updateUserInfo(String operateType, Map<String, String> params) {
        // A full profile edit; updateUserPhoto and updateUserContact below send narrower updates
        // through the same service.
        return mMemberApi.updateUserInfo(operateType, params);
    }

    /**
     * 单独更新用户头像
     */
    @Override
    public Flowable<HttpResponse<String>> updateUserPhoto(String operateType, Map<String, String> params) {
        return mMemberApi.updateUserPhoto(operateType, params);
    }

    /**
     * 单独更新用户联系方式
     */
    @Override
    public Flowable<HttpResponse<String>> updateUserContact(String operateType, Map<String, String> params) {
        return mMemberApi.updateUserContact(operateType, params);
    }

    /**
     * 是否绑定第三方账号和手机号
     */
    @Override
    public Flowable<HttpResponse<AccountBean>> isBoundList(String operateType, Map<String, String> params) {
        // Returns binding state as AccountBean; addBoundTencent and addBoundMobile perform the
        // bindings.
        return mMemberApi.isBoundList(operateType, params);
    }

    /**
     * 绑定qq微信
     */
    @Override
    public Flowable<HttpResponse<String>> addBoundTencent(String operateType, Map<String, String> params) {
        return mMemberApi.addBoundTencent(operateType, params);
    }

    /**
     * 绑定手机号
     */
    @Override
    public Flowable<HttpResponse<String>> addBoundMobile(String operateType, Map<String, String> params) {
        return mMemberApi.addBoundMobile(operateType, params);
    }

    /**
     * 重置密码
     */
    @Override
    public Flowable<HttpResponse<String>> resetPassword(String operateType, Map<String, String> params) {
        // Unlike modifyPassword on the user service, this takes an operateType and returns only a
        // String payload.
        return mMemberApi.resetPassword(operateType, params);
    }

    /**
     * 退出登录
     */
    @Override
    public Flowable<HttpResponse<String>> logout(String operateType, Map<String, String> params) {
        // A remote call only; no local user data is touched in this class.
        return mMemberApi.logout(operateType, params);
    }

    /**
     * 更改设置里是否开启或关闭
     */
    @Override
    public Flowable<HttpResponse<String>> updateSet(String operateType, Map<String, String> params) {
        return mMemberApi.updateSet(operateType, params);
    }

    /**
     * 获取用户心情列表
     */
    @Override
    public Flowable<HttpResponse<List<MoodBean>>> getMoodList(String operateType, Map<String, String> params) {
        return mMoodApi.getMoodList(operateType, params);
    }

    /**
     * 获取心情详情
     */
    @Override
    public Flowable<HttpResponse<MoodBean>> getMoodDetail(String operateType, Map<String, String> params) {
        return mMoodApi.getMoodDetail(operateType, params);
    }

    /**
     * 获取用户认证视频
     */
    @Override
    public Flowable<HttpResponse<MoodBean>> getUserCheckVideo(String operateType, Map<String, String> params) {
        // Returns a MoodBean, the same type that getMoodDetail returns.
        return mMoodApi.getUserCheckVideo(operateType, params);
    }

    /**
     * 申请视频发布心情
     */
    @Override
    public Flowable<HttpResponse<String>> canPublishMood(String operateType, Map<String, String> params) {
        // canPublishMood and publishMood are separate calls; this class does not chain them, so
        // the caller sets their order.
        return mMoodApi.canPublishMood(operateType, params);
    }

    /**
     * 确认发布视频心情
     */
    @Override
    public Flowable<HttpResponse<String>> publishMood(String operateType, Map<String, String> params) {
        return mMoodApi.publishMood(operateType, params);
    }

    /**
     * 心情点赞
     */
    @Override
    public Flowable<HttpResponse<String>> likeMood(String operateType, Map<String, String> params) {
        return mMoodApi.likeMood(operateType, params);
    }

    /**
     * 删除用户心情
     */
    @Override
    public Flowable<HttpResponse<String>> deleteMood(String operateType, Map<String, String> params) {
        return mMoodApi.deleteMood(operateType, params);
    }

    /**
     * 心情评论列表
     */
    @Override
    public Flowable<HttpResponse<List<CommentaryBean>>> getCommentaries(String operateType, Map<String, String> params) {
        // Listing, adding and deleting commentaries all go to the mood service.
        return mMoodApi.getCommentaries(operateType, params);
    }

    /**
     * 心情评论
     */
    @Override
    public Flowable<HttpResponse<String>> addCommentary(String operateType, Map<String, String> params) {
        return mMoodApi.addCommentary(operateType, params);
    }

    /**
     * 删除评论
     */
    @Override
    public Flowable<HttpResponse<String>> deleteCommentary(String operateType, Map<String, String> params) {
        return mMoodApi.deleteCommentary(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> moodSendGift(String operateType, Map<String, String> params) {
        // A gift on a mood, separate from indentAddGift on the invitation service and givingGift
        // on the system service.
        return mMoodApi.moodSendGift(operateType, params);
    }

    /**
     * 获取动态列表
     */
    @Override
    public Flowable<HttpResponse<List<IndentListBean>>> getInvitationList(String operateType, Map<String, String> params) {
        // Items here are IndentListBean, while getMyInvitation and getMyJoinList return
        // MyIndentBean lists.
        return mInvitationApi.getInvitationList(operateType, params);
    }

    /**
     * 点击是否加入
     */
    @Override
    public Flowable<HttpResponse<String>> isAddIndent(String operateType, Map<String, String> params) {
        return mInvitationApi.isAddIndent(operateType, params);
    }

    /**
     * 动态发布
     */
    @Override
    public Flowable<HttpResponse<Integer>> publishInvitation(String operateType, Map<String, String> params) {
        // The only call in this class with an Integer payload.
        return mInvitationApi.publishInvitation(operateType, params);
    }

    /**
     * 动态打赏
     */
    @Override
    public Flowable<HttpResponse<String>> indentAddGift(String operateType, Map<String, String> params) {
        return mInvitationApi.indentAddGift(operateType, params);
    }

    /**
     * 获取动态详情
     */
    @Override
    public Flowable<HttpResponse<IndentBean>> getInvitationDetail(String operateType, Map<String, String> params) {
        return mInvitationApi.getInvitationDetail(operateType, params);
    }

    /**
     * 获取动态免费方案
     */
    @Override
    public Flowable<HttpResponse<IndentJoinInfo>> getIndentJoinInfo(String operateType, Map<String, String> params) {
        // Returns IndentJoinInfo; addInterest and updateIndentJoinStatus then submit through the
        // same service in whatever order the caller issues them.
        return mInvitationApi.getIndentJoinInfo(operateType, params);
    }

    /**
     * 提交动态接单方案
     */
    @Override
    public Flowable<HttpResponse<String>> addInterest(String operateType, Map<String, String> params) {
        return mInvitationApi.addInterest(operateType, params);
    }

    /**
     * 确认是否接单
     */
    @Override
    public Flowable<HttpResponse<String>> updateIndentJoinStatus(String operateType, Map<String, String> params) {
        return mInvitationApi.updateIndentJoinStatus(operateType, params);
    }

    /**
     * 动态列表
     */
    @Override
    public Flowable<HttpResponse<List<MyIndentBean>>> getMyInvitation(String operateType, Map<String, String> params) {
        return mInvitationApi.getMyInvitation(operateType, params);
    }


    /**
     * 参与的动态列表
     */
    @Override
    public Flowable<HttpResponse<List<MyIndentBean>>> getMyJoinList(String operateType, Map<String, String> params) {
        return mInvitationApi.getMyJoinList(operateType, params);
    }


    /**
     * 删除邀约
     */
    @Override
    public Flowable<HttpResponse<String>> deleteInvitation(String operateType, Map<String, String> params) {
        return mInvitationApi.deleteInvitation(operateType, params);
    }

    /**
     * 刷新动态
     */
    @Override
    public Flowable<HttpResponse<String>> refreshInvitation(String operateType, Map<String, String> params) {
        return mInvitationApi.refreshInvitation(operateType, params);
    }

    /**
     * 置顶/取消置顶
     */
    @Override
    public Flowable<HttpResponse<String>> topInvitation(String operateType, Map<String, String> params) {
        // One call covers both setting and clearing top state, so the choice must travel in
        // operateType or params.
        return mInvitationApi.topInvitation(operateType, params);
    }

    /**
     * 获取置顶相关信息
     */
    @Override
    public Flowable<HttpResponse<SetTopBean>> getSetTopInfo(String operateType, Map<String, String> params) {
        // Returns SetTopBean, unlike getSetTopNum on the system service, which returns a String.
        return mInvitationApi.getSetTopInfo(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> follow(String operateType, Map<String, String> params) {
        // follow and follows are separate relation-service methods, forwarded side by side.
        return mRelationApi.follow(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> follows(String operateType, Map<String, String> params) {
        return mRelationApi.follows(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> unFollow(String operateType, Map<String, String> params) {
        return mRelationApi.unFollow(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> shield(String operateType, Map<String, String> params) {
        return mRelationApi.shield(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> unShield(String operateType, Map<String, String> params) {
        return mRelationApi.unShield(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> report(String operateType, Map<String, String> params) {
        // Routed to the member service, not the relation service, although it sits among the
        // relation calls.
        return mMemberApi.report(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<List<FriendBean>>> getFollowList(String operateType, Map<String, String> params) {
        // getFollowList, getBlackList, getFriendList, getRecommendFriendList and getRecommendList
        // all return FriendBean lists from the relation service.
        return mRelationApi.getFollowList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<List<FriendBean>>> getBlackList(String operateType, Map<String, String> params) {
        return mRelationApi.getBlackList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<List<FriendBean>>> getFriendList(String operateType, Map<String, String> params) {
        return mRelationApi.getFriendList(operateType, params);
    }


    @Override
    public Flowable<HttpResponse<List<FriendBean>>> getRecommendFriendList(String operateType, Map<String, String> params) {
        return mRelationApi.getRecommendFriendList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<List<FriendBean>>> getRecommendList(String operateType, Map<String, String> params) {
        return mRelationApi.getRecommendList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<MoneyBean>> getUserMoney(String operateType, Map<String, String> params) {
        // Balance comes back as MoneyBean, the withdrawal account as WithdrawBean, and
        // addMoneyFetch as a String payload.
        return mMoneyApi.getUserMoney(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<WithdrawBean>> getUserFetchAccount(String operateType, Map<String, String> params) {
        return mMoneyApi.getUserFetchAccount(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<String>> addMoneyFetch(String operateType, Map<String, String> params) {
        return mMoneyApi.addMoneyFetch(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<List<RechargeListBean>>> getRechargeList(String operateType, Map<String, String> params) {
        // Each pay call returns its own bean type: RechargeListBean list, VipBean, PayWayBean and
        // RechargeBean.
        return mPayApi.getRechargeList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<VipBean>> getVipList(String operateType, Map<String, String> params) {
        return mPayApi.getVipList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<PayWayBean>> getPayWayList(String operateType, Map<String, String> params) {
        return mPayApi.getPayWayList(operateType, params);
    }

    @Override
    public Flowable<HttpResponse<RechargeBean>> getRechargePayInfo(String operateType, Map<String, String> params) {
        return mPayApi.getRechargePayInfo(operateType, params);
    }

}
