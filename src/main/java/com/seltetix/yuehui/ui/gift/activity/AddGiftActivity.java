/*
 * Lets the user pick a gift from a three-column grid, then either attaches it to an existing
 * indent or sends it through one of three presenter calls, depending on how the screen was
 * started. initEventAndData reads the "isSend" extra and sets up the toolbar, the recharge link
 * and a RechargeEvent subscription. It then builds the adapter over the shared gifts list and asks
 * the presenter for the balance and the gift list. The presenter answers through the View2
 * callbacks: showMoney and showGifts fill the screen, and each success callback sets a result or
 * opens the indent list and then finishes. onGiftClick stores selectedGift before making any
 * presenter request, so the success callbacks can read it.
 */
package com.seltetix.yuehui.ui.gift.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.model.event.RechargeEvent;
import com.seltetix.yuehui.presenter.GiftPresenter;
import com.seltetix.yuehui.contract.GiftContract;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.gift.adapter.AddGiftAdapter;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGiftActivity extends BaseActivity<GiftPresenter>implements GiftContract.View2{

    @BindView(R.id.toolbar_add_gift)
    CenterTitleToolbar toolbar;
    @BindView(R.id.tv_add_gift_overage)
    TextView overage;
    @BindView(R.id.tv_add_gift_recharge)
    TextView recharge;
    @BindView(R.id.rv_add_gifts)
    RecyclerView recyclerView;

    /**
     * Launch mode, copied from the "isSend" extra in initEventAndData: true when started by
     * startForSend, false when started by startForIndent.
     */
    private boolean isSend = false;

    private AddGiftAdapter giftAdapter;
    /**
     * Shared with giftAdapter by reference, so showGifts changes this same list in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<GiftBean> gifts;
    /**
     * Gift last tapped; onGiftGiven, onMoodGiftSent and onInterestAdded read it, so they depend on
     * onGiftClick having run first.
     */
    private GiftBean selectedGift;

    /**
     * Opens the screen in append mode without waiting for a result; onGiftClick later passes the
     * indentId extra to addGiftToIndent.
     */
    public static void startForIndent(Activity activity, String indentId){
        Intent intent =new Intent(activity,AddGiftActivity.class);
        intent.putExtra("isSend",false);
        intent.putExtra("indentId",indentId);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in send mode for a result. In onGiftClick, type 0, 1 or 2 picks giveGift,
     * sendMoodGift or addInterest, and id is the target passed to that call; any other type makes
     * a gift click record the selection but send no request.
     */
    public static void startForSend(Activity activity,int type, String id,int requestCode) {
        Intent intent = new Intent(activity, AddGiftActivity.class);
        intent.putExtra("isSend", true);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onGiftGiven(String giftId) {
        setResult(Activity.RESULT_OK,new Intent().putExtra("gift",selectedGift));
        finish();
    }

    @Override
    public void onMoodGiftSent(String authorImId) {
        showError("送礼成功");

        GiftMsgAttachment attachment=new GiftMsgAttachment();
        attachment.setType(2);
        attachment.setNormalGiftId(selectedGift.getGiftId());

        Map<String,Object> map=new HashMap<>(2);
        map.put("normalGiftId",selectedGift.getGiftId());

        IMMessage normalMsg = MessageBuilder.createCustomMessage(authorImId,SessionTypeEnum.P2P,attachment);
        normalMsg.setPushContent("送了一个"+selectedGift.getGiftName());
        normalMsg.setRemoteExtension(map);
        NIMClient.getService(MsgService.class).sendMessage(normalMsg,true);

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onInterestAdded(String indentId) {
        Intent intent=new Intent();
        intent.putExtra("indentId",indentId);
        intent.putExtra("giftId",selectedGift.getGiftId());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onGiftAddedToIndent() {
        showError("追加礼物成功，请耐心等待系统审核");
        startActivity(new Intent(mContext,MyIndentActivity.class));
        finish();
    }

    @Override
    public void showMoney(MoneyBean money) {
        // %s renders the balance through its string form; for example, a balance of 120 puts "120"
        // into the label.
        overage.setText(String.format("钻石剩余：%s个",money.getMoney()));
    }

    @Override
    public void showGifts(List<GiftBean> data) {
        // Refills the existing list instead of replacing it, so the adapter's reference stays
        // valid; notifyDataSetChanged then redraws every cell.
        gifts.clear();
        gifts.addAll(data);
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_gift;
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        isSend=getIntent().getBooleanExtra("isSend",false);

        // The title reflects the mode: sending a gift versus appending a gift.
        toolbar.setTitle(isSend?"赠送礼物":"追加礼物");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // The recharge link only opens AccountActivity; the balance is refreshed later, when a
        // RechargeEvent whose isRecharged is true arrives.
        RxView.clicks(recharge).subscribe(this::onRechargeClick);

        // Added to the presenter's disposables so the presenter can dispose it. isTrue drops
        // events whose isRecharged is false, and each remaining event reloads the balance.
        mPresenter.addDisposable(RxBus.getInstance().toObservable(RechargeEvent.class)
                .map(RechargeEvent::isRecharged)
                .filter(AddGiftActivity::isTrue)
                .subscribe(this::onRechargeEvent));

        // The list and adapter are created here, so showGifts must not run before
        // initEventAndData.
        gifts=new ArrayList<>();
        giftAdapter=new AddGiftAdapter(gifts);
        giftAdapter.setOnItemClickListener(this::onGiftClick);
        // Three columns, matching the span count of 3 given to GridSpacingItemDecoration; the two
        // values must stay equal.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerView.setAdapter(giftAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(mContext, DisplayUtils.dpToPx(1.0F), Color.parseColor("#F5F6F8"), 3));

        // Both loads start only after the adapter exists, because showGifts writes into gifts.
        mPresenter.loadMoney();
        mPresenter.loadGifts();
    }

    private void onBackClick(View v) {
        onBackPressedSupport();
    }

    private void onRechargeClick(Object o){
        startActivity(new Intent(mContext,AccountActivity.class));
    }

    /**
     * Unboxes the mapped flag for filter; a null isRecharged value would throw here.
     */
    private static boolean isTrue(Boolean b){
        return b;
    }

    private void onRechargeEvent(Boolean b){
        mPresenter.loadMoney();
    }

    /**
     * Records the selection, then chooses the presenter call from the launch mode and passes the
     * tapped gift's id. Example: started by startForSend with type 1 and id "u9", tapping position
     * 2 calls sendMoodGift("u9", gifts.get(2).getGiftId()).
     */
    private void onGiftClick(int position) {
        selectedGift = gifts.get(position);
        if (isSend) {
            switch (getIntent().getIntExtra("type", -1)) {
                case 0:
                    mPresenter.giveGift(getIntent().getStringExtra("id"), gifts.get(position).getGiftId());
                    break;
                case 1:
                    mPresenter.sendMoodGift(getIntent().getStringExtra("id"), gifts.get(position).getGiftId());
                    break;
                case 2:
                    mPresenter.addInterest(getIntent().getStringExtra("id"), gifts.get(position).getGiftId());
                    break;
            }
        } else {
            mPresenter.addGiftToIndent(getIntent().getStringExtra("indentId"), gifts.get(position).getGiftId());
        }
    }
}
