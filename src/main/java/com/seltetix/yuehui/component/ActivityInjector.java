/*
 * Declares one injection method per screen: each takes an already created activity so that an
 * implementation can supply that screen's dependencies. The overload is chosen at compile time
 * from the argument's declared type, so callers must pass a reference of the concrete activity
 * class. ActivityInjectorImpl answers each call by building a new presenter from a
 * DataSourceComponent's data sources and handing it to the activity.
 */
package com.seltetix.yuehui.component;

import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.account.activity.WithDrawActivity;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.indent.activity.SetIndentTopActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.main.activity.VicinityFilterActivity;
import com.seltetix.yuehui.ui.mood.activity.MoodDetailActivity;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.ui.mood.activity.ShareSceneActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectCinemaActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.PublishTravelActivity;
import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.system.activity.BindPhoneActivity;
import com.seltetix.yuehui.ui.system.activity.RecommendActivity;
import com.seltetix.yuehui.ui.system.activity.ReportActivity;
import com.seltetix.yuehui.ui.system.activity.ShareActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.ui.userinfo.activity.AvatarActivity;
import com.seltetix.yuehui.ui.userinfo.activity.InitInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyBackgroundActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.SelectInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;

/**
 * 活动注入
 */
public interface ActivityInjector {

    /**
     * A screen with no overload here cannot be injected, and neither can one held only as a
     * supertype such as Activity, since no method matches.
     */
    void inject(MainActivity activity);

    void inject(LoginActivity activity);

    void inject(InitInfoActivity activity);

    void inject(ModifyInfoActivity activity);

    void inject(UserDetailActivity activity);

    /**
     * PublishTravelActivity and PublishIndentActivity get the same presenter class in
     * ActivityInjectorImpl, but each call builds its own new instance.
     */
    void inject(PublishTravelActivity activity);

    void inject(PublishIndentActivity activity);

    void inject(SelectFilmActivity activity);

    void inject(SelectCinemaActivity activity);

    void inject(IndentDetailActivity activity);

    /**
     * PublishMoodActivity and ShareSceneActivity likewise both receive a new PublishMoodPresenter
     * each time.
     */
    void inject(PublishMoodActivity activity);

    void inject(MoodDetailActivity activity);

    void inject(AccountActivity activity);

    void inject(VipActivity activity);

    void inject(ChatActivity activity);

    /**
     * The presenter for AddGiftActivity takes the local source first and the remote source second,
     * the reverse of every other two-source presenter.
     */
    void inject(AddGiftActivity activity);

    void inject(ShareSceneActivity activity);

    void inject(WithDrawActivity activity);

    void inject(ReportActivity activity);

    void inject(SetIndentTopActivity activity);

    void inject(ShareActivity activity);

    void inject(AVChatActivity activity);

    void inject(BindPhoneActivity activity);

    void inject(ModifyBackgroundActivity activity);

    void inject(WebViewActivity activity);

    void inject(VicinityFilterActivity activity);

    /**
     * SelectInfoActivity is the one screen whose presenter is built from the local data source
     * alone.
     */
    void inject(SelectInfoActivity activity);

    void inject(UserMoodActivity activity);

    void inject(AvatarActivity activity);

    void inject(RecommendActivity activity);

    void inject(WatchVideoActivity activity);

    void inject(VerifyVideoActivity activity);

}
