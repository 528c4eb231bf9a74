/*
 * Filter screen that reads the current filters from the starting intent and shows them in tabs,
 * sex buttons, a city text, a video switch, age and height pickers and a label grid. Each change
 * is written into one result intent, which goes back with RESULT_OK when the save menu item is
 * chosen. A sex change asks the presenter to reload organs by type, and the list handed to
 * showOrganList fills the label grid. Age, height and label choices require VIP status, and labels
 * also require login. Area data is read from an asset JSON file on the first city click and reused
 * after that.
 */
package com.seltetix.yuehui.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.base.TabEntity;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.system.AreaBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.bean.system.PickerItem;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.OrganTypePresenter;
import com.seltetix.yuehui.contract.OrganContract;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.LabelItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 附近筛选
 */

public class VicinityFilterActivity extends BaseActivity<OrganTypePresenter> implements OrganContract.View2 {
    @BindView(R.id.toolbar_vicinity_filter)
    CenterTitleToolbar mToolbar;

    @BindView(R.id.rg_vicinity_filter_sex)
    RadioGroup rgSex;
    @BindView(R.id.rb_vicinity_filter_all)
    RadioButton sexAll;
    @BindView(R.id.rb_vicinity_filter_male)
    RadioButton sexMale;
    @BindView(R.id.rb_vicinity_filter_female)
    RadioButton sexFemale;

    /**
     * Hidden while the second tab is selected.
     */
    @BindView(R.id.ll_indent_filter_area)
    LinearLayout areaView;
    @BindView(R.id.tl_vicinity_filter_area)
    TextView mCity;
    @BindView(R.id.switch_vicinity_filter_video)
    SwitchCompat mVideo;

    @BindView(R.id.tl_vicinity_filter_age)
    TextView mAge;
    @BindView(R.id.tl_vicinity_filter_height)
    TextView mHeight;

    @BindView(R.id.tl_vicinity_filter)
    CommonTabLayout tabLayout;

    @BindView(R.id.grid_filter)
    GridLayout mLayout;

    /**
     * One of these four colours is picked at random for each label card created in showOrganList,
     * and reused cards keep the colour they already have.
     */
    private int[] labelColors = {Color.parseColor("#76BCE7"),
            Color.parseColor("#E7769C"),
            Color.parseColor("#FFA900"),
            Color.parseColor("#E79BE6")};

    /**
     * Raw filter values from the starting intent, null when an extra is absent; they seed the
     * widgets and resultIntent and are not reassigned afterwards.
     */
    private String orderType, sex, locality;
    /**
     * null - 否
     * 1 - 是
     */
    private String isHaveVideo;
    private String ageBegin;
    private String ageEnd;
    private String heightBegin;
    private String heightEnd;
    private String userLabel;
    /**
     * Grid child index of the checked label, or -1 for none; the save handler sends that card's
     * code as "label".
     */
    private int selectedLabel = -1;

    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private List<AreaBean> areaList = new ArrayList<>();
    private List<List<String>> cityOptions = new ArrayList<>();
    /**
     * Holds whichever picker was built last, since the city, area, age and height paths all
     * reassign it.
     */
    private OptionsPickerView pickerView;
    /**
     * Rows shared by the age and height pickers; each show rebuilds them just before opening, so
     * onAgePicked and onHeightPicked read whatever rows the latest show built.
     */
    private List<PickerItem> pickerItems = new ArrayList<>();
    private List<List<String>> pickerSubItems = new ArrayList<>();
    /**
     * Collects every extra returned on save. It is seeded from the incoming filters in
     * initEventAndData, so untouched filters go back as they came, and each widget callback
     * overwrites only its own key.
     */
    private Intent resultIntent = new Intent();

