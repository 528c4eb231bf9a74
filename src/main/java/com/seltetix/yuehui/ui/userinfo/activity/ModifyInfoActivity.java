/*
 * Shows the signed-in user's profile in editable rows and sends the edited values back through the
 * presenter. The presenter's loadUserDetail reply arrives in showUserDetail, which stores the
 * shared userDetail, fills every row, builds the reward and contact dialogs and registers all
 * click handlers. Edits come from the shared input dialog, wheel pickers, or other activities
 * whose replies onActivityResult routes by request code. The save button sends the rows' current
 * contents rather than userDetail. Avatar, contact and reward requests go to the presenter, which
 * answers through the View2 callbacks.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.system.AreaBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.UserInfoPresenter;
import com.seltetix.yuehui.contract.UserDetailContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;
import com.seltetix.yuehui.widget.ModifyInfoItem;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModifyInfoActivity extends BaseActivity<UserInfoPresenter> implements UserDetailContract.View2 {
    /**
     * Opens the screen for a result. onBackClick always sets RESULT_OK, so the caller gets OK
     * whenever the user leaves through the toolbar arrow.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.tv_modify_title)
    TextView titleView;
    @BindView(R.id.tv_modify_save)
    TextView saveView;
    @BindView(R.id.tv_modify_base_count)
    TextView baseCount;
    @BindView(R.id.tv_modify_info_count)
    TextView infoCount;
    @BindView(R.id.tv_modify_emotion_count)
    TextView emotionCount;
    @BindView(R.id.tv_modify_hobbies_count)
    TextView hobbiesCount;
    @BindView(R.id.tv_modify_background)
    TextView btnBackground;
    @BindView(R.id.tv_modify_degree)
    TextView degree;
    @BindView(R.id.toolbar_modify)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_modify)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_modify)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_modify_avatar)
    ImageView avatar;
    @BindView(R.id.mii_modify_nickname)
    ModifyInfoItem nickname;
    @BindView(R.id.mii_modify_wx)
    ModifyInfoItem wxOrPhone;
    @BindView(R.id.mii_modify_video)
    ModifyInfoItem video;
    @BindView(R.id.mii_modify_introduction)
    ModifyInfoItem introduction;
    @BindView(R.id.mii_modify_height)
    ModifyInfoItem height;
    @BindView(R.id.mii_modify_weight)
    ModifyInfoItem weight;
    @BindView(R.id.mii_modify_age)
    ModifyInfoItem age;
    @BindView(R.id.mii_modify_sex)
    ModifyInfoItem opinionSex;
    @BindView(R.id.mii_modify_love)
    ModifyInfoItem opinionLove;
    @BindView(R.id.mii_modify_another)
    ModifyInfoItem opinionAnother;
    @BindView(R.id.mii_modify_study)
    ModifyInfoItem study;
    @BindView(R.id.mii_modify_expert)
    ModifyInfoItem expert;
    @BindView(R.id.mii_modify_profession)
    ModifyInfoItem profession;
    @BindView(R.id.mii_modify_organ)
    ModifyInfoItem organ;
    @BindView(R.id.mii_modify_income)
    ModifyInfoItem income;
    @BindView(R.id.mii_modify_residence)
    ModifyInfoItem residence;
    @BindView(R.id.mii_modify_realname)
    ModifyInfoItem realName;

    /**
     * Rebuilt on every showUserDetail call. Tapping the degree view shows it, and
     * onInfoRewardReceived dismisses it.
     */
    private AlertDialog rewardDialog;
    /**
     * One dialog on the dialog_input layout, shared by the nickname and signature editors, so
     * whichever opened last sets its title, text and button handlers.
     */
    private AlertDialog nicknameDialog;
    /**
     * Each picker tap replaces both fields. The picker callbacks read the options field, so they
     * index the list built by the same tap.
     */
    private OptionsPickerView pickerView;
    private List<String> options;

    /**
     * Filled once from the area asset. Index i of areas matches index i of cityOptions, which
     * holds that province's city names.
     */
    private List<AreaBean> areas = new ArrayList<>();
    private List<List<String>> cityOptions = new ArrayList<>();
    /**
     * Null until the presenter delivers the first detail. onContactUpdated, the picker callbacks
     * and onActivityResult case 1 all write into it.
     */
    private UserDetailBean userDetail;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onContactUpdated(String contactWay) {
        userDetail.setContactWay(contactWay);
        showUserDetail(userDetail);
    }

    @Override
    public void onAvatarUploaded(String avatar) {
        UserPreferences.saveNeedAvatar(false);
        UserPreferences.putBoolean("infoChange", true);
        ImageLoader.with(mContext).load(ImageUrls.resolveSizedUrl(avatar, "_300_300.")).circleCrop().into(this.avatar);
    }

    @Override
    protected void initEventAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        // Each offset change of the app bar recolours the title, save text and back arrow.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarColor(appBarLayout, verticalOffset));
        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.BLACK);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(mContext, R.color.text333));
        nicknameDialog = new AlertDialog.Builder(mContext).setView(R.layout.dialog_input).create();
        mPresenter.loadUserDetail();
    }

    private void onBackClick(View v) {
        // Removes the tint that updateToolbarColor put on the arrow before the screen closes.
        if (mToolbar.getNavigationIcon() != null) {
            mToolbar.getNavigationIcon().clearColorFilter();
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void updateToolbarColor(AppBarLayout appBarLayout, int verticalOffset) {
        // The ratio grows from 0 to 1 as the bar collapses, so the colour fades from white. A zero
        // scroll range keeps it at 0.
        int range = appBarLayout.getTotalScrollRange();
        // Example: a total range of 200 and an offset of -100 give a ratio of 0.5, halfway between
        // white and text333.
        float ratio = range == 0 ? 0f : (float) Math.abs(verticalOffset) / range;
        int color = ColorUtils.evaluate(ratio, Color.WHITE, ContextCompat.getColor(mContext, R.color.text333));
        titleView.setTextColor(color);
        saveView.setTextColor(color);
        if (mToolbar.getNavigationIcon() != null) {
            mToolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void loadAreas() {
        // Reads the asset on the io scheduler and delivers the parsed list on the main thread. A
        // read or parse failure only shows a toast, and areas stays empty, so the next tap tries
        // again.
        io.reactivex.Flowable.just("area.json").map(this::readAreaJson).compose(RxTransformers.ioToMainTransformer())
                .subscribe((Consumer<List>) this::showAreaPicker, ModifyInfoActivity::onAreaLoadError);
    }

    /**
     * Joins the asset's lines without separators and lets Gson build a List<AreaBean> through the
     * TypeToken. A missing asset throws IOException into the stream's error path.
     */
    private List readAreaJson(String json) throws IOException {
        AssetManager assetManager = getAssets();
        String line;
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(json)))) {
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        }
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        return new Gson().fromJson(builder.toString(), type);
    }

    private void showAreaPicker(List list) {
        // Copies the parsed provinces into areas. The loop then builds one city-name list per
        // province in the same order, so picker index options1 selects the province and options2
        // selects a city within it.
        areas.clear();
        areas.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            List<String> cities = new ArrayList<>();
            for (int j = 0; j < areas.get(i).getCities().size(); j++) {
                String city = areas.get(i).getCities().get(j);
                cities.add(city);
            }
            cityOptions.add(cities);
        }
        // onAreaSelected receives the chosen indexes. Later residence taps skip this method
        // because areas is no longer empty.
        pickerView = new OptionsPickerView.Builder(mContext, this::onAreaSelected).build();
        pickerView.setPicker(list, cityOptions);
        pickerView.show();
    }

    private void onAreaSelected(int options1, int options2, int options3, View v) {
        // The residence is stored as province, dash, city. For example, province "A" and city "B"
        // give "A-B". The same text goes into the row, which is what save sends.
        userDetail.setResidence(areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(options2));
        residence.setContent(areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(options2));
    }

    private static void onAreaLoadError(Throwable ignored) {
        ToastUtils.show("加载地区数据出错！");
    }

    @Override
    public void onInfoRewardReceived() {
        rewardDialog.dismiss();
        showError("领取奖励成功");
    }

    @Override
    public void showUserDetail(UserDetailBean userDetail) {
        // Runs on the presenter's first reply and again from onContactUpdated. Each run rebuilds
        // the dialogs and adds another set of click subscriptions.
        this.userDetail = userDetail;
        // When isReceive is 1 the degree view, the only control that opens the reward dialog, is
        // hidden.
        if (userDetail.getIsReceive() == 1) {
            degree.setVisibility(View.GONE);
        }
        baseCount.setText(userDetail.getBaseCount());
        infoCount.setText(userDetail.getInfoCount());
        emotionCount.setText(userDetail.getEmotionCount());
        hobbiesCount.setText(userDetail.getHobbyCount());

        // The picture, title, text, gravity and padding of the reward dialog all depend on isMale.
        rewardDialog = new AlertDialog.Builder(mContext).create();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward, null);
        ((ImageView) contentView.findViewById(R.id.iv_reward_img)).setImageResource(userDetail.isMale() ? R.mipmap.ic_reward_img : R.mipmap.ic_reward_img_female);
        ((TextView) contentView.findViewById(R.id.tv_reward_title)).setText(userDetail.isMale() ? "完善资料领礼包" : "领" + SystemPreferences.diamond() + "钻石+" + SystemPreferences.vipName());
        ((TextView) contentView.findViewById(R.id.tv_reward_title)).setTextSize(userDetail.isMale() ? 24.0F : 22.0F);
        ((TextView) contentView.findViewById(R.id.tv_reward_info)).setText(
                userDetail.isMale() ? "若资料完善度达100%，可获得" + SystemPreferences.diamond() + "钻石\n使用钻石与心仪的Ta畅聊不NG，送礼\n物，置顶自己的约会。" :
                        "• 资料完善度达100%\n• 钻石可用于送礼予心仪的Ta\n• " + SystemPreferences.vipName() + "，尊享超多特权"
        );
        ((TextView) contentView.findViewById(R.id.tv_reward_info)).setGravity(userDetail.isMale() ? Gravity.CENTER : Gravity.START);
        if (userDetail.isMale()) {
            ((TextView) contentView.findViewById(R.id.tv_reward_info)).setPadding(DisplayUtils.dpToPx(16.0F), 0, 0, 0);
        }
        ((TextView) contentView.findViewById(R.id.tv_reward_button)).setText(userDetail.getDegree() == 100 ? "立即领取" : "马上去完善");
        // The check uses the userDetail passed to this call. At degree 100 the button asks the
        // presenter for the reward and leaves the dialog open until onInfoRewardReceived. Any
        // other degree just closes it.
        RxView.clicks(contentView.findViewById(R.id.tv_reward_button)).map(o -> userDetail.getDegree() == 100).subscribe(aBoolean -> {
            if (aBoolean) {
                mPresenter.loadInfoReward();
            } else {
                rewardDialog.dismiss();
            }
        });
        RxView.clicks(contentView.findViewById(R.id.iv_reward_close)).subscribe(o -> rewardDialog.dismiss());
        rewardDialog.setView(contentView);
        // Makes the dialog window transparent so that only the inflated layout shows.
        if (rewardDialog.getWindow() != null) {
            rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        }

        ImageLoader.with(mContext).load(userDetail.getAvatar()).circleCrop().into(avatar);
        // A custom ViewTarget receives the background image, so it becomes the collapsing layout's
        // background instead of an ImageView source.
        ImageLoader.with(mContext).load(userDetail.getBackground()).centerCrop().into(new ViewTarget<CollapsingToolbarLayout, Drawable>(mCollapsingToolbarLayout) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                CollapsingToolbarLayout view = this.view;
                // Darken the background image with a translucent black layer
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#80000000"));
                // The overlay is sized to the layout's size when the image arrives.
                colorDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                // The image is the bottom layer and the dark overlay sits on top.
                Drawable[] layers = new Drawable[]{resource, colorDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                view.setBackground(layerDrawable);
            }
        });
        // Each tap shows the dialog before looking up its views, because an AlertDialog installs
        // its custom view only when it is first shown.
        nickname.observeClicks().filter(o -> nicknameDialog.getWindow() != null).map(o -> nicknameDialog.getWindow()).subscribe(window -> {
            nicknameDialog.show();
            ((TextView) window.findViewById(R.id.tv_input_title)).setText("修改昵称");
            EditText editText = window.findViewById(R.id.et_input_info);
            editText.setText(nickname.getContent());
            // Puts the cursor after the current nickname.
            editText.setSelection(nickname.getContent().length());
            RxView.clicks(window.findViewById(R.id.tv_input_cancel)).subscribe(o -> nicknameDialog.dismiss());
            // An empty field shows an error and leaves the nickname unchanged. Otherwise the row
            // and userDetail both take the text.
            RxView.clicks(window.findViewById(R.id.tv_input_save)).map(o -> TextUtils.isEmpty(editText.getText())).subscribe(isEmpty -> {
                if (isEmpty) {
                    showError("昵称不能为空");
                } else {
                    nickname.setContent(editText.getText().toString());
                    this.userDetail.setNickname(editText.getText().toString());
                    nicknameDialog.dismiss();
                }
            });
        });
        // Uses the same dialog as the nickname editor but has no empty check, so the signature can
        // be saved blank.
        introduction.observeClicks().filter(o -> nicknameDialog.getWindow() != null).map(o -> {
            return nicknameDialog.getWindow();
        }).subscribe(window -> {
            nicknameDialog.show();
            ((TextView) window.findViewById(R.id.tv_input_title)).setText("签名");
            EditText editText = window.findViewById(R.id.et_input_info);
            editText.setHint("简单介绍一下自己，也可以说说你喜欢怎么样的男生/女生…");
            editText.setText(introduction.getContent());
            RxView.clicks(window.findViewById(R.id.tv_input_cancel)).subscribe(o -> nicknameDialog.dismiss());
            RxView.clicks(window.findViewById(R.id.tv_input_save)).subscribe(o -> {
                // Removes any pending input-method composing spans before the text is read.
                editText.clearComposingText();
                introduction.setContent(editText.getText().toString());
                this.userDetail.setIntroduction(editText.getText().toString());
                nicknameDialog.dismiss();
            });
        });
        nickname.setContent(userDetail.getNickname());
        introduction.setContent(userDetail.getIntroduction());
        height.setContent(userDetail.getHeight());
        weight.setContent(userDetail.getWeight());
        age.setContent(userDetail.getAge());
        organ.setLabels(userDetail.getSatisfaction());
        profession.setContent(userDetail.getProfession());
        income.setContent(userDetail.getIncome());
        residence.setContent(userDetail.getResidence());
        // The row shows only a filled-in marker, never the contact value itself.
        wxOrPhone.setContent(TextUtils.isEmpty(userDetail.getContactWay()) ? "" : "已填写");
        // A videoCheck of "0" shows one status and "1" shows another. Any other value, including
        // null, leaves the row blank.
        if (TextUtils.equals(userDetail.getVideoCheck(), "0")) {
            video.setContent("审核中");
        } else if (TextUtils.equals(userDetail.getVideoCheck(), "1")) {
            video.setContent("已认证");
        } else {
            video.setContent("");
        }
        // Filled only when a real-name image exists. The row is hidden for male users.
        realName.setContent(TextUtils.isEmpty(userDetail.getRealImage()) ? "" : "已认证");
        realName.setVisibility(userDetail.isMale() ? View.GONE : View.VISIBLE);
        opinionAnother.setContent(userDetail.getEmotionAnother());
        opinionLove.setContent(userDetail.getEmotionLove());
        opinionSex.setContent(userDetail.getEmotionSex());
        expert.setLabels(userDetail.getExpert());
        study.setLabels(userDetail.getStudy());

        degree.setText(userDetail.getDegreeString());

        RxView.clicks(avatar).subscribe(o -> openImagePicker());
        RxView.clicks(btnBackground).subscribe(o -> startActivityForResult(new Intent(mContext, ModifyBackgroundActivity.class), 1));
        // Values travel only through the rows' contents. For organ, expert and study those
        // contents are set in onActivityResult, where organ receives the "ids" extra.
        RxView.clicks(saveView).subscribe(o -> mPresenter.updateUserInfo(
                nickname.getContent(),
                introduction.getContent(),
                height.getContent(),
                weight.getContent(),
                profession.getContent(),
                income.getContent(),
                residence.getContent(),
                opinionLove.getContent(),
                opinionSex.getContent(),
                opinionAnother.getContent(),
                expert.getContent(),
                study.getContent(),
                organ.getContent()
        ));

        // Builds 81 entries, 140cm to 220cm. Picking index 30 gives "170cm", which the row shows
        // and userDetail stores as "170".
        height.observeClicks().subscribe(o -> {
            options = new ArrayList<>();
            for (int i = 0; i < 81; i++) {
                options.add(String.format("%dcm", 140 + i));
            }
            pickerView = new OptionsPickerView.Builder(mContext, (options1, options2, options3, v) -> {
                this.userDetail.setHeight(options.get(options1).replace("cm", ""));
                height.setContent(options.get(options1));
            }).setOutSideCancelable(true).build();
            pickerView.setPicker(options);
            // This preselects the current value. An empty or unlisted item starts at the first option.
            pickerView.setSelectOptions(Math.max(options.indexOf(height.getContent()), 0));
            pickerView.show();
        });
        weight.observeClicks().subscribe(o -> {
            options = new ArrayList<>();
            // Builds 66 entries, 35kg to 100kg. For example, index 15 stores "50".
            for (int i = 0; i < 66; i++) {
                options.add(String.format("%dkg", 35 + i));
            }
            pickerView = new OptionsPickerView.Builder(mContext, (options1, options2, options3, v) -> {
                this.userDetail.setWeight(options.get(options1).replace("kg", ""));
                weight.setContent(options.get(options1));
            }).setOutSideCancelable(true).build();
            pickerView.setPicker(options);
            // An empty row preselects the first entry. Otherwise the current text is looked up in
            // the list.
            pickerView.setSelectOptions(TextUtils.isEmpty(weight.getContent()) ? 0 : options.indexOf(weight.getContent()));
            pickerView.show();
        });
        age.observeClicks().subscribe();
        // The reply comes back with request code 101 and is handled in onActivityResult.
        organ.observeClicks().subscribe(o -> SelectInfoActivity.start(this, 5, 101));
        profession.observeClicks().subscribe(o -> {
            options = new ArrayList<>();
            // Professions come from a string array resource. The chosen text goes straight into
            // userDetail and the row.
            options.addAll(Arrays.asList(getResources().getStringArray(R.array.professions)));
            pickerView = new OptionsPickerView.Builder(mContext, (options1, options2, options3, v) -> {
                this.userDetail.setProfession(options.get(options1));
                profession.setContent(options.get(options1));
            }).setOutSideCancelable(true).build();
            pickerView.setPicker(options);
            pickerView.setSelectOptions(TextUtils.isEmpty(profession.getContent()) ? 0 : options.indexOf(profession.getContent()));
            pickerView.show();
        });
        income.observeClicks().subscribe(o -> {
            options = new ArrayList<>();
            options.addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.incomes)));
            pickerView = new OptionsPickerView.Builder(mContext, (options1, options2, options3, v) -> {
                this.userDetail.setIncome(options.get(options1));
                income.setContent(options.get(options1));
            }).setOutSideCancelable(true).build();
            pickerView.setPicker(options);
            pickerView.setSelectOptions(TextUtils.isEmpty(income.getContent()) ? 0 : options.indexOf(income.getContent()));
            pickerView.show();
        });
        residence.observeClicks().subscribe(v -> {
            // The first tap only loads the asset, and showAreaPicker then opens the picker. Later
            // taps reuse the cached areas and cityOptions.
            if (areas.isEmpty()) {
                loadAreas();
            } else {
                pickerView = new OptionsPickerView.Builder(mContext, (options1, options2, options3, view) -> {
                    this.userDetail.setResidence(areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(options2));
                    residence.setContent(areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(options2));
                }).setOutSideCancelable(true).build();
                pickerView.setPicker(areas, cityOptions);
                pickerView.show();
            }
        });

        // This contact dialog has its own inflated view, so its fields can be reached before it is
        // shown. It is rebuilt on every showUserDetail call.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        View contentView1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_input, null);
        EditText editText = contentView1.findViewById(R.id.et_input_info);
        // Pre-filled with the stored contact. The tap handler below refills the field each time
        // the dialog opens.
        editText.setText(userDetail.getContactWay());
        RxView.clicks(contentView1.findViewById(R.id.tv_input_cancel)).subscribe(o -> alertDialog.dismiss());
        RxView.clicks(contentView1.findViewById(R.id.tv_input_save)).subscribe(o -> {
            // The new contact goes to the presenter. onContactUpdated then stores it and
            // re-renders the screen.
            mPresenter.updateContact(editText.getText().toString());
            alertDialog.dismiss();
        });
        alertDialog.setView(contentView1);
        wxOrPhone.observeClicks().subscribe(o -> {
            alertDialog.show();
            ((TextView) contentView1.findViewById(R.id.tv_input_title)).setText(TextUtils.isEmpty(userDetail.getContactWay()) ? "请填写您的手机号或微信" : "您的手机号或微信");
            ((EditText) contentView1.findViewById(R.id.et_input_info)).setText(userDetail.getContactWay());
            ((EditText) contentView1.findViewById(R.id.et_input_info)).setSelection(userDetail.getContactWay().length());
        });
        video.observeClicks().subscribe(o -> {
            // With no video URL the user is sent to record a verification video. Otherwise the
            // user's own video opens by user id.
            if (TextUtils.isEmpty(userDetail.getVideoUrl())) {
                VerifyVideoActivity.startForResult(mContext);
            } else {
                WatchVideoActivity.start(mContext, UserPreferences.getUserId());
            }
        });
        // Taps open real-name verification only while no real-name image exists.
        realName.observeClicks().filter(v -> TextUtils.isEmpty(userDetail.getRealImage())).subscribe(v -> VerifyActivity.startWithType(mContext, "实名认证"));
        // Each selection screen gets its own request code, 104 to 108, and onActivityResult copies
        // the reply into the matching row.
        opinionAnother.observeClicks().subscribe(o -> SelectInfoActivity.start(this, 4, 104));
        opinionLove.observeClicks().subscribe(o -> SelectInfoActivity.start(this, 2, 105));
        opinionSex.observeClicks().subscribe(o -> SelectInfoActivity.start(this, 3, 106));
        expert.observeClicks().subscribe(o -> SelectInfoActivity.start(this, 6, 107));
        study.observeClicks().subscribe(o -> SelectInfoActivity.start(this, 7, 108));
        // Shows the reward dialog built earlier in this method.
        RxView.clicks(degree).subscribe(o -> rewardDialog.show());
    }

    private void openImagePicker() {
        // The cropped image comes back with request code 1001.
        ImagePicker.pickCropped(mContext, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Uploads the first path Matisse returns. onAvatarUploaded later shows the
                    // uploaded image.
                    mPresenter.uploadAvatar(mContext, Matisse.obtainPathResult(data).get(0));
                    break;
                case 101:
                    // The "info" extra is a comma-separated list. For example, "a,b" gives the
                    // labels [a, b], while the row's content becomes the "ids" extra, which save
                    // sends.
                    organ.setLabels(Arrays.asList(data.getStringExtra("info").split(",")));
                    organ.setContent(data.getStringExtra("ids"));
                    break;
                case 102:
                    profession.setContent(data.getStringExtra("info"));
                    break;
                case 104:
                    opinionAnother.setContent(data.getStringExtra("info"));
                    break;
                case 105:
                    opinionLove.setContent(data.getStringExtra("info"));
                    break;
                case 106:
                    opinionSex.setContent(data.getStringExtra("info"));
                    break;
                case 107:
                    // Here the label list and the row's content both come from the same "info"
                    // string.
                    expert.setLabels(Arrays.asList(data.getStringExtra("info").split(",")));
                    expert.setContent(data.getStringExtra("info"));
                    break;
                case 108:
                    study.setLabels(Arrays.asList(data.getStringExtra("info").split(",")));
                    study.setContent(data.getStringExtra("info"));
                    break;
                case 10004:
                    // Marks the video row with the same status that videoCheck "0" shows.
                    video.setContent("审核中");
                    break;
                case 1:
                    // The "url" extra from ModifyBackgroundActivity is stored in userDetail.
                    // ImageUrls.resolveUrl builds the address to load, and the image gets the same
                    // dark overlay as the initial background.
                    userDetail.setBackground(data.getStringExtra("url"));
                    ImageLoader.with(mContext).load(ImageUrls.resolveUrl(data.getStringExtra("url"))).centerCrop().into(new ViewTarget<CollapsingToolbarLayout, Drawable>(mCollapsingToolbarLayout) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            CollapsingToolbarLayout view = this.view;
                            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#80000000"));
                            colorDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                            Drawable[] layers = new Drawable[]{resource, colorDrawable};
                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            view.setBackground(layerDrawable);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
