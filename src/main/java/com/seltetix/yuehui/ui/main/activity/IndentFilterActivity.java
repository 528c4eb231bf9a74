/*
 * Screen where the user picks a sort tab, sex, area, gift and video filter, then hands the choices
 * back to the caller as string extras on one Intent with RESULT_OK when the save menu item is
 * tapped. Starting values come from the launching Intent and are used only to set the widgets.
 * Every listener writes into the shared resultIntent, so it is created before any listener is
 * registered. Area data is read from the area.json asset on the first tap of the area row and
 * cached in areas and cityOptions, so later taps reuse it.
 */
package com.seltetix.yuehui.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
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
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.base.TabEntity;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.system.AreaBean;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 约会筛选界面
 */
public class IndentFilterActivity extends BaseSimpleActivity {

    @BindView(R.id.toolbar_indent_filter)
    CenterTitleToolbar mToolbar;

    @BindView(R.id.tl_indent_filter)
    CommonTabLayout tabLayout;
    @BindView(R.id.ll_indent_filter_area)
    LinearLayout mAreaView;
    @BindView(R.id.tv_indent_filter_area)
    TextView mCity;

    @BindView(R.id.rg_indent_filter_sex)
    RadioGroup mSex;

    @BindView(R.id.rb_indent_filter_all)
    RadioButton sexAll;

    @BindView(R.id.rb_indent_filter_female)
    RadioButton sexFemale;

    @BindView(R.id.rb_indent_filter_male)
    RadioButton sexMale;

    @BindView(R.id.switch_indent_filter_video)
    SwitchCompat video;

    @BindView(R.id.switch_indent_filter_gift)
    SwitchCompat gift;

    /**
     * Holds the three tab titles; a tab's position maps to orderType as position + 1.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Values read from the launching Intent; they only set the initial widget state and are never
     * written back.
     */
    private String orderType;
    private String sex;
    private String locality;

    private String haveVideo, haveGift;

    /**
     * Collects the extras returned on save; each listener overwrites its own key, so the last
     * change wins.
     */
    private Intent resultIntent;

    private OptionsPickerView pickerView;

    /**
     * Index-aligned caches: cityOptions row i holds the city names of areas entry i, as the
     * two-level picker requires.
     */
    private List<AreaBean> areas = new ArrayList<>();
    private List<List<String>> cityOptions = new ArrayList<>();


    @Override
    protected int initLayoutId() {
        return R.layout.activity_indent_filter;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);

        readIntentExtras();

        mToolbar.setTitle("筛选");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("筛选");

        mToolbar.setNavigationOnClickListener(this::onBackClicked);

        tabEntities.add(new TabEntity("最新发布"));
        tabEntities.add(new TabEntity("近期约会"));
        tabEntities.add(new TabEntity("离我最近"));

        tabLayout.setTabData(tabEntities);