    /**
     * Built lazily on the first refusal and reused afterwards.
     */
    private AlertDialog vipDialog;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vicinity_filter;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Absent extras leave the fields null, which initEventAndData maps to its defaults: all sexes,
     * the first tab, video off and "不限" ranges.
     */
    private void readIntentExtras() {
        orderType = getIntent().getStringExtra("orderType");
        sex = getIntent().getStringExtra("sex");
        locality = getIntent().getStringExtra("locality");
        isHaveVideo = getIntent().getStringExtra("isHaveVideo");
        ageBegin = getIntent().getStringExtra("ageBegin");
        ageEnd = getIntent().getStringExtra("ageEnd");
        heightBegin = getIntent().getStringExtra("heightBegin");
        heightEnd = getIntent().getStringExtra("heightEnd");
        userLabel = getIntent().getStringExtra("userLabel");
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("筛选");

        // Must run before the widgets below are seeded from these fields.
        readIntentExtras();

        mToolbar.setNavigationOnClickListener(this::onBackClicked);

        tabItems.add(new TabEntity("最近活跃"));
        tabItems.add(new TabEntity("离我最近"));
        tabLayout.setTabData(tabItems);
        // Tab 0 writes orderType "1" and shows the area row; tab 1 writes "2" and hides it.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    resultIntent.putExtra("orderType", "1");
                    areaView.setVisibility(View.VISIBLE);
                } else {
                    resultIntent.putExtra("orderType", "2");
                    areaView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Only orderType "2" starts on tab 1; null, empty, "1" or any other value starts on tab 0.
        // Visibility and the extra are then set directly, e.g. "2" gives tab 1, a hidden area row
        // and orderType "2" (tab index + 1).
        tabLayout.setCurrentTab((!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "2")) ? 1 : 0);
        areaView.setVisibility((!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "2")) ? View.GONE : View.VISIBLE);
        resultIntent.putExtra("orderType", String.valueOf(tabLayout.getCurrentTab() + 1));

        // RadioButton切换
        RxRadioGroup.checkedChanges(rgSex).subscribe(this::onSexChanged);
        // The listener is subscribed first, so these setChecked calls run through onSexChanged,
        // which loads labels and writes the "sex" extra for the initial value. Any value other
        // than empty, "0", "1" or "2" checks no button here.
        if (TextUtils.isEmpty(sex) || TextUtils.equals(sex, "0")) {
            sexAll.setChecked(true);
        } else if (TextUtils.equals(sex, "1")) {
            sexMale.setChecked(true);
        } else if (TextUtils.equals(sex, "2")) {
            sexFemale.setChecked(true);
        }

        // throttleFirst handles at most one click per second.
        RxView.clicks(mCity).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCityClicked);
        mCity.setText((locality));
        // The incoming city goes back as picked ("province-city"); a one-part name is its own pair.
        resultIntent.putExtra("city", TextUtils.isEmpty(locality) || locality.contains("-") ? locality : locality + "-" + locality);
        // 视频切换
        RxCompoundButton.checkedChanges(mVideo).subscribe(this::onVideoChanged);
        // The switch listener is already subscribed, so this writes isHaveVideo as "1" or "0";
        // only an incoming "1" turns the switch on.
        mVideo.setChecked(!TextUtils.isEmpty(isHaveVideo) && TextUtils.equals(isHaveVideo, "1"));
        // The incoming range goes back unchanged unless a new one is picked. Equal bounds,
        // including both null, show "不限"; otherwise, e.g., 20 and 35 show "20-35".
        resultIntent.putExtra("ageBegin", ageBegin);
        resultIntent.putExtra("ageEnd", ageEnd);
        if (TextUtils.equals(ageBegin, ageEnd)) {
            mAge.setText("不限");
        } else {
            mAge.setText(String.format("%s-%s", ageBegin, ageEnd));
        }
        // 年龄筛选
        RxView.clicks(mAge).map(VicinityFilterActivity::isVipForAge)
                .subscribe(this::showAgePicker);
        // Same rule as for age, e.g. 160 and 180 show "160-180", while equal or both-null bounds
        // show "不限".
        resultIntent.putExtra("heightBegin", heightBegin);
        resultIntent.putExtra("heightEnd", heightEnd);
        if (TextUtils.equals(heightBegin, heightEnd)) {
            mHeight.setText("不限");
        } else {
            mHeight.setText(String.format("%s-%s", heightBegin, heightEnd));
        }
        // 身高筛选
        RxView.clicks(mHeight).map(VicinityFilterActivity::isVipForHeight)
                .subscribe(this::showHeightPicker);
    }

    /**
     * Finishes without setting a result, so the caller gets RESULT_CANCELED and none of the
     * collected extras.
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Also runs for the initial check. Each sex change reloads organs through the presenter, so
     * any checked label is unchecked and forgotten first.
     */
    private void onSexChanged(Integer checked) {
        // 重置标签
        if (selectedLabel != -1) {
            ((LabelItem) mLayout.getChildAt(selectedLabel)).setChecked(false);
            selectedLabel = -1;
        }
        // The all button, or any other id such as -1 when nothing is checked, falls to the
        // default: no type filter and sex "0".
        switch (checked) {
            case R.id.rb_vicinity_filter_male:
                mPresenter.loadOrgansByType("1");
                resultIntent.putExtra("sex", "1");
                break;

            case R.id.rb_vicinity_filter_female:
                mPresenter.loadOrgansByType("2");
                resultIntent.putExtra("sex", "2");
                break;

            default:
                mPresenter.loadOrgansByType(null);
                resultIntent.putExtra("sex", "0");
                break;
        }
    }

    /**
     * On the first click no area data is cached yet, so the text is made unclickable and the load
     * starts, and completion of that load makes it clickable again. Later clicks build a fresh
     * picker over the cached lists with no preselection.
     */
    private void onCityClicked(Object ignored) {
        if (areaList.isEmpty()) {
            mCity.setClickable(false);
            loadAreaData();
        } else {
            pickerView = new OptionsPickerView.Builder(mContext, this::onCityPicked)
                    .setOutSideCancelable(true).build();
            pickerView.setPicker(areaList, cityOptions);
            pickerView.show();
        }
    }

    /**
     * Builds "province-city" and shows a shorter form when it can. A city equal to its province,
     * or the city "全部", shows the province alone, e.g. "全部-全部" shows "全部". The full pair is always
     * written as "city".
     */
    private void onCityPicked(int options1, int options2, int options3, View view) {
        String city = areaList.get(options1).getProvince() + "-" +
                areaList.get(options1).getCities().get(options2);
        String[] strings = city.split("-");
        if (TextUtils.equals(strings[0], strings[1])) {
            mCity.setText(strings[0]);
        } else {
            if ("全部".equals(strings[1])) {
                mCity.setText(strings[0]);
            } else {
                mCity.setText(city);
            }
        }
        resultIntent.putExtra("city", city);
    }

    /**
     * An unchecked switch writes "0", not null.
     */
    private void onVideoChanged(Boolean checked) {
        resultIntent.putExtra("isHaveVideo", checked ? "1" : "0");
    }

    /**
     * Maps each click to the VIP flag read at click time, so a status change takes effect on the
     * next click.
     */
    private static Boolean isVipForAge(Object ignored) {
        return UserPreferences.isVip();
    }

    /**
     * Builds 44 rows: "不限", then one row per age from 18 to 60, each with "60" as its second
     * argument. pickerSubItems receives a copy of each row's items as the second column.
     */
    private void showAgePicker(Boolean isVip) {
        if (isVip) {
            pickerItems.clear();
            pickerItems.add(new PickerItem("不限", "不限"));
            for (int i = 18; i <= 60; i++) {
                pickerItems.add(new PickerItem(String.valueOf(i), "60"));
            }
            pickerSubItems.clear();
            for (int i = 0; i < pickerItems.size(); i++) {
                List<String> subItems = new ArrayList<>(pickerItems.get(i).getItems());
                pickerSubItems.add(subItems);
            }

            pickerView = new OptionsPickerView.Builder(mContext, this::onAgePicked)
                    .setOutSideCancelable(true).build();
            pickerView.setPicker(pickerItems, pickerSubItems);
            pickerView.show();
        } else {
            showVipDialog();
        }
    }

    /**
     * options1 selects the row and options2 an entry in that row's items. The row label becomes
     * ageBegin, the entry becomes ageEnd, and equal values show "不限".
     */
    private void onAgePicked(int options1, int options2, int options3, View view) {
        resultIntent.putExtra("ageBegin", pickerItems.get(options1).getItem1());
        resultIntent.putExtra("ageEnd", pickerItems.get(options1).getItems().get(options2));
        if (pickerItems.get(options1).getItem1().equals(pickerItems.get(options1).getItems().get(options2))) {
            mAge.setText("不限");
        } else {
            mAge.setText(String.format("%s-%s", pickerItems.get(options1).getItem1(), pickerItems.get(options1).getItems().get(options2)));
        }
    }

    private static Boolean isVipForHeight(Object ignored) {
        return UserPreferences.isVip();
    }

    /**
     * Builds 80 rows: "不限", then one row per height from 152 to 230, each with "230", built the
     * same way as the age rows.
     */
    private void showHeightPicker(Boolean isVip) {
        if (isVip) {
            pickerItems.clear();
            pickerItems.add(new PickerItem("不限", "不限"));
            for (int i = 152; i <= 230; i++) {
                pickerItems.add(new PickerItem(String.valueOf(i), "230"));
            }
            pickerSubItems.clear();
            for (int i = 0; i < pickerItems.size(); i++) {
                List<String> subItems = new ArrayList<>(pickerItems.get(i).getItems());
                pickerSubItems.add(subItems);
            }

            pickerView = new OptionsPickerView.Builder(mContext, this::onHeightPicked)
                    .setOutSideCancelable(true).build();
            pickerView.setPicker(pickerItems, pickerSubItems);
            pickerView.show();
        } else {
            showVipDialog();
        }
    }

    /**
     * Same as onAgePicked, but writes heightBegin and heightEnd.
     */
    private void onHeightPicked(int options1, int options2, int options3, View view) {
        resultIntent.putExtra("heightBegin", pickerItems.get(options1).getItem1());
        resultIntent.putExtra("heightEnd", pickerItems.get(options1).getItems().get(options2));
        if (pickerItems.get(options1).getItem1().equals(pickerItems.get(options1).getItems().get(options2))) {
            mHeight.setText("不限");
        } else {
            mHeight.setText(String.format("%s-%s", pickerItems.get(options1).getItem1(), pickerItems.get(options1).getItems().get(options2)));
        }
    }

    /**
     * The same instance is shown again for every refusal from the age, height or label paths.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new AlertDialog.Builder(mContext)
                    .setMessage("仅vip用户才能使用高级筛选")
                    .setPositiveButton("查看VIP特权", this::onVipButtonClick)
                    .setNegativeButton("取消", VicinityFilterActivity::onCancelButtonClick)
                    .create();
        }
        vipDialog.show();
    }

    /**
     * Dismisses the dialog before opening VipActivity, which starts on top of this screen.
     */
    private void onVipButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(mContext, VipActivity.class));
    }

    private static void onCancelButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * On save, the checked label's code is added only when a label is checked, then the collected
     * extras return with RESULT_OK. Any other item returns false and is not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_vicinity_save) {
            if (selectedLabel != -1) {
                resultIntent.putExtra("label",
                        ((LabelItem) mLayout.getChildAt(selectedLabel)).getLabelBean().getLabelCode());
            }
            setResult(RESULT_OK, resultIntent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vicinity_filter, menu);
        return true;
    }

    /**
     * Reads and parses the asset, prepends the "全部" entry and passes the list to showAreaPicker. A
     * failure shows a toast, and completion re-enables the city text.
     */
    private void loadAreaData() {
        io.reactivex.Flowable.just("area.json")
                .map(this::readAreaJson)
                .map(VicinityFilterActivity::addAllAreaOption)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(this::showAreaPicker,
                        VicinityFilterActivity::showAreaLoadError,
                        this::enableCityClick);
    }

    /**
     * Joins the asset's lines without separators, which JSON tolerates, then parses the text as a
     * list of AreaBean with Gson. The reader is closed even when reading fails, and an IOException
     * reaches the error toast.
     */
    private List readAreaJson(String path) throws IOException {
        AssetManager assets = getAssets();
        BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(path)));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            reader.close();
        }
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        return new Gson().fromJson(builder.toString(), type);
    }

    @SuppressWarnings("unchecked")
    private static List addAllAreaOption(List list) {
        AreaBean area = new AreaBean();
        area.setProvince("全部");
        List<String> subOptions = new ArrayList<>();
        subOptions.add("全部");
        area.setCities(subOptions);
        list.add(0, area);
        return list;
    }

    private static void showAreaLoadError(Throwable throwable) {
        ToastUtils.show("加载地区数据出错！");
    }

    private void enableCityClick() {
        mCity.setClickable(true);
    }

    /**
     * Fills areaList and cityOptions, the picker's two columns. A province with other than exactly
     * one city gets "全部" prepended unless it is already first, e.g. [A, B] becomes [全部, A, B].
     * Once areaList is non-empty, onCityClicked reuses these lists.
     */
    private void showAreaPicker(List list) {
        areaList.clear();
        areaList.addAll(list);

        // Indexes into areaList and that province's cities; both stay 0 unless the location match
        // below moves them.
        int defaultOpIndex = 0;
        int defaultProvinceIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (areaList.get(i).getCities().size() != 1) {
                if (!"全部".equals(areaList.get(i).getCities().get(0))) {
                    areaList.get(i).getCities().add(0, "全部");
                }
            }
            List<String> subOptions = new ArrayList<>();
            for (int j = 0; j < areaList.get(i).getCities().size(); j++) {
                subOptions.add(areaList.get(i).getCities().get(j));
                // When getUserCityFilter() is 2, the last city whose name appears in
                // LocationPrefs.getCity() sets the preselected province and second-column index.
                // Otherwise both columns start at 0.
                if (LocationPrefs.getCity().contains(areaList.get(i).getCities().get(j))) {
                    if (SystemPreferences.getUserCityFilter() == 2) {
                        defaultProvinceIndex = i;
                        defaultOpIndex = j;
                    }
                }
            }
            cityOptions.add(subOptions);
        }

        // Unlike the later city picker, this one keeps the default outside-cancel setting and
        // opens at the preselected position.
        pickerView = new OptionsPickerView.Builder(mContext, this::onAreaSelected).build();
        pickerView.setPicker(areaList, cityOptions);
        pickerView.setSelectOptions(defaultProvinceIndex, defaultOpIndex);
        pickerView.show();
    }

    /**
     * Same display rule as onCityPicked, used for the picker shown right after loading.
     */
    private void onAreaSelected(int options1, int options2, int options3, View view) {
        String area = areaList.get(options1).getProvince() + "-" + areaList.get(options1).getCities().get(options2);
        String[] strings = area.split("-");
        if (TextUtils.equals(strings[0], strings[1])) {
            mCity.setText(strings[0]);
        } else {
            if ("全部".equals(strings[1])) {
                mCity.setText(strings[0]);
            } else {
                mCity.setText(area);
            }
        }
        resultIntent.putExtra("city", area);
    }

    @Override
    public void showOrganList(List<OrganBean> list) {
        if (mLayout.getChildCount() < list.size()) {
            int count = list.size() - mLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                LabelItem item = new LabelItem(mContext);
                item.setChecked(false);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
                item.setLayoutParams(params);

                // Yields 0 to 3, one value per entry in labelColors.
                int index = new Random().nextInt(4);
                item.setCardBackgroundColor(labelColors[index]);
                mLayout.addView(item);
            }
        } else if (mLayout.getChildCount() > list.size()) {
            int count = mLayout.getChildCount() - list.size();
            mLayout.removeViews(list.size(), count);
        }

        for (int i = 0; i < mLayout.getChildCount(); i++) {
            LabelItem labelItem = (LabelItem) mLayout.getChildAt(i);
            // userLabel is matched by substring, so any code contained in it checks its card; with
            // several matches, the last one becomes selectedLabel.
            if (!TextUtils.isEmpty(userLabel) && userLabel.contains(list.get(i).getLabelCode())) {
                list.get(i).setChecked(true);
                selectedLabel = i;
                labelItem.setChecked(true);
            }
            labelItem.setLabelBean(list.get(i));
            int position = i;
            // Each click is mapped to the login state at click time and passed to onLabelToggled
            // with this card's index.
            RxView.clicks(labelItem).map(click -> UserChecks.isLoggedIn())
                    .subscribe(checked -> this.onLabelToggled(position, labelItem, checked));
        }
    }

    /**
     * A user who is not logged in is sent to login, and a logged-in user without VIP sees the
     * dialog. Otherwise one label at a time: clicking the checked one clears selectedLabel, and
     * clicking another unchecks the old one first. For example, with 2 checked, clicking 5
     * unchecks 2, sets selectedLabel to 5 and toggles 5 on.
     */
    private void onLabelToggled(int position, LabelItem view, Boolean loggedIn) {
        if (loggedIn) {
            if (UserChecks.isVipUser()) {
                if (selectedLabel == -1
                        || position == selectedLabel) {
                    if (position == selectedLabel) {
                        selectedLabel = -1;
                    } else {
                        selectedLabel = position;
                    }
                } else {
                    ((LabelItem) mLayout.getChildAt(selectedLabel)).setChecked(false);
                    selectedLabel = position;
                }
                view.toggle();
            } else {
                showVipDialog();
            }
        } else {
            startLogin();
        }
    }
}
