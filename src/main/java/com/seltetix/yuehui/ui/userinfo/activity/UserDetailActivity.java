/*
 * Shows a user's profile page: the logged-in user's own profile, which can be edited, or another
 * user's, with follow, chat, gift and invite actions. initEventAndData first decides isSelf from
 * the intent ids, builds the shared dialogs and album grids, then asks the presenter to load the
 * user and indents. The presenter answers through showUserWithIndents, which fills the header and
 * then hands the same bean to the mood, indent, certification, profile, relation and album
 * sections. Each edit goes through the positional updateUserInfo call with one non-null argument,
 * and onUserInfoUpdated then refreshes the view matching each returned key. Results from launched
 * screens come back to onActivityResult, keyed by the request constants. The fields albumPrivate,
 * pickerItems, publishType and labelInfo carry state from a click to the callback that finishes
 * it.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.library.util.ColorUtils;
import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.rv.ListDividerDecoration;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.contract.IndentDetailContract;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.model.bean.system.AreaBean;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.user.UserAlbumBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.event.DeleteImageEvent;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.UserDetailPresenter;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.preview.ImagePreviewActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.SelectPlaceActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.TravelDestinationActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.system.activity.ReportActivity;
import com.seltetix.yuehui.ui.userinfo.adapter.DetailIndentAdapter;
import com.seltetix.yuehui.ui.userinfo.adapter.DialogIndentAdapter;
import com.seltetix.yuehui.ui.userinfo.adapter.MoodImageAdapter;
import com.seltetix.yuehui.ui.userinfo.adapter.UserAlbumAdapter;
import com.seltetix.yuehui.ui.verify.activity.VerifyActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;
import com.seltetix.yuehui.widget.DetailCertificationItem;
import com.seltetix.yuehui.widget.DetailInfoItem;
import com.seltetix.yuehui.widget.DetailInfoLabel;
import com.seltetix.yuehui.widget.IndentDialogFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yuyh.library.GuideView;
import com.yuyh.library.listener.GuideListener;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详情
 */
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements IndentDetailContract.View {

    /**
     * Request codes for screens started for a result. onActivityResult matches them, so each value
     * must differ from every other code used here.
     */
    private static final int REQUEST_MODIFY_INFO = 100;
    private static final int UPDATE_SATISFACTION = 101;
    private static final int UPDATE_PROFESSION = 102;
    private static final int UPDATE_INCOME = 103;
    private static final int UPDATE_PARTNER_OPINION = 104;
    private static final int UPDATE_LOVE_OPINION = 105;
    private static final int UPDATE_SEX_OPINION = 106;
    private static final int UPDATE_EXPERT = 107;
    private static final int UPDATE_STUDY = 108;
    /**
     * The avatar pick uses the cropping picker and the album pick uses the multi-select picker.
     * onActivityResult reads both results with Matisse.obtainPathResult.
     */
    private static final int REQUEST_PICK_AVATAR = 1001;
    private static final int REQUEST_PICK_IMAGE = 1002;
    /**
     * On RESULT_OK this code resets the video check status to "0" and redraws the video
     * certification item.
     */
    private static final int REQUEST_VIDEO_REFRESH = 10004;

    /**
     * Both gift entry points (the invite dialog's gift row and the bottom gift button) use this
     * code. The result carries a GiftBean parcel under "gift".
     */
    private static final int SEND_GIFT_REQUEST = 120;

    @BindView(R.id.app_bar_detail)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_detail)
    Toolbar mToolbar;
    @BindView(R.id.title_detail)
    TextView mTitle;
    @BindView(R.id.toolbar_layout_detail)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_detail_avatar)
    ImageView avatar;
    @BindView(R.id.iv_detail_video_status)
    ImageView videoStatus;
    @BindView(R.id.tv_detail_nickname)
    TextView nickname;
    @BindView(R.id.tv_detail_age)
    TextView age;
    @BindView(R.id.tv_detail_location)
    TextView location;
    @BindView(R.id.tv_detail_follows)
    TextView follows;
    @BindView(R.id.tv_detail_fans)
    TextView fans;
    @BindView(R.id.tv_detail_introduction)
    TextView introduction;
    /**
     * These are the four section headers that updateTagTexts rewrites. Each text must contain "的",
     * because the part from the last "的" onward is kept.
     */
    @BindViews({R.id.tv_detail_indent_tag, R.id.tv_detail_certification_tag, R.id.tv_detail_info_tag, R.id.tv_detail_gift_tag})
    List<TextView> tags;
    @BindView(R.id.tv_mood_none)
    TextView moodNone;
    @BindView(R.id.view_detail_mood)
    View moodView;
    @BindView(R.id.rv_detail_mood)
    RecyclerView moodImages;
    @BindView(R.id.tv_detail_indent_none)
    TextView indentNone;
    @BindView(R.id.rv_detail_indents)
    RecyclerView indents;
    @BindView(R.id.tv_detail_certification_contact)
    DetailCertificationItem certifyContact;
    @BindView(R.id.tv_detail_certification_video)
    DetailCertificationItem certifyVideo;
    @BindView(R.id.tv_detail_certification_car)
    DetailCertificationItem certifyCar;
    @BindView(R.id.tv_detail_certification_identity)
    DetailCertificationItem certifyIdentity;
    @BindView(R.id.iv_detail_chat)
    ImageView mChat;
    @BindView(R.id.iv_detail_follow)
    ImageView mFollow;
    @BindView(R.id.iv_detail_gift)
    ImageView mGift;
    @BindView(R.id.view_detail_bottom)
    ConstraintLayout mBottom;
    @BindView(R.id.dii_detail_id)
    DetailInfoItem idView;
    @BindView(R.id.dii_detail_constellation)
    DetailInfoItem constellation;
    @BindView(R.id.dii_detail_height)
    DetailInfoItem height;
    @BindView(R.id.dii_detail_weight)
    DetailInfoItem weight;
    @BindView(R.id.dii_detail_profession)
    DetailInfoItem profession;
    @BindView(R.id.dii_detail_income)
    DetailInfoItem income;
    @BindView(R.id.dii_detail_residence)
    DetailInfoItem residence;
    @BindView(R.id.dii_detail_love)
    DetailInfoItem loveOpinion;
    @BindView(R.id.dii_detail_sex)
    DetailInfoItem sexOpinion;
    @BindView(R.id.dii_detail_another)
    DetailInfoItem anotherOpinion;
    @BindView(R.id.dii_detail_organ)
    DetailInfoLabel organ;
    @BindView(R.id.dii_detail_expert)
    DetailInfoLabel expert;
    @BindView(R.id.dii_detail_study)
    DetailInfoLabel study;
    @BindView(R.id.rv_detail_album)
    RecyclerView albumImages;
    @BindView(R.id.rv_detail_album_privacy)
    RecyclerView albumImagesPrivacy;
    @BindView(R.id.tv_detail_album_tag)
    TextView albumTag;
    @BindView(R.id.tv_detail_album_tag_privacy)
    TextView albumTagPrivacy;
    /**
     * This spacer sits above the private album. It is hidden together with that album when viewing
     * another user.
     */
    @BindView(R.id.view_album_privacy)
    View space;
    /**
     * The button's text also acts as a mode flag. The click handler in showUserWithIndents
     * compares it to the exact invite string set in initEventAndData.
     */
    @BindView(R.id.tv_detail_indent_button)
    TextView indentInvite;

    /**
     * This builder is shared and shows the VIP-only prompt. The VIP branches in showProfile reuse
     * it by overwriting its message and positive button before calling show.
     */
    private AlertDialog.Builder confirmDialogBuilder;
    /**
     * A single text-input dialog serves both the signature and the contact edits. Each caller sets
     * its title, hint and text around show, and the views are found once in initDialogs.
     */
    private AlertDialog inputDialog;
    /**
     * The dialog is created once and kept across reloads. showUserWithIndents swaps in a freshly
     * inflated content view each time.
     */
    private AlertDialog inviteDialog;
    private TextView inviteMethodOne;
    private TextView inviteMethodTwo;
    private TextView inviteGift;
    private RecyclerView inviteIndents;
    private EditText inputEdit;
    private View inputView;
    private TextView inputTitle;
    private TextView inputCancel;
    private TextView inputSave;
    private LinearLayout inviteMethodTwoLayout;

    /**
     * Holds the latest loaded profile. Lambdas that read this.userBean see reloads and relation
     * changes at click time. Lambdas that capture the method parameter keep the bean they were
     * bound with.
     */
    private UserDetailBean userBean;
    /**
     * First set from the intent ids in initEventAndData, then replaced by the loaded bean's flag
     * in showProfile. It drives menu visibility, the header prefixes, album editing and the edit
     * gates.
     */
    private boolean isSelf;
    /**
     * Holds the current toolbar icon tint, recomputed on every app bar offset change.
     */
    int iconColor;
    /**
     * Kept as parallel lists for the residence picker: areaCities.get(i) holds the city names of
     * areas.get(i). Both are empty until the first residence click loads the asset.
     */
    private List<AreaBean> areas = new ArrayList<>();
    private List<List<String>> areaCities = new ArrayList<>();
    /**
     * The pickers share these two fields. pickerItems is rebuilt each time a picker opens, and the
     * confirm callback indexes it with options1, so the index always refers to the list of the
     * picker just shown.
     */
    private OptionsPickerView pickerView;
    private List<String> pickerItems;
    private DetailIndentAdapter indentAdapter;
    private UserAlbumAdapter publicAlbumAdapter;
    private UserAlbumAdapter privateAlbumAdapter;
    /**
     * Set by whichever album cell was last clicked. It decides which adapter receives picked
     * uploads and delete events.
     */
    private boolean albumPrivate;
    private List<MyIndentBean> indentList;
    /**
     * Holds "1" to "6" from the publish dialog. It must be set before checkAddIndent, because
     * onAddIndentAllowed switches on it.
     */
    private String publishType;
    /**
     * Holds the display names of the chosen satisfaction labels. They are shown once the server
     * accepts the ids sent with them.
     */
    private String labelInfo;


    /**
     * Either extra may identify the user. Both are passed together to isCurrentUserOrIm and
     * loadUserAndIndents.
     */
    public static void start(Context context, String id, String imId) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("id", id).putExtra("imId", imId));
    }




    /**
     * Presenter callback fired after checkAddIndent allows publishing. A String switch throws on
     * null, so publishType must already be set, which both publish-dialog listeners do first. For
     * example, "3" opens the film picker, while "2" and "4" both open the place picker with their
     * own type passed on.
     */
    @Override
    public void onAddIndentAllowed() {
        switch (publishType) {
            case "1":
                TravelDestinationActivity.start(mContext);
                break;
            case "2":
                SelectPlaceActivity.start(mContext, "2");
                break;
            case "3":
                SelectFilmActivity.start(mContext);
                break;
            case "4":
                SelectPlaceActivity.start(mContext, "4");
                break;
            case "5":
                PublishIndentActivity.start(mContext, "5");
                break;
            default:
                PublishIndentActivity.start(mContext, "6");
                break;
        }
    }

    @Override
    public void onUserShielded() {

    }

    /**
     * Clears the need-avatar flag and sets the "infoChange" preference flag. It then redraws the
     * avatar from the URL resolved with the "_100_100." size marker.
     */
    @Override
    public void onAvatarUploaded(String url) {
        UserPreferences.saveNeedAvatar(false);
        UserPreferences.putBoolean("infoChange", true);
        ImageLoader.with(mContext).load(ImageUrls.resolveSizedUrl(url, "_100_100.")).asBitmap().into(avatar);
    }

    /**
     * The map keys are the server field names for the values just saved. Each entry updates only
     * its own view, and keys not listed leave the screen unchanged. Flowable.fromIterable without
     * a scheduler emits synchronously on the calling thread.
     */
    @Override
    public void onUserInfoUpdated(Map<String, String> map) {
        UserPreferences.putBoolean("infoChange", true);
        Flowable.fromIterable(map.entrySet()).subscribe(entry -> {
            switch (entry.getKey()) {
                case "nickname":
                    nickname.setText(entry.getValue());
                    break;
                case "introduce":
                    introduction.setText(entry.getValue());
                    break;
                case "height":
                    height.setValue(entry.getValue() + "cm", true);
                    break;
                case "weight":
                    weight.setValue(entry.getValue() + "kg", true);
                    break;
                case "profession":
                    profession.setValue(entry.getValue(), true);
                    break;
                case "income":
                    income.setValue(entry.getValue(), true);
                    break;
                case "per_address":
                    residence.setValue(entry.getValue(), true);
                    break;
                case "love_views":
                    loveOpinion.setValue(entry.getValue(), true);
                    break;
                case "sexual_views":
                    sexOpinion.setValue(entry.getValue(), true);
                    break;
                case "partner_views":
                    anotherOpinion.setValue(entry.getValue(), true);
                    break;
                case "have_skills":
                    // Skills arrive comma-joined, so "a,b" becomes the tags [a, b]. An empty
                    // string splits into one empty tag.
                    expert.setTags(Arrays.asList(entry.getValue().split(",")), true);
                    break;
                case "learn_skills":
                    study.setTags(Arrays.asList(entry.getValue().split(",")), true);
                    break;
                case "label":
                    // Requires labelInfo to have been set by the UPDATE_SATISFACTION result before
                    // this update returns, because the map value holds ids rather than names.
                    organ.setTags(Arrays.asList(labelInfo.split(",")), true);
                    break;
            }

            // Closes the shared input dialog once a save has gone through. Picker and selector
            // edits never open it, so the check skips them.
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
        });

    }

    /**
     * Main render callback, which also runs again after a reload triggered by REQUEST_MODIFY_INFO.
     * The order matters: the fields are stored first because click lambdas read them later, and
     * showProfile resets isSelf before showAlbum reads it.
     */
    @Override
    public void showUserWithIndents(UserDetailBean userBean, List<MyIndentBean> indentList) {
        this.userBean = userBean;
        /**
         * 邀约列表
         */
        this.indentList = indentList;

        // Reuses one dialog across reloads, so a second load does not create a second dialog.
        if (inviteDialog == null) {
            inviteDialog = new AlertDialog.Builder(mContext).create();
        }

        // Inflated anew on each load, so the invite* fields always point at the views inside the
        // dialog's current content.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_detail_chat, null);
        inviteMethodOne = dialogView.findViewById(R.id.tv_dialog_user_detail_method_1);
        inviteMethodTwo = dialogView.findViewById(R.id.tv_dialog_user_detail_method_2);
        inviteIndents = dialogView.findViewById(R.id.rv_dialog_user_detail_indents);
        inviteMethodTwoLayout = dialogView.findViewById(R.id.view_methoid_2);
        inviteGift = dialogView.findViewById(R.id.tv_dialog_user_detail_gift);

        inviteIndents.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Closes the invite dialog before opening the gift screen. The chosen gift comes back
        // under SEND_GIFT_REQUEST.
        RxView.clicks(inviteGift).subscribe(o -> {
                    inviteDialog.dismiss();
                    AddGiftActivity.startForSend(mContext, 0, this.userBean.getUserId(), SEND_GIFT_REQUEST);
                }
        );

        inviteDialog.setView(dialogView);

        // Maps each click to whether the button is in invite mode. On another user's profile the
        // text matches and the result is true. On one's own profile the text is "发布邀约", the result
        // is false, and the click goes straight to the publish dialog.
        RxView.clicks(indentInvite)
                .map(o -> indentInvite.getText().toString().equals("邀请Ta来参加我的邀约")).subscribe(isInvite -> {
            if (isInvite) {
                // Three outcomes: logged in with own indents opens the invite list; logged in
                // without indents offers to publish first; logged out shows an error.
                if (UserChecks.isLoggedIn() && this.indentList != null && !this.indentList.isEmpty()) {
                    inviteMethodOne.setText("邀请TA来参加我的邀约");
                    inviteMethodTwo.setVisibility(View.GONE);
                    // Tapping an indent sends an invitation with code "200", the viewed user's id
                    // and that indent's id. this.indentList is read at tap time.
                    inviteIndents.setAdapter(new DialogIndentAdapter(this.indentList).setItemClickListener(position -> {
                        mPresenter.inviteFriend("200", this.userBean.getUserId(), this.indentList.get(position).getId());
                    }));
                    inviteMethodTwoLayout.setVisibility(View.GONE);
                    inviteDialog.show();
                } else {
                    if (UserChecks.isLoggedIn()) {
                        new AlertDialog.Builder(mContext).setMessage("请先发布邀约")
                                .setPositiveButton("发布", (dialog1, which) -> {
                                    IndentDialogFragment
                                            .newInstance()
                                            .setItemClickListener((OnItemClickListener) position -> {
                                                // The dialog position is 0-based and publishType is
                                                // 1-based: position 0 gives "1". onAddIndentAllowed then
                                                // maps "1" to "5" to their own screens, and any
                                                // other value to "6".
                                                publishType = String.valueOf(position + 1);
                                                mPresenter.checkAddIndent();
                                            })
                                            .show(getSupportFragmentManager(), "publish_indent_dialog");
                                    dialog1.dismiss();
                                })
                                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                                .show();

                    } else {
                        showError("请先登录");
                    }
                }
            } else {
                // Own-profile path: picks an indent type and asks the presenter whether publishing
                // is allowed, which leads to onAddIndentAllowed.
                IndentDialogFragment
                        .newInstance()
                        .setItemClickListener((OnItemClickListener) position -> {
                            publishType = String.valueOf(position + 1);
                            mPresenter.checkAddIndent();
                        })
                        .show(getSupportFragmentManager(), "publish_indent_dialog");
            }
        });

        mTitle.setText(userBean.getNickname());

        // Runs before showProfile reassigns isSelf, so the headers still use the value decided
        // from the intent ids.
        updateTagTexts();
        /**
         * 点击头像(编辑自己的头像)
         */
        RxView.clicks(avatar).subscribe(o -> {
            // On one's own profile the avatar opens the cropping picker, whose result arrives as
            // REQUEST_PICK_AVATAR. Otherwise it previews the single real avatar in read-only mode.
            if (this.userBean.isSelf()) {
                ImagePicker.pickCropped(mContext, REQUEST_PICK_AVATAR);
            } else {
                List<String> avatars = new ArrayList<>();
                avatars.add(userBean.getRealAvatar());
                ImagePreviewActivity.launchChecked(mContext, 0, avatars, false, false, false);
            }
        });

        // The video badge shows only when the video check status is exactly "1". Tapping it opens
        // the user's video.
        videoStatus.setVisibility(TextUtils.equals(userBean.getVideoCheck(), "1") ? View.VISIBLE : View.GONE);
        RxView.clicks(videoStatus).subscribe(o -> WatchVideoActivity.start(mContext, userBean.getUserId()));
        ImageLoader
                .with(mContext)
                .load(userBean.getAvatar())
                .asBitmap()
                .placeholder(R.mipmap.ic_avatar_none)
                .into(avatar);
        // The background goes into a custom target instead of an ImageView, because it becomes the
        // collapsing toolbar's background with a dark layer drawn on top.
        ImageLoader
                .with(mContext)
                .load(userBean.getBackground())
                .centerCrop()
                .into(new ViewTarget<CollapsingToolbarLayout, Drawable>(mCollapsingToolbarLayout) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // "#80000000" is ARGB black at alpha 0x80, about half opacity. It is the
                        // second layer, so it is drawn above the photo.
                        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#80000000"));
                        colorDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                        Drawable[] layer = new Drawable[]{drawable, colorDrawable};
                        LayerDrawable layerDrawable = new LayerDrawable(layer);
                        view.setBackground(layerDrawable);
                    }
                });
        nickname.setText(userBean.getNickname());
        age.setText(userBean.getAge());
        follows.setText(String.format("关注 %s", userBean.getConcernCount()));
        fans.setText(String.format("粉丝 %s", userBean.getFans()));
        // The age badge background and its gender icon both follow isMale.
        age.setBackgroundResource(userBean.isMale() ? R.drawable.bg_user_detail_age_male : R.drawable.bg_user_detail_age_female);
        Drawable ageDrawable = ContextCompat.getDrawable(mContext, userBean.isMale() ? R.mipmap.ic_drawer_male : R.mipmap.ic_drawer_female);
        if (ageDrawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the 12dp square must be
            // set first or the icon would not be sized.
            ageDrawable.setBounds(0, 0, DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(12.0F));
            age.setCompoundDrawables(ageDrawable, null, null, null);
        }
        introduction.setText(userBean.getIntroduction());
        // The filter reads isSelf at click time, so only the owner can open the signature editor.
        RxView.clicks(introduction).filter(o -> isSelf).subscribe(o -> {
            // 编辑签名
            inputDialog.show();
            inputEdit.setHint("简单介绍一下自己，也可以说说你喜欢怎么样的男生/女生…");
            inputEdit.setText(introduction.getText());
            inputEdit.setSelection(introduction.getText().length());
            inputTitle.setText("签名");
            // Each open adds a new save subscription. The typed text goes to the second
            // updateUserInfo argument, which holds the signature.
            RxView.clicks(inputSave).map(o1 -> inputEdit.getText().toString()).subscribe(introduction -> {
                inputEdit.clearComposingText();
                mPresenter.updateUserInfo(null, introduction, null, null, null, null, null, null, null, null, null, null, null);
            });
        });

        showMood(userBean);

        showIndents(userBean);

        showCertifications(userBean);

        showProfile(userBean);

        bindRelationActions(userBean);

        showAlbum(userBean);
    }


    /**
     * The urls string is appended to the album the upload targeted. isPrivate comes from
     * albumPrivate as it stood when uploadPhotoList was called.
     */
    @Override
    public void onAlbumPhotosUploaded(String urls, boolean isPrivate) {
        if (isPrivate) {
            privateAlbumAdapter.addUrl(urls, false);
        } else {
            publicAlbumAdapter.addUrl(urls, false);
        }
    }

    /**
     * Shows the latest trend, or the placeholder when there is none. A trend of type "4" opens the
     * video screen, and any other type opens the mood list.
     */
    private void showMood(UserDetailBean userBean) {
        if (userBean.getTrend() != null) {
            moodNone.setVisibility(View.GONE);
            moodView.setVisibility(View.VISIBLE);
            RxView.clicks(moodView).subscribe(o -> {
                if (TextUtils.equals(userBean.getTrend().getType(), "4")) {
                    WatchVideoActivity.start(mContext, userBean.getUserId());
                } else {
                    UserMoodActivity.start(mContext, userBean.getUserId());
                }
            });
            MoodImageAdapter adapter = new MoodImageAdapter().setClickListener(position -> {
                if (TextUtils.equals(userBean.getTrend().getType(), "4")) {
                    WatchVideoActivity.start(mContext, userBean.getUserId());
                } else {
                    UserMoodActivity.start(mContext, userBean.getUserId());
                }
            });
            // A non-empty video id shows the video marker, and type "3" switches to the
            // single-image layout.
            adapter.setHasVideo(!TextUtils.isEmpty(userBean.getTrend().getVideoId()));
            adapter.setSingleImage(TextUtils.equals(userBean.getTrend().getType(), "3"));
            adapter.setImages(userBean.getTrend().getPhotosList());
            // Forwards each finger lift on the image grid to the card's click, so taps on images
            // act like taps on the card. Returning false lets the grid still handle the touch.
            moodImages.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    moodView.performClick();
                }
                return false;
            });
            // Uses five columns with 4dp spacing. The decoration is added only on the first call,
            // because reloads call this again on the same RecyclerView.
            moodImages.setLayoutManager(new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
            if (moodImages.getItemDecorationCount() == 0) {
                moodImages.addItemDecoration(new GridSpacingItemDecoration(5, DisplayUtils.dpToPx(4.0F), true));
            }
            moodImages.setAdapter(adapter);
        } else {
            moodNone.setVisibility(View.VISIBLE);
            moodView.setVisibility(View.GONE);
        }
    }

    /**
     * Relation 2 is the one value the follow click treats as followed, so the next tap unfollows.
     */
    @Override
    public void onFollowed() {
        userBean.setRelation(2);
        mFollow.setImageResource(R.mipmap.ic_detail_followed);
    }

    /**
     * Resets the relation to 0, so the next follow tap sends a follow request.
     */
    @Override
    public void onUnfollowed() {
        userBean.setRelation(0);
        mFollow.setImageResource(R.mipmap.ic_detail_unfollow);
    }

    /**
     * Hides the bottom bar on one's own profile. Otherwise it sets the follow icon from the
     * relation and binds follow, gift and chat, each of which needs a login.
     */
    private void bindRelationActions(UserDetailBean userBean) {
        if (userBean.isSelf()) {
            mBottom.setVisibility(View.GONE);
        } else {
            mBottom.setVisibility(View.VISIBLE);
            // Posted so that mFollow has been laid out before showFollowGuide reads its position
            // on screen.
            mBottom.post(() -> showFollowGuide(userBean));
            // Relation 2 shows followed, 3 shows mutual, and every other value, including 1, 4 and
            // 5, shows the unfollowed icon.
            switch (userBean.getRelation()) {
                case 1:
                    mFollow.setImageResource(R.mipmap.ic_detail_unfollow);
                    break;
                case 2:
                    mFollow.setImageResource(R.mipmap.ic_detail_followed);
                    break;
                case 3:
                    mFollow.setImageResource(R.mipmap.ic_detail_follow_mutual);
                    break;
                case 4:
                    mFollow.setImageResource(R.mipmap.ic_detail_unfollow);
                    break;
                case 5:
                    mFollow.setImageResource(R.mipmap.ic_detail_unfollow);
                    break;
                default:
                    mFollow.setImageResource(R.mipmap.ic_detail_unfollow);
                    break;
            }

            // After the login check, the relation is read from this.userBean at tap time, so it
            // reflects onFollowed and onUnfollowed. Only relation 2 leads to unfollowUser; every
            // other value, including 3, calls followUser.
            RxView.clicks(mFollow)
                    .map(o -> UserChecks.isLoggedIn())
                    .filter(loggedIn -> {
                        if (!loggedIn) {
                            startLogin();
                        }
                        return loggedIn;
                    })
                    .map(loggedIn -> this.userBean.getRelation() == 2)
                    .subscribe(followed -> {
                        if (followed) {
                            mPresenter.unfollowUser(this.userBean.getUserId());
                        } else {
                            mPresenter.followUser(this.userBean.getUserId());
                        }
                    });


            // Logged-in users open the gift picker for this user; others are sent to login.
            RxView.clicks(mGift)
                    .map(o -> UserChecks.isLoggedIn())
                    .subscribe(loggedIn -> {
                        if (loggedIn) {
                            AddGiftActivity.startForSend(mContext, 0, userBean.getUserId(), SEND_GIFT_REQUEST);
                        } else {
                            startLogin();
                        }
                    });

            // The filter stops logged-out taps after starting login, so only logged-in taps open
            // the chat with the user's IM id.
            RxView.clicks(mChat)
                    .map(o -> UserChecks.isLoggedIn())
                    .filter(loggedIn -> {
                        if (!loggedIn) {
                            startLogin();
                        }
                        return loggedIn;
                    })
                    .subscribe(loggedIn -> ChatActivity.start(mContext, userBean.getImId(), null, null));
        }
    }

    /**
     * 显示“关注”引导
     */
    private void showFollowGuide(UserDetailBean userBean) {
        // 引导阴影效果
        if (!userBean.isFollowed() && SystemPreferences.needShowGuide()) {
            // The tip view is placed at the button's x position. Its y offset is the negative
            // distance from the button's top to the screen bottom, plus the navigation bar height.
            // For example, with a screen height of 1920, a button top of 1800 and a bar height of
            // 0, the offset is -120.
            int[] location = new int[2];
            mFollow.getLocationOnScreen(location);
            GuideView guideView = new GuideView.Builder(mContext)
                    .setTargetView(mFollow, 0)
                    .setTipView(LayoutInflater.from(mContext).inflate(R.layout.layer_user_detail, null), location[0], -(App.screenHeight - location[1] + DisplayUtils.getNavigationBarHeight(mContext)))
                    .setDismissOnTouch(true)
                    .setAutoDismiss(false)
                    .build();
            guideView.setListener(new GuideListener() {
                @Override
                public void onDismiss() {
                    // Records the dismiss time. Touching anywhere dismisses the guide, and it does
                    // not close by itself.
                    SystemPreferences.saveLastGuideTime();
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onTargetClick(View view) {
                }
            });
            guideView.show();
        }
    }


    /**
     * 判断是当前登录用户还是其他用户，并更新文字信息
     */
    private void updateTagTexts() {
        // Keeps the text from the last "的" onward and adds the prefix. For example, "Ta的邀约"
        // becomes "我的邀约" on one's own profile. A header without "的" makes lastIndexOf return -1,
        // and substring then throws.
        Flowable.fromIterable(tags).subscribe(tv -> {
            String text = tv.getText().toString();
            text = text.substring(text.lastIndexOf("的"));
            tv.setText(String.format("%s%s", isSelf ? "我" : "Ta", text));
        });
    }

    private void showAlbum(UserDetailBean userBean) {
        // On one's own profile, both adapters are rebuilt in edit mode and replace the ones made
        // in initEventAndData, so a reload does not add the same photos twice.
        if (isSelf) {
            publicAlbumAdapter = new UserAlbumAdapter(true);
            albumImages.setAdapter(publicAlbumAdapter);
            privateAlbumAdapter = new UserAlbumAdapter(true);
            albumImagesPrivacy.setAdapter(privateAlbumAdapter);
            publicAlbumAdapter.addUrls(userBean.getPhotoPublic(), false);
            privateAlbumAdapter.addUrls(userBean.getPhotoPrivate(), false);

            // A tap on the add cell opens the picker, limited to the album's remaining slots. A
            // tap on any other cell opens an editable preview of that album.
            publicAlbumAdapter.setItemClickListener(position -> {
                albumPrivate = false;
                if (((UserAlbumBean) publicAlbumAdapter.getAlbums().get(position)).isAdd()) {
                    //跳转到图片选择页面
                    ImagePicker.pickFromActivity(mContext, publicAlbumAdapter.remainingSlots(), REQUEST_PICK_IMAGE);
                } else {
                    ImagePreviewActivity.launchChecked(mContext, position, publicAlbumAdapter.getUrls(), true, true, false);
                }
            });

            privateAlbumAdapter.setItemClickListener(position -> {
                albumPrivate = true;
                if (((UserAlbumBean) privateAlbumAdapter.getAlbums().get(position)).isAdd()) {
                    ImagePicker.pickFromActivity(mContext, privateAlbumAdapter.remainingSlots(), REQUEST_PICK_IMAGE);
                } else {
                    ImagePreviewActivity.launchChecked(mContext, position, privateAlbumAdapter.getUrls(), true, true, true);
                }
            });
        } else {
            // Another user's public and private photos share one grid, public first, with the
            // private ones flagged. Private cells therefore start at index
            // getPhotoPublic().size().
            publicAlbumAdapter.addUrls(userBean.getPhotoPublic(), false);
            publicAlbumAdapter.addUrls(userBean.getPhotoPrivate(), true);
            albumTag.setText("Ta的照片");
            publicAlbumAdapter.setItemClickListener(position -> {
                if (((UserAlbumBean) publicAlbumAdapter.getAlbums().get(position)).isAdd()) {
                    // The add cell on another user's album sends an invitation with code "212" and
                    // no indent id.
                    mPresenter.inviteFriend("212", userBean.getUserId(), null);
                } else {
                    if (((UserAlbumBean) publicAlbumAdapter.getAlbums().get(position)).isPrivacy()) {
                        // Converts the grid position to an index in the private list. For example,
                        // with 3 public photos, grid position 4 is private photo 1.
                        ImagePreviewActivity.launchChecked(mContext, position - userBean.getPhotoPublic().size(), userBean.getPhotoPrivate(), false, false, true);

                    } else {
                        ImagePreviewActivity.launchChecked(mContext, position, userBean.getPhotoPublic(), false, false, false);
                    }

                }
            });
        }

    }

    /**
     * Shows the user's indents, or the empty text when the list is null or empty. The 0.5dp
     * divider is added only once across reloads.
     */
    private void showIndents(UserDetailBean userBean) {
        if (userBean.getIndent() != null && userBean.getIndent().size() > 0) {
            indentNone.setVisibility(View.GONE);
            indents.setVisibility(View.VISIBLE);
            indentAdapter = new DetailIndentAdapter(userBean.getIndent());
            if (indents.getItemDecorationCount() == 0) {
                indents.addItemDecoration(new ListDividerDecoration(mContext, LinearLayout.VERTICAL).setHeight(0.5f).setDrawable(new ColorDrawable(Color.parseColor("#e5e5e5"))));
            }
            indents.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            indents.setAdapter(indentAdapter);
        } else {
            indentNone.setVisibility(View.VISIBLE);
            indents.setVisibility(View.GONE);
        }
    }

    private void showCertifications(UserDetailBean userBean) {
        // 联系方式
        certifyContact.updateStatus(userBean.getContactWay(), userBean.isSelf());

        // 视频认证
        certifyVideo.updateStatus(userBean.getVideoCheck(), userBean.isSelf());
        certifyVideo.setVideoCover(userBean.getVideoCover());

        // 车辆认证
        certifyCar.updateStatus(userBean.getCarCheck(), userBean.isSelf());
        certifyCar.setIcon(userBean.getCarIcon());

        // 实名认证
        certifyIdentity.updateStatus(userBean.getRealImage(), userBean.isSelf());

        // The hint and the current contact are filled in before the switch, so each branch starts
        // from them. Flag 1 fills in, flag 3 views and flag 4 modifies. For flags 1 and 4, every
        // open adds another save subscription that sends the typed text to updateContact.
        certifyContact.actionClicks().subscribe(flag -> {
            inputEdit.setHint("手机号：xxx-xxxx-xxxx\n微信：example_wx");
            inputEdit.setText(userBean.getContactWay());
            inputEdit.setSelection(userBean.getContactWay().length());
            switch (flag) {
                case 1: {
                    // 填写
                    inputDialog.show();
                    inputTitle.setText("请填写您的手机号或微信");
                    RxView.clicks(inputSave).subscribe(o -> {
                        inputEdit.clearComposingText();
                        mPresenter.updateContact(inputEdit.getText().toString());
                    });
                    break;
                }
                case 3: {
                    // 查看
                    if (UserChecks.isVipUser()) {
                        inputDialog.show();
                        inputTitle.setText("Ta的手机号或微信");
                        inputSave.setText("确认");
                        inputEdit.setEnabled(false);
                        inputEdit.clearFocus();
                        inputCancel.setVisibility(View.GONE);
                        RxView.clicks(inputSave).subscribe(o -> inputDialog.dismiss());
                    } else {
                        confirmDialogBuilder.show();
                    }
                    break;
                }
                case 4: {
                    // 修改
                    inputDialog.show();
                    inputTitle.setText("请填写您的手机号或微信");
                    RxView.clicks(inputSave).subscribe(o -> {
                        inputEdit.clearComposingText();
                        mPresenter.updateContact(inputEdit.getText().toString());
                    });
                    break;
                }
            }
        });
        // Flag 1 starts one's own video verification, flag 2 asks this user to verify with code
        // "214", and flag 3 plays the verified video.
        certifyVideo.actionClicks().subscribe(integer -> {
            switch (integer) {
                case 1:
                    // 认证
                    VerifyVideoActivity.startForResult(mContext);
                    break;
                case 2:
                    // 请求视频认证
                    mPresenter.inviteFriend("214", this.userBean.getUserId(), null);
                    break;
                case 3:
                    WatchVideoActivity.start(mContext, userBean.getUserId());
                    break;
            }
        });
        // Flag 1 opens one's own car verification, and flag 3 opens this user's car information.
        // Other flags do nothing.
        certifyCar.actionClicks().subscribe(integer -> {
            switch (integer) {
                case 1:
                    VerifyActivity.startWithType(mContext, "车辆认证");
                    break;
                case 3:
                    VerifyActivity.startWithTypeAndUser(mContext, "查看车辆信息", userBean.getUserId());
                    break;
            }
        });

        // Only flag 1, starting one's own identity verification, is handled.
        certifyIdentity.actionClicks().subscribe(integer -> {
            switch (integer) {
                case 1:
                    VerifyActivity.startWithType(mContext, "实名认证");
                    break;
            }
        });
    }


    /**
     * Redraws the contact item with the saved value and closes the input dialog that submitted it.
     */
    @Override
    public void onContactUpdated(String contact) {
        certifyContact.updateStatus(contact, isSelf);
        inputDialog.dismiss();
    }

    /**
     * Fills every profile field and binds its editor. Each setValue and setTags call receives
     * isSelf, and the click bindings split on isSelf. supportInvalidateOptionsMenu makes
     * onPrepareOptionsMenu run again with the new isSelf.
     */
    @SuppressLint("DefaultLocale")
    private void showProfile(UserDetailBean userBean) {
        // 基本信息
        isSelf = userBean.isSelf();
        supportInvalidateOptionsMenu();

        location.setText(userBean.getLocality());
        idView.setValue(userBean.getUserId(), userBean.isSelf());
        constellation.setValue(userBean.getConstellation(), userBean.isSelf());
        height.setValue(userBean.getHeight(), userBean.isSelf());
        weight.setValue(userBean.getWeight(), userBean.isSelf());
        profession.setValue(userBean.getProfession(), userBean.isSelf());
        income.setValue(userBean.getIncome(), userBean.isSelf());
        residence.setValue(userBean.getResidence(), userBean.isSelf());
        loveOpinion.setValue(userBean.getEmotionLove(), userBean.isSelf());
        sexOpinion.setValue(userBean.getEmotionSex(), userBean.isSelf());
        anotherOpinion.setValue(userBean.getEmotionAnother(), userBean.isSelf());

        // 标签
        organ.setTags(userBean.getSatisfaction(), userBean.isSelf());
        expert.setTags(userBean.getExpert(), userBean.isSelf());
        study.setTags(userBean.getStudy(), userBean.isSelf());

        if (userBean.isSelf()) {
            // Builds 81 entries from "140cm" to "220cm": i = 0 gives 140 and i = 80 gives 220. The
            // current value is preselected by exact string match, and an empty value falls back to
            // index 0.
            RxView.clicks(height.getInfoView())
                    .subscribe(o -> {
                        pickerItems = new ArrayList<>();
                        int defaultPosition = 0;
                        for (int i = 0; i < 81; i++) {
                            pickerItems.add(String.format("%dcm", i + 140));
                        }
                        pickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
                            // The unit is stripped so only the number is sent. For example,
                            // "175cm" becomes "175". onUserInfoUpdated adds "cm" back for display.
                            mPresenter.updateUserInfo(null, null, pickerItems.get(options1).replace("cm", ""), null, null, null, null, null, null, null, null, null, null);
                        }).setOutSideCancelable(true).build();
                        pickerView.setPicker(pickerItems);
                        pickerView.setSelectOptions(!TextUtils.isEmpty(height.getValue()) ? pickerItems.indexOf(height.getValue()) : defaultPosition);
                        pickerView.show();
                    });

            // Builds 66 entries from "35kg" (i = 0) to "100kg" (i = 65). The confirm callback
            // strips "kg" before sending the fourth argument.
            RxView.clicks(weight.getInfoView())
                    .subscribe(o -> {
                        pickerItems = new ArrayList<>();
                        int defaultPosition = 0;
                        for (int i = 0; i < 66; i++) {
                            pickerItems.add(String.format("%dkg", i + 35));
                        }
                        pickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
                            mPresenter.updateUserInfo(null, null, null, pickerItems.get(options1).replace("kg", ""), null, null, null, null, null, null, null, null, null);
                        }).setOutSideCancelable(true).build();
                        pickerView.setPicker(pickerItems);
                        pickerView.setSelectOptions(!TextUtils.isEmpty(weight.getValue()) ? pickerItems.indexOf(weight.getValue()) : defaultPosition);
                        pickerView.show();
                    });

            // The choices come from the professions array resource. The chosen text is sent
            // unchanged as the fifth argument.
            RxView.clicks(profession.getInfoView())
                    .subscribe(o -> {
                        pickerItems = new ArrayList<>();
                        pickerItems.addAll(Arrays.asList(getResources().getStringArray(R.array.professions)));
                        pickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
                            mPresenter.updateUserInfo(null, null, null, null, pickerItems.get(options1), null, null, null, null, null, null, null, null);
                        }).setOutSideCancelable(true).build();
                        pickerView.setPicker(pickerItems);
                        pickerView.setSelectOptions(TextUtils.isEmpty(profession.getValue()) ? 0 : pickerItems.indexOf(profession.getValue()));
                        pickerView.show();
                    });

            // Same pattern using the incomes array resource and the sixth argument.
            RxView.clicks(income.getInfoView())
                    .subscribe(o -> {
                        pickerItems = new ArrayList<>();
                        pickerItems.addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.incomes)));
                        pickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
                            mPresenter.updateUserInfo(null, null, null, null, null, pickerItems.get(options1), null, null, null, null, null, null, null);
                        }).setOutSideCancelable(true).build();
                        pickerView.setPicker(pickerItems);
                        pickerView.setSelectOptions(TextUtils.isEmpty(income.getValue()) ? 0 : pickerItems.indexOf(income.getValue()));
                        pickerView.show();
                    });

            // On the first tap the area asset is loaded and onAreasLoaded opens the picker. Later
            // taps reuse the cached lists. The value sent has the form "province-city".
            RxView.clicks(residence.getInfoView())
                    .subscribe(o -> {
                        if (areas.isEmpty()) {
                            loadAreas();
                        } else {
                            pickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
                                String area = areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(option2);
                                mPresenter.updateUserInfo(null, null, null, null, null, null, area, null, null, null, null, null, null);
                            }).setOutSideCancelable(true).build();
                            pickerView.setPicker(areas, areaCities);
                            pickerView.show();
                        }
                    });

            // Opinion and tag edits open SelectInfoActivity with type codes 2 to 7. Each request
            // code leads to the matching updateUserInfo argument in onActivityResult.
            loveOpinion.valueClicks()
                    .subscribe(o -> SelectInfoActivity.start(mContext, 2, UPDATE_LOVE_OPINION));

            sexOpinion.valueClicks()
                    .subscribe(o -> SelectInfoActivity.start(mContext, 3, UPDATE_SEX_OPINION));

            anotherOpinion.valueClicks()
                    .subscribe(o -> SelectInfoActivity.start(mContext, 4, UPDATE_PARTNER_OPINION));

            RxView.clicks(organ.getButton())
                    .subscribe(o -> SelectInfoActivity.start(mContext, 5, UPDATE_SATISFACTION));

            RxView.clicks(expert.getButton())
                    .subscribe(o -> SelectInfoActivity.start(mContext, 6, UPDATE_EXPERT));

            RxView.clicks(study.getButton())
                    .subscribe(o -> SelectInfoActivity.start(mContext, 7, UPDATE_STUDY));

        } else {
            // For another user's opinions, VIPs see the value in a dialog and others get the VIP
            // prompt. The VIP branch overwrites the shared builder's message and positive button.
            loveOpinion.valueClicks().map(o -> UserChecks.isVipUser())
                    .subscribe(isVip -> {
                        if (isVip) {
                            confirmDialogBuilder.setMessage(userBean.getEmotionLove())
                                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                    .show();
                        } else {
                            confirmDialogBuilder.show();
                        }
                    });
            sexOpinion.valueClicks().map(o -> UserChecks.isVipUser())
                    .subscribe(isVip -> {
                        if (isVip) {
                            confirmDialogBuilder.setMessage(userBean.getEmotionSex())
                                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                    .show();
                        } else {
                            confirmDialogBuilder.show();
                        }
                    });
            anotherOpinion.valueClicks().map(o -> UserChecks.isVipUser())
                    .subscribe(isVip -> {
                        if (isVip) {
                            confirmDialogBuilder.setMessage(userBean.getEmotionAnother())
                                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                    .show();
                        } else {
                            confirmDialogBuilder.show();
                        }
                    });
        }
    }

    /**
     * Reads and parses area.json through RxTransformers.ioToMainTransformer, then hands the list
     * to onAreasLoaded. Any failure shows a toast instead.
     */
    private void loadAreas() {
        Flowable
                .just("area.json")
                .map(this::readAreaJson)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(this::onAreasLoaded, error -> ToastUtils.show("加载地区数据出错！"));
    }

    /**
     * Joins the asset's lines without separators, which JSON parsing allows. The reader is closed
     * in finally even when a read fails. The anonymous TypeToken keeps the List<AreaBean> element
     * type for Gson.
     */
    private List<AreaBean> readAreaJson(String path) throws IOException {
        AssetManager manager = getAssets();
        BufferedReader br = new BufferedReader(new InputStreamReader(manager.open(path)));
        StringBuilder json = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
        } finally {
            br.close();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        return gson.fromJson(json.toString(), type);
    }

    /**
     * Caches the areas and builds the city-name lists that run parallel to them, then opens the
     * residence picker. This first-time picker is built without setOutSideCancelable, unlike the
     * one used on later taps.
     */
    private void onAreasLoaded(List<AreaBean> items) {
        areas.clear();
        areas.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            List<String> cities = new ArrayList<>();
            // items and areas hold the same objects at this point, since areas was just filled
            // from items, so the index i matches in both.
            for (int j = 0; j < items.get(i).getCities().size(); j++) {
                cities.add(areas.get(i).getCities().get(j));
            }
            areaCities.add(cities);
        }
        pickerView = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            String area = areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(option2);
            mPresenter.updateUserInfo(null, null, null, null, null, null, area, null, null, null, null, null, null);
        }).build();
        pickerView.setPicker(items, areaCities);
        pickerView.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initEventAndData() {
        // Each action here sets up state that later calls depend on. isSelf must come from the
        // intent before the album adapters are made, and the dialogs must exist before any load
        // callback or click uses them.
        StatusBarUtil.setTranslucent(this, 0);
        Drawable mDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_userdetail_location);
        mDrawable.setBounds(0, 0, DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(12.0F));
        location.setCompoundDrawables(mDrawable, null, null, null);

        // A delete from the preview removes the URL from the album chosen by albumPrivate, then
        // sends that album's whole remaining list as joined URLs. The subscription is registered
        // with the presenter's disposables.
        mPresenter.addDisposable(RxBus.getInstance().toObservable(DeleteImageEvent.class).subscribe(deleteImageEvent -> {
            if (albumPrivate) {
                privateAlbumAdapter.removeUrl(deleteImageEvent.getUrl());
                mPresenter.updatePhoto(privateAlbumAdapter.joinUrls(), true);
            } else {
                publicAlbumAdapter.removeUrl(deleteImageEvent.getUrl());
                mPresenter.updatePhoto(publicAlbumAdapter.joinUrls(), false);
            }
        }));

        // This value is provisional: it lets the UI be set up before loading, and showProfile
        // replaces it with the loaded bean's flag.
        isSelf = UserChecks.isCurrentUserOrIm(getIntent().getStringExtra("id"), getIntent().getStringExtra("imId"));

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Removes the scroll tint from the navigation icon before the screen finishes.
        mToolbar.setNavigationOnClickListener(v -> {
            if (mToolbar.getNavigationIcon() != null) {
                mToolbar.getNavigationIcon().clearColorFilter();
            }
            finish();
        });

        // The fraction |offset| / totalScrollRange runs from 0 when expanded to 1 when collapsed.
        // For example, a range of 400 and an offset of -200 give 0.5: the title is half visible
        // and the icons are halfway from white to the dark text color.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // 导航栏文字
            mTitle.setAlpha((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());

            // 导航栏图标
            iconColor = ColorUtils.evaluate((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange(), Color.WHITE, ContextCompat.getColor(mContext, R.color.text333));
            if (mToolbar.getNavigationIcon() != null) {
                mToolbar.getNavigationIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
            if (mToolbar.getOverflowIcon() != null) {
                mToolbar.getOverflowIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
            // The modify item exists only after the menu is inflated, so both lookups are checked
            // before tinting.
            if (mToolbar.getMenu() != null && mToolbar.getMenu().findItem(R.id.action_user_detail_modify) != null) {
                mToolbar.getMenu().findItem(R.id.action_user_detail_modify).getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
        });

        updateTagTexts();

        initDialogs();

        // Four-column album grids with 8dp spacing, with nested scrolling off so they scroll with
        // the page.
        albumImages.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        albumImages.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dpToPx(8.0F), false));
        albumImages.setNestedScrollingEnabled(false);
        // The edit mode follows the intent-based isSelf. On one's own profile, showAlbum replaces
        // this adapter once the user loads.
        publicAlbumAdapter = new UserAlbumAdapter(isSelf);
        albumImages.setAdapter(publicAlbumAdapter);
        if (isSelf) {

            privateAlbumAdapter = new UserAlbumAdapter(true);
            albumImagesPrivacy.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            albumImagesPrivacy.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dpToPx(8.0F), false));
            albumImagesPrivacy.setNestedScrollingEnabled(false);
            albumImagesPrivacy.setAdapter(privateAlbumAdapter);
        } else {
            // Another user's private photos are shown inside the public grid, so the separate
            // private section is hidden.
            albumTagPrivacy.setVisibility(View.GONE);
            albumImagesPrivacy.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        }


        if (isSelf) {
            indentNone.setText("您还没有发布任何邀约哟~");
            indentInvite.setText("发布邀约");
            // The profile comes with the current user's own indents; on another user's profile
            // they fill the invite dialog.
            mPresenter.loadUserAndIndents(getIntent().getStringExtra("id"), getIntent().getStringExtra("imId"));
        } else {
            indentNone.setText("Ta还没有发布任何邀约哟~");
            indentInvite.setText("邀请Ta来参加我的邀约");
            mPresenter.loadUserAndIndents(getIntent().getStringExtra("id"), getIntent().getStringExtra("imId"));
        }

    }

    private void initDialogs() {
        // The prompt shown to non-VIP users, with a button that opens the VIP screen.
        confirmDialogBuilder = new AlertDialog.Builder(mContext)
                .setMessage("仅VIP可以查看")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("查看VIP特权", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, VipActivity.class));
                });
        inputView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input, null);
        inputTitle = inputView.findViewById(R.id.tv_input_title);
        inputEdit = inputView.findViewById(R.id.et_input_info);
        inputCancel = inputView.findViewById(R.id.tv_input_cancel);
        inputSave = inputView.findViewById(R.id.tv_input_save);
        inputDialog = new AlertDialog.Builder(mContext)
                .setView(inputView)
                .create();
        // The cancel button is bound once here. The save button is bound by each caller when it
        // opens the dialog.
        RxView.clicks(inputCancel).subscribe(o -> inputDialog.dismiss());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Report and shield read userBean, so they need a loaded profile. Unknown items return
        // false so other handlers can process them.
        switch (item.getItemId()) {
            case R.id.action_user_detail_modify:
                ModifyInfoActivity.start(mContext, REQUEST_MODIFY_INFO);
                break;
            case R.id.action_user_detail_report:
                ReportActivity.startReport(mContext, userBean.getUserId(), 0, null);
                break;
            case R.id.action_user_detail_solid:
                mPresenter.shieldUser(userBean.getUserId());
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the scroll tint from both toolbar icons before destruction, but only when both
        // icons exist.
        if (mToolbar.getOverflowIcon() != null && mToolbar.getNavigationIcon() != null) {
            mToolbar.getOverflowIcon().clearColorFilter();
            mToolbar.getNavigationIcon().clearColorFilter();
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On one's own profile only modify is visible; on another user's only report and shield
        // are. The value follows isSelf, which showProfile refreshes through
        // supportInvalidateOptionsMenu.
        menu.findItem(R.id.action_user_detail_modify).setVisible(isSelf);
        menu.findItem(R.id.action_user_detail_report).setVisible(!isSelf);
        menu.findItem(R.id.action_user_detail_solid).setVisible(!isSelf);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO_REFRESH:
                    userBean.setVideoCheck("0");
                    certifyVideo.updateStatus(userBean.getVideoCheck(), isSelf);
                    break;
                case UPDATE_SATISFACTION:
                    // The picker returns both display text ("info") and ids ("ids"). Only the ids
                    // go to the server. The text is kept so that the "label" case in
                    // onUserInfoUpdated can show the names once the update succeeds.
                    labelInfo = data.getStringExtra("info");
                    mPresenter.updateUserInfo(null, null, null, null, null, null, null, null, null, null, null, null, data.getStringExtra("ids"));
                    break;
                // Profession text goes to the fifth updateUserInfo argument. UPDATE_INCOME takes
                // no action here.
                case UPDATE_PROFESSION:
                    mPresenter.updateUserInfo(null, null, null, null, data.getStringExtra("info"), null, null, null, null, null, null, null, null);
                    break;
                case UPDATE_INCOME:
                    break;
                // The opinion and skill results send their "info" text in the argument position
                // matching that field.
                case UPDATE_PARTNER_OPINION:
                    mPresenter.updateUserInfo(null, null, null, null, null, null, null, null, null, data.getStringExtra("info"), null, null, null);
                    break;
                case UPDATE_LOVE_OPINION:
                    mPresenter.updateUserInfo(null, null, null, null, null, null, null, data.getStringExtra("info"), null, null, null, null, null);
                    break;
                case UPDATE_SEX_OPINION:
                    mPresenter.updateUserInfo(null, null, null, null, null, null, null, null, data.getStringExtra("info"), null, null, null, null);
                    break;
                case UPDATE_EXPERT:
                    mPresenter.updateUserInfo(null, null, null, null, null, null, null, null, null, null, data.getStringExtra("info"), null, null);
                    break;
                case UPDATE_STUDY:
                    mPresenter.updateUserInfo(null, null, null, null, null, null, null, null, null, null, null, data.getStringExtra("info"), null);
                    break;
                case REQUEST_PICK_AVATAR:
                    // Only the first picked path is uploaded. onAvatarUploaded then redraws the
                    // avatar.
                    Flowable.fromIterable(Matisse.obtainPathResult(data)).firstElement().subscribe(this::uploadAvatar);
                    break;
                case REQUEST_MODIFY_INFO:
                    // 修改用户信息后刷新数据
                    mPresenter.loadUserAndIndents(UserPreferences.getUserId(), null);
                    break;
                case REQUEST_PICK_IMAGE:
                    // 选择相册
                    mPresenter.uploadPhotoList(Matisse.obtainPathResult(data), albumPrivate);
                    break;
                case SEND_GIFT_REQUEST:
                    // 送礼物
                    Flowable.just(data.getParcelableExtra("gift"))
                            .subscribe(normalGiftBean -> sendGiftMessage((GiftBean) normalGiftBean));
                    break;
            }
        }
    }

    /**
     * Builds a P2P custom message to the user's IM id whose gift attachment has type 2 and the
     * gift id. It adds push text naming the gift and a remote extension that repeats the gift id,
     * sends the message, then opens the chat.
     */
    private void sendGiftMessage(GiftBean normalGiftBean) {
        GiftMsgAttachment attachmentR = new GiftMsgAttachment();
        attachmentR.setType(2);
        attachmentR.setNormalGiftId(normalGiftBean.getGiftId());
        IMMessage messageR = MessageBuilder.createCustomMessage(userBean.getImId(), SessionTypeEnum.P2P, attachmentR);
        messageR.setPushContent("送了你一个" + normalGiftBean.getGiftName());
        // Capacity 1 fits the single entry stored in it.
        Map<String, Object> pushPayload = new HashMap<>(1);
        pushPayload.put("normalGiftId", normalGiftBean.getGiftId());
        messageR.setRemoteExtension(pushPayload);
        NIMClient.getService(MsgService.class).sendMessage(messageR, true);
        ChatActivity.start(mContext, userBean.getImId(), null, null);
    }

    private void uploadAvatar(String path) {
        // Uploads the chosen avatar path; the presenter reports back through onAvatarUploaded.
        mPresenter.uploadSinglePhoto(path);
    }

    @Override
    protected int initLayoutId() {
        // The layout inflated for this screen, which holds every view bound above.
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initInject() {
        // Injects the presenter through the activity component.
        getActivityComponent().inject(this);
    }
}