        // 监听筛选数据并设置请求参数
        resultIntent = new Intent();

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position 0, 1, 2 becomes "1", "2", "3"; for example, "离我最近" at position 2
                // sends "3", adds the current coordinates and hides the area row. The lat and lng
                // extras stay in the Intent if another tab is chosen afterwards.
                resultIntent.putExtra("orderType", String.valueOf(position + 1));
                if (position == 2) {
                    resultIntent.putExtra("lat", LocationPrefs.getLatitude());
                    resultIntent.putExtra("lng", LocationPrefs.getLongitude());
                    mAreaView.setVisibility(View.GONE);
                } else {
                    mAreaView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Copies the incoming value as is, so a missing extra stores null while the first tab is
        // shown, until a tab is selected.
        resultIntent.putExtra("orderType", orderType);

        // Reverses the tab mapping: "3" selects index 2 and "2" selects index 1. Any other value,
        // null included, selects index 0.
        if ("3".equals(orderType)) {
            tabLayout.setCurrentTab(2);
            resultIntent.putExtra("lat", LocationPrefs.getLatitude());
            resultIntent.putExtra("lng", LocationPrefs.getLongitude());
            mAreaView.setVisibility(View.GONE);
        } else if ("2".equals(orderType)) {
            tabLayout.setCurrentTab(1);
            mAreaView.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setCurrentTab(0);
            mAreaView.setVisibility(View.VISIBLE);
        }

        // The radio-group binding emits the current checked id on subscribe and again on every
        // change, so the setChecked calls below also write "sex" into resultIntent.
        RxRadioGroup.checkedChanges(mSex).subscribe(this::onSexChecked);

        // "1" checks male and "2" checks female; anything else, null included, checks the all
        // button.
        if (TextUtils.equals(sex, "1")) {
            sexMale.setChecked(true);
        } else if (TextUtils.equals(sex, "2")) {
            sexFemale.setChecked(true);
        } else {
            sexAll.setChecked(true);
        }

        mCity.setText(locality);
        // throttleFirst drops further clicks for one second after a click, so a quick double tap
        // opens at most one picker.
        RxView.clicks(mAreaView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::showCityPicker);

        RxCompoundButton.checkedChanges(gift).subscribe(this::onGiftChanged);
        // Comparing "1".equals against the extra leaves the switch unchecked when the extra is
        // null; each switch is subscribed before setChecked, so its value reaches resultIntent.
        gift.setChecked("1".equals(haveGift));
        RxCompoundButton.checkedChanges(video).subscribe(this::onVideoChanged);
        video.setChecked("1".equals(haveVideo));
    }

    private void onBackClicked(View v) {
        onBackPressedSupport();
    }

    /**
     * Female writes "2", male writes "1" and the all button "0".
     */
    private void onSexChecked(Integer id) {
        switch (id) {
            case R.id.rb_indent_filter_female:
                resultIntent.putExtra("sex", "2");
                break;
            case R.id.rb_indent_filter_male:
                resultIntent.putExtra("sex", "1");
                break;
            default:
                resultIntent.putExtra("sex", "0");
                break;
        }
    }

    /**
     * With an empty cache the first tap only starts loading, and onAreaLoaded opens the picker
     * itself; later taps build a picker from the cached lists.
     */
    private void showCityPicker(Object o) {
        if (areas.isEmpty()) {
            loadAreaData();
        } else {
            pickerView = new OptionsPickerView.Builder(mContext, this::onCityPicked)
                    .setOutSideCancelable(true).build();
            pickerView.setPicker(areas, cityOptions);
            pickerView.show();
        }
    }

    private void onCityPicked(int options1, int options2, int options3, View view) {
        // Joins province and city as "province-city". For example, "全部-全部" splits into two equal
        // parts and shows "全部", "X-全部" shows "X", and "X-Y" shows in full. The extra always gets
        // the full joined text.
        String mCityText = areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(options2);
        String[] split = mCityText.split("-");
        if (TextUtils.equals(split[0], split[1])) {
            mCity.setText(split[0]);
        } else if (TextUtils.equals(split[1], "全部")) {
            mCity.setText(split[0]);
        } else {
            mCity.setText(mCityText);
        }
        // 设置请求参数
        resultIntent.putExtra("city", mCityText);
    }

    private void onGiftChanged(Boolean checked) {
        // 设置请求参数
        resultIntent.putExtra("hasGift", checked ? "1" : "0");
    }

    private void onVideoChanged(Boolean checked) {
        // 设置请求参数
        resultIntent.putExtra("hasVideo", checked ? "1" : "0");
    }

    private void readIntentExtras() {

        orderType = getIntent().getStringExtra("orderType");
        sex = getIntent().getStringExtra("sex");
        locality = getIntent().getStringExtra("locality");

        haveVideo = getIntent().getStringExtra("isHaveVideo");
        haveGift = getIntent().getStringExtra("isHaveGift");
    }

