/*
 * Shows one indent's full details, fetched by the presenter from the id in the launch intent, and
 * lets the viewer act on it. The presenter sets the screen up through showIndent, which stores the
 * bean, switches sections on or off by its type and flags, and wires the click handlers. Joining,
 * gifting and pinning or chatting all go through the stored bean. The presenter's callbacks and
 * the gift picker's result then send an instant message to the owner's IM account and open the
 * chat. The options menu shows delete to the owner and report to everyone else.
 */
package com.seltetix.yuehui.ui.indent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.indent.IndentBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.IndentDetailPresenter;
import com.seltetix.yuehui.contract.IndentContract;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.image.preview.ImagePreviewActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.system.activity.ReportActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.FlowLayout;
import com.seltetix.yuehui.widget.NineGridView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：活动详情
 */
public class IndentDetailActivity extends BaseActivity<IndentDetailPresenter> implements IndentContract.View2 {
    @BindView(R.id.toolbar_indent_detail)
    CenterTitleToolbar mToolbar;

    @BindView(R.id.iv_indent_detail_user_avatar)
    ImageView mAvatar;
    @BindView(R.id.iv_indent_detail_user_video)
    ImageView mVideo;
    @BindView(R.id.tv_indent_detail_user_status)
    TextView mDetailUserStatus;
    @BindView(R.id.tv_indent_detail_user_nickname)
    TextView mNickname;
    @BindView(R.id.tv_indent_detail_user_age)
    TextView mAge;
    @BindView(R.id.tv_indent_detail_name)
    TextView mDetailName;
    @BindView(R.id.tv_indent_detail_content)
    TextView mDetailContent;

    @BindView(R.id.tv_indent_detail_distance_time)
    TextView mDistanceTime;
    @BindView(R.id.tv_indent_detail_common_pay)
    TextView mDetailCommonPay;
    @BindView(R.id.pv_indent_detail_images)
    NineGridView mDetailPictures;

    @BindView(R.id.ll_indent_detail_common)
    LinearLayout mCommonView;
    @BindView(R.id.tv_indent_detail_common_place)
    TextView mCommonPlace;
    @BindView(R.id.tv_indent_detail_common_time)
    TextView mCommonTime;
    @BindView(R.id.tv_indent_detail_common_partner)
    TextView mCommonPartner;

    @BindView(R.id.ll_indent_detail_travel)
    LinearLayout mDetailTravelView;
    @BindView(R.id.tv_indent_detail_travel_partner)
    TextView mDetailTravelPartner;
    @BindView(R.id.tv_indent_detail_travel_time)
    TextView mDetailTravelTime;
    @BindView(R.id.tv_indent_detail_travel_during)
    TextView mDetailTravelDuring;
    @BindView(R.id.tv_indent_detail_travel_mode)
    TextView mDetailTravelMode;
    @BindView(R.id.tv_indent_detail_travel_fee)
    TextView mDetailTravelFee;
    @BindView(R.id.tv_indent_detail_travel_gift)
    TextView mDetailTravelGift;
    @BindView(R.id.fl_indent_detail)
    FlowLayout mLayout;
    @BindView(R.id.ll_indent_detail_travel_hope)
    LinearLayout mDetailTravelHope;

    @BindView(R.id.tv_indent_detail_like)
    TextView mLike;
    @BindView(R.id.tv_indent_detail_gift)
    TextView mGift;

    @BindView(R.id.tv_indent_detail_top)
    TextView btnTop;
    @BindView(R.id.ll_indent_detail_other)
    LinearLayout otherView;

    /**
     * Stays null until showIndent runs, so the menu handler must check it before using it.
     */
    private IndentBean indent;
    /**
     * Owner id that decides which menu items are visible; set in showIndent before the menu is
     * rebuilt.
     */
    private String ownerUserId = "";

