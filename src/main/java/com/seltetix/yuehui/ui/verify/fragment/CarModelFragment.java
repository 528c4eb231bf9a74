/*
 * Lists the car models of one brand and reports the chosen model to the hosting VerifyCarActivity.
 * The brand arrives as a Parcelable under "brand"; initEventAndData reads it, shows its logo and
 * name, then loads the asset named after the brand id and fills the adapter. A tapped model gets a
 * fallback price and the brand id before showUploadPaperwork(false, ...), while a tap on hideView
 * sends a model built only from the brand, with true.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.system.CarBrandBean;
import com.seltetix.yuehui.model.bean.system.CarInfoBean;
import com.seltetix.yuehui.ui.verify.activity.VerifyCarActivity;
import com.seltetix.yuehui.ui.verify.adapter.CarModelAdapter;

import io.reactivex.Flowable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 车型页面
 */

public class CarModelFragment extends BaseSimpleFragment implements OnItemClickListener {

    @BindView(R.id.rv_car_model) RecyclerView recyclerView;
    @BindView(R.id.iv_car_model_logo) ImageView logoView;
    @BindView(R.id.tv_car_model_brand) TextView brandView;
    @BindView(R.id.tv_car_model_hide) TextView hideView;

    private CarModelAdapter adapter;
    private CarBrandBean selectedBrand;

    public static CarModelFragment newInstance(CarBrandBean carBrand) {
        Bundle args = new Bundle();
        args.putParcelable("brand", carBrand);
        CarModelFragment fragment = new CarModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
        // With no scheduler this just-subscribe chain runs at once on the calling thread.
        Flowable.just(adapter.getModels().get(position))
                .subscribe(carInfoBean -> {
                    // 设置指导价
                    onModelSelected(carInfoBean);
                });
    }

    private void onModelSelected(CarInfoBean carInfoBean) {
        // TextUtils.isEmpty also covers null, so a price of null, "" or "0" takes the brand's
        // default, while "12.5" is kept.
        if ("0".equals(carInfoBean.getPriceAvg()) ||
                TextUtils.isEmpty(carInfoBean.getPriceAvg())) {
            carInfoBean.setPriceAvg(selectedBrand.getDefaultPrice());
        }
        // The brand id is overwritten from the selected brand whatever the model held.
        carInfoBean.setBrandId(selectedBrand.getBrandId());
        if (mActivity instanceof VerifyCarActivity) {
            ((VerifyCarActivity)mActivity).showUploadPaperwork(false, carInfoBean);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ((VerifyCarActivity)mActivity).setToolbarTitle("选择车型");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_car_model;
    }

    @Override
    protected void initEventAndData() {
        // The adapter must exist before setBrand, which calls setBrandId on it.
        adapter = new CarModelAdapter(mContext).setItemClickListener(this);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Without arguments nothing is loaded and hideView clicks are not observed.
        if (getArguments() != null) {
            // Runs synchronously, so selectedBrand is already set when the next chain reads its
            // id.
            Flowable.just(getArguments())
                    .map(bundle -> {
                        return readBrand(bundle);
                    })
                    .subscribe(brand -> {
                        setBrand(brand);
                    });
            // 读取品牌下的车型
            Flowable.just(selectedBrand.getBrandId() + ".json")
                    .map(s -> {
                        // loadModels reads "<brandId>.json", for example 12.json for brand id 12;
                        // read and parse errors reach showLoadError.
                        return loadModels(s);
                    })
                    .compose(RxTransformers.<List>ioToMainTransformer())
                    .subscribe(carInfoBeans -> {
                        showModels(carInfoBeans);
                    }, throwable -> showLoadError(throwable));
            // click
            RxView.clicks(hideView).map(aByte -> buildHideModel(aByte))
                    .filter(carInfoBean -> canSelectModel(carInfoBean))
                    .subscribe(carInfoBean -> onModelChosen(carInfoBean));
        }
    }

    /**
     * The key must match the one written in newInstance.
     */
    private static CarBrandBean readBrand(Bundle bundle) {
        return (CarBrandBean) bundle.getParcelable("brand");
    }

    private void setBrand(CarBrandBean brand) {
        // Hands the brand id to the adapter before any models are set.
        adapter.setBrandId(brand.getBrandId());
        this.selectedBrand = brand;
        // UI
        ImageLoader.with(mContext)
                .load(ImageUrls.carBrandLogoUrl(brand.getBrandId()))
                .into(logoView);
        brandView.setText(brand.getBrandName());
    }

    /**
     * Same read-and-parse steps as the brand loader, typed as a list of CarInfoBean; an empty file
     * yields null from Gson, which map turns into an error.
     */
    private List loadModels(String path) throws IOException {
        AssetManager manager = mActivity.getAssets();
        BufferedReader br = new BufferedReader(new InputStreamReader(manager.open(path)));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line=br.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            br.close();
        }
        Type type = new TypeToken<List<CarInfoBean>>(){}.getType();
        return new Gson().fromJson(builder.toString(), type);
    }

    private static void showLoadError(Throwable throwable) {
        ToastUtils.show("加载数据出错！");
    }

    private void showModels(List models) {
        adapter.setModels(models);
    }

    /**
     * Each hideView click gets a fresh bean carrying the brand's id, default price and name; the
     * click object is ignored.
     */
    private CarInfoBean buildHideModel(Object aByte) {
        CarInfoBean carInfoBean = new CarInfoBean();
        carInfoBean.setBrandId(selectedBrand.getBrandId());
        carInfoBean.setPriceAvg(selectedBrand.getDefaultPrice());
        carInfoBean.setName(selectedBrand.getBrandName());
        return carInfoBean;
    }

    /**
     * Clicks pass only while hosted by VerifyCarActivity, which keeps the cast in onModelChosen
     * valid.
     */
    private boolean canSelectModel(CarInfoBean carInfoBean) {
        return mActivity instanceof VerifyCarActivity;
    }

    private void onModelChosen(CarInfoBean carInfoBean) {
        ((VerifyCarActivity)mActivity).showUploadPaperwork(true, carInfoBean);
    }
}