    private void loadAreaData() {
        // The row is unclickable while loading, so taps cannot start a second load; enableAreaView
        // turns it back on when the stream completes.
        mAreaView.setClickable(false);

        io.reactivex.Flowable.just("area.json")
                .map(this::readAreaJson)
                .map(IndentFilterActivity::prependAllOption)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe((Consumer<List>) this::onAreaLoaded,
                        (Consumer<Throwable>) IndentFilterActivity::onAreaLoadError,
                        this::enableAreaView);
    }

    /**
     * Concatenates the asset's lines without separators, which is harmless for JSON, and closes
     * the reader in finally even if reading fails. Gson then parses the text into a list of
     * AreaBean.
     */
    private List readAreaJson(String filename) throws IOException {
        Type type;

        AssetManager assetManager = getAssets();

        // 将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename)));
        String line;
        try {
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } finally {
            bf.close();
        }

        // 把JSON数据转换成指定的实体类数据
        type = new TypeToken<List<AreaBean>>() {
        }.getType();
        return new Gson().fromJson(stringBuilder.toString(), type);
    }

    /**
     * Inserts a synthetic first entry whose province and only city are both "全部", so picker
     * position 0 stands for no area filter. The list passed in is changed in place.
     */
    private static List prependAllOption(List list) {
        AreaBean areaBean = new AreaBean();
        areaBean.setProvince("全部");
        List<String> cities = new ArrayList<>();
        cities.add("全部");
        areaBean.setCities(cities);

        list.add(0, areaBean);
        return list;
    }

    /**
     * areas holds the same AreaBean objects as list, so cities inserted here are seen through
     * areas too.
     */
    private void onAreaLoaded(List list) {
        areas.clear();
        areas.addAll(list);
        // List<String> 数据源
        for (int i = 0; i < list.size(); i++) {
            // A province with several cities gets "全部" inserted first: [A, B] becomes [全部, A, B].
            // A single-city list such as [A], or one already starting with "全部", is left
            // unchanged.
            if (((AreaBean) list.get(i)).getCities().size() == 1
                    || "全部".equals(((AreaBean) list.get(i)).getCities().get(0))) {

            } else {
                ((AreaBean) list.get(i)).getCities().add(0, "全部");
            }

            // Copies each province's city names into a new row of cityOptions at the same index i.
            List<String> str = new ArrayList<>();

            for (int j = 0; j < ((AreaBean) list.get(i)).getCities().size(); j++) {
                str.add(areas.get(i).getCities().get(j));
            }

            cityOptions.add(str);
        }

        pickerView = new OptionsPickerView.Builder(mContext, this::onAreaPicked).build();
        pickerView.setPicker(list, cityOptions);
        pickerView.show();
    }

    /**
     * Only the first two positions are used because the picker is given two levels. The display
     * rule and the "city" extra match onCityPicked.
     */
    private void onAreaPicked(int options1, int options2, int options3, View view) {
        // 返回的分别是三个级别的选中位置
        String mCityText = areas.get(options1).getProvince() + "-" + areas.get(options1).getCities().get(options2);
        String[] split = mCityText.split("-");
        if (TextUtils.equals(split[0], split[1])) {
            mCity.setText(split[0]);
        } else if (TextUtils.equals(split[1], "全部")) {
            mCity.setText(split[0]);
        } else {
            mCity.setText(mCityText);
        }
        // 设置请求参数
        resultIntent.putExtra("city", mCityText);
    }

    private static void onAreaLoadError(Throwable throwable) {
        ToastUtils.show("加载地区数据出错！");
    }

    private void enableAreaView() {
        mAreaView.setClickable(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item sets the result and finishes; the toolbar back path in this class
        // calls no setResult.
        if (item.getItemId() == R.id.action_vicinity_save) {
            setResult(Activity.RESULT_OK, resultIntent);
            finish();

            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that provides the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_vicinity_filter, menu);
        return true;
    }
}