    /**
     * The id extra read in initEventAndData is the only input the screen needs; callers must pass
     * the indent id under the key "id".
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, IndentDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mToolbar.setOverflowIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_more_horiz_black_24dp));
        mToolbar.setNavigationOnClickListener(this::onBackClick);

        // Loading is asynchronous; nothing below the toolbar is filled until the presenter calls
        // showIndent.
        mPresenter.loadInvitationDetail(getIntent().getStringExtra("id"));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_indent_detail;
    }


    @Override
    public void showIndent(IndentBean indent) {
        this.indent = indent;
        this.ownerUserId = indent.getUserId();
        // Forces onPrepareOptionsMenu to run again now that ownerUserId holds the real owner, so
        // delete and report switch to match.
        supportInvalidateOptionsMenu();

        mToolbar.setTitle(indent.getViewTitle());

        try {
            // Substring test against one combined string: a type of "旅行" or "其他" hides the common
            // pay line, and any other type keeps it.
            RxView.visibility(mDetailCommonPay).accept(!"旅行、其他".contains(indent.getType()));

            RxView.visibility(mCommonView).accept(!indent.isTravel());
            RxView.visibility(mDetailTravelView).accept(indent.isTravel());

            RxView.visibility(mVideo).accept(indent.isHasVideo());
            RxView.visibility(mDetailUserStatus).accept(!indent.isSelf() && !indent.isHasVideo());
            RxView.visibility(mDetailContent).accept(!TextUtils.isEmpty(indent.getContent()));
            // The like button needs a viewer who is not the owner and a join status that is still
            // empty.
            RxView.visibility(mLike).accept(!indent.isSelf() && TextUtils.isEmpty(indent.getJoinStatus()));
            // This visibility is replaced at the end of showIndent by the sex check on mGift.
            RxView.visibility(mGift).accept(indent.isThinking() || (!indent.isSelf() && TextUtils.isEmpty(indent.getJoinStatus())));
            // Assumes getHope() returns a non-null list; the hope labels show only for the "旅行"
            // type when that list has entries.
            RxView.visibility(mDetailTravelHope).accept("旅行".equals(indent.getType()) && !indent.getHope().isEmpty());
            RxView.visibility(mDetailTravelGift).accept(!TextUtils.isEmpty(indent.getGiftId()));


            // The owner always gets the top button; anyone else gets it only when the join status
            // is a substring of "013", such as "1", while a status of "2" hides it.
            RxView.visibility(btnTop).accept(indent.isSelf() || (!indent.isSelf() && (!TextUtils.isEmpty(indent.getJoinStatus()) && "013".contains(indent.getJoinStatus()))));
            // The top button and the other action row are exclusive: exactly one of them is
            // visible.
            RxView.visibility(otherView).accept(btnTop.getVisibility() != View.VISIBLE);
            // The label set here is what onTopButtonClick compares, so the two strings must stay
            // identical in both places.
            btnTop.setText(indent.isSelf() ? "置顶" : "打开聊天");

            RxView.clicks(mDetailUserStatus).subscribe(value -> WebViewActivity.launchWithType(mContext, "2"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoader.with(mContext).load(ImageUrls.resolveUrl(indent.getAvatar())).circleCrop().into(mAvatar);

        RxView.clicks(mAvatar).subscribe(value -> UserDetailActivity.start(mContext, indent.getUserId(), null));

        mToolbar.setTitle(indent.getViewTitle());

        mNickname.setText(indent.getNickname());

        mAge.setText(indent.getAge());
        // Sex "1" picks the male badge and anything else the female one; the icon below follows
        // the same rule.
        mAge.setBackgroundResource("1".equals(indent.getSex()) ? R.drawable.bg_indent_age_male : R.drawable.bg_indent_age_female);

        Drawable sexDrawable = ContextCompat.getDrawable(mContext, "1".equals(indent.getSex()) ? R.mipmap.ic_drawer_male : R.mipmap.ic_drawer_female);
        // setCompoundDrawables draws with the bounds already on the drawable, so without these
        // 10dp bounds the icon would have zero size.
        sexDrawable.setBounds(0, 0, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));
        mAge.setCompoundDrawables(sexDrawable, null, null, null);

        mDetailName.setText(indent.getTitle());
        mDetailContent.setText(indent.getContent());

        // Distance and the pickUp text are joined with no separator, for example "2km" and "3 days
        // ago" become "2km3 days ago".
        mDistanceTime.setText(String.format("%s%s", indent.getDistance(), indent.pickUp()));
        mDetailCommonPay.setText(indent.getPayType());


        mDetailPictures.setUrlList(indent.getPhotos());
        mDetailPictures.setNineGridViewInterface((position, url, list) -> ImagePreviewActivity.launch(mContext, position, list));

        mCommonPlace.setText(String.format("地点：%s", indent.getSite()));
        mCommonTime.setText(String.format("时间：%s", indent.getTime()));
        // Partner sex "1" shows 男, "2" shows 女, and any other value shows 不限.
        mCommonPartner.setText(String.format("对象：%s", indent.getPartnerSex().equals("1") ? "男" : indent.getPartnerSex().equals("2") ? "女" : "不限"));

        mDetailTravelPartner.setText(String.format("邀请伙伴：%s", indent.getPartnerString()));
        mDetailTravelTime.setText(String.format("出发时间：%s", indent.getTime()));
        mDetailTravelDuring.setText(String.format("预计时间：%s", indent.getTravelDuring()));
        mDetailTravelMode.setText(String.format("出行方式：%s", indent.getTravelMode()));
        mDetailTravelFee.setText(String.format("费用：%s", indent.getPayType()));
        // The gift row is filled only when a gift id exists, matching the visibility set for it
        // above.
        if (!TextUtils.isEmpty(indent.getGiftId())) {
            mDetailTravelGift.setText("赴约有礼：");
            // Looks the gift up in the app-wide gift list and loads its icon straight into the
            // TextView through a Glide ViewTarget.
            ImageLoader.with(mContext).load(App.getInstance().findGiftById(indent.getGiftId()).getGiftPath()).into(new ViewTarget<TextView, Drawable>(mDetailTravelGift) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    resource.setBounds(0, 0, DisplayUtils.dpToPx(16.0F), DisplayUtils.dpToPx(16.0F));
                    // Keeps whatever is already in the left slot and puts the 16dp gift icon on
                    // the right.
                    mDetailTravelGift.setCompoundDrawables(mDetailTravelGift.getCompoundDrawables()[0], null, resource, null);
                }
            });
        }
        // Turns each hope string into a styled label and appends it to the flow layout in list
        // order.
        Flowable.fromIterable(indent.getHope()).map(this::createPayLabel).subscribe(this::addLabel);

        // Each click reads the partner sex at that moment and passes it to joinIndent with the
        // stored bean.
        RxView.clicks(mLike).map(this::getPartnerSex).subscribe(partnerSex -> joinIndent(indent, partnerSex));
        RxView.clicks(mGift).map(this::getPartnerSexOnClick).subscribe(partnerSex -> giftIndent(indent, partnerSex));

        // The button's current label picks the action, so the text set in showIndent decides
        // between pinning and chatting.
        RxView.clicks(btnTop).map(this::getTopButtonText).subscribe(buttonText -> onTopButtonClick(indent, buttonText));

        // Final rule for the gift button: it shows only when the indent's sex is "2" and the
        // viewer's stored sex is "1".
        mGift.setVisibility(TextUtils.equals("2", this.indent.getSex()) && TextUtils.equals(UserPreferences.getSex(), "1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one wrap-content hope label with 12sp centred text, a 4dp right margin and 4dp by 2dp
     * padding, so labels wrap cleanly in the flow layout.
     */
    private TextView createPayLabel(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_indent_detail_pay);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text333));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F));
        textView.setPadding(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F));
        textView.setLayoutParams(params);
        textView.setText(text);
        return textView;
    }

    private void addLabel(TextView view) {
        mLayout.addView(view);
    }

    /**
     * The click value is ignored; the partner sex always comes from the stored bean.
     */
    private String getPartnerSex(Object value) {
        return indent.getPartnerSex();
    }

    /**
     * A partner sex of "0" or one equal to the viewer's sex is allowed. For example, partner "2"
     * with viewer "1" shows that only 女士 may join. An allowed request is sent only while the join
     * status is empty; otherwise the click does nothing.
     */
    private void joinIndent(IndentBean indent, String sex) {
        if (TextUtils.equals(sex, "0") || TextUtils.equals(sex, UserPreferences.getSex())) {
            if (TextUtils.isEmpty(indent.getJoinStatus())) {
                mPresenter.addInterest(indent.getId(), null);
            }
        } else {
            showError("对方只允许" + (sex.equals("2") ? "女士" : "男士") + "报名");
        }
    }


    /**
     * The clicked view is ignored; only the button's label matters.
     */
    private CharSequence getTopButtonText(Object view) {
        return btnTop.getText();
    }

    /**
     * A label matching neither string does nothing.
     */
    private void onTopButtonClick(IndentBean bean, CharSequence text) {
        if (TextUtils.equals("置顶", text)) {
            SetIndentTopActivity.start(mContext, bean.getId());
        } else if (TextUtils.equals("打开聊天", text)) {
            ChatActivity.start(mContext, bean.getImId(), bean.getId(), null);
        }
    }

    private String getPartnerSexOnClick(Object value) {
        return indent.getPartnerSex();
    }

    /**
     * Uses the same sex and join-status gate as joinIndent, but opens the gift picker instead.
     * Request code 120 is what onActivityResult looks for.
     */
    private void giftIndent(IndentBean indent, String sex) {
        if (TextUtils.equals(sex, "0") || TextUtils.equals(sex, UserPreferences.getSex())) {
            if (TextUtils.isEmpty(indent.getJoinStatus())) {
                AddGiftActivity.startForSend(mContext, 2, indent.getId(), 120);
            }
        } else {
            showError("对方只允许" + (sex.equals("2") ? "女士" : "男士") + "报名");
        }
    }

    @Override
    public void onInterestAdded(String indentId, String giftId) {
        // Presenter callback after an interest is added: it sends a fixed text message to the
        // owner's IM account.
        IMMessage textMessage = MessageBuilder.createTextMessage(indent.getImId(), SessionTypeEnum.P2P, "我有兴趣 \uD83D\uDE0A");
        Map<String, Object> map = new HashMap<>(2);
        map.put("indentId", indentId);
        map.put("giftId", giftId);
        // The indent and gift ids go with the message as remote extension fields, so the receiving
        // side can tell which indent it refers to.
        textMessage.setRemoteExtension(map);

        NIMClient.getService(MsgService.class).sendMessage(textMessage, true);
        // The sent message is handed to the chat screen, which opens on the same conversation.
        ChatActivity.start(mContext, indent.getImId(), indentId, textMessage);
    }

    @Override
    public void onIndentDeleted() {
        showError("删除成功");
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_indent_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete is shown only when the stored user id equals the owner id, and report only when
        // it does not, so exactly one of the two is visible.
        menu.findItem(R.id.action_indent_detail_delete).setVisible(TextUtils.equals(UserPreferences.getUserId(), ownerUserId));
        menu.findItem(R.id.action_indent_detail_report).setVisible(!TextUtils.equals(UserPreferences.getUserId(), ownerUserId));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignores menu clicks made before showIndent has stored the bean.
        if (indent == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_indent_detail_delete:
                mPresenter.deleteInvitation(indent.getId());
                return true;

            case R.id.action_indent_detail_report:
                ReportActivity.startReport(mContext, indent.getUserId(), 1, indent.getId());
                return true;

            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the gift picker started with request code 120;
        // data must then carry giftId and indentId extras.
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            // Builds a custom gift attachment of type 1 from the picker's returned ids.
            GiftMsgAttachment customAttachment = new GiftMsgAttachment();
            customAttachment.setGiftId(data.getStringExtra("giftId"));
            customAttachment.setType(1);
            customAttachment.setIndentId(data.getStringExtra("indentId"));
            IMMessage customMessage = MessageBuilder.createCustomMessage(indent.getImId(), SessionTypeEnum.P2P, customAttachment);
            customMessage.setPushContent("我带着礼物来报名啦！");
            Map<String, Object> map = new HashMap<>(2);
            map.put("indentId", data.getStringExtra("indentId"));
            map.put("giftId", data.getStringExtra("giftId"));
            // Like the text message, the ids are also copied into the remote extension.
            customMessage.setRemoteExtension(map);

            NIMClient.getService(MsgService.class).sendMessage(customMessage,true);

            // Opens the chat with the gift message already sent, using the stored bean's id rather
            // than the one returned by the picker.
            ChatActivity.start(mContext, indent.getImId(), indent.getId(), customMessage);
        }
    }
}
