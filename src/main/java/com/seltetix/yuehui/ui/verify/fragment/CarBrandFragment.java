/*
 * Lists car brands read from the bundled brands.json asset in a four-column grid grouped under
 * section titles, and hands the tapped brand to the hosting VerifyCarActivity. initEventAndData
 * turns off every refresh and load-more gesture, parses the asset through an Rx chain and passes
 * the list to showBrands, which builds the adapter, span lookup and section decoration together.
 * The subscription is kept in brandsDisposable so onDestroy can cancel a load still in flight.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.rv.SectionDecoration;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.system.CarBrandBean;
import com.seltetix.yuehui.ui.verify.activity.VerifyCarActivity;
import com.seltetix.yuehui.ui.verify.adapter.CarBrandAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class CarBrandFragment extends BaseSimpleFragment implements OnItemClickListener {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

    private Disposable brandsDisposable;
    private CarBrandAdapter adapter;

    public static CarBrandFragment newInstance() {
        Bundle args = new Bundle();
        CarBrandFragment fragment = new CarBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Only a VerifyCarActivity host receives the choice; position indexes the adapter's brand
        // list.
        if (getActivity() instanceof VerifyCarActivity) {
            ((VerifyCarActivity)getActivity()).showCarModel(adapter.getBrands().get(position));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ((VerifyCarActivity)mActivity).setToolbarTitle("选择品牌");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initEventAndData() {
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The shared transformer sets the threads for reading and delivery; an IOException or
        // parse failure thrown in loadBrands reaches showLoadError instead of showBrands.
        brandsDisposable = Flowable.just("brands.json")
                .map(s -> {
                    return loadBrands(s);
                })
                .compose(RxTransformers.<List>ioToMainTransformer())
                .subscribe(brands -> {
                    showBrands(brands);
                }, throwable -> showLoadError(throwable));
    }

    private List loadBrands(String path) throws IOException {
        AssetManager manager = mActivity.getAssets();
        BufferedReader br = new BufferedReader(new InputStreamReader(manager.open(path)));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line=br.readLine()) != null) {
                // Line breaks are dropped, which JSON tolerates because they are only whitespace
                // between tokens.
                builder.append(line);
            }
        } finally {
            // Closing in finally releases the asset stream even when readLine throws.
            br.close();
        }
        Type type = new TypeToken<List<CarBrandBean>>(){}.getType();
        // An empty asset makes Gson return null, which RxJava 2 rejects inside map, so the error
        // toast shows instead of an empty grid.
        return new Gson().fromJson(builder.toString(), type);
    }

    private void showBrands(List data) {
        adapter = new CarBrandAdapter(mContext);
        adapter.setItemClickListener(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        // The last brand of a type fills its row, so each type starts a row under its own title.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<CarBrandBean> brands = adapter.getBrands();
                // Walks back to the first index of the run of adjacent brands sharing this
                // position's type, so a group is a contiguous run and is not sorted here.
                int first = position;
                while (first > 0 && brands.get(first - 1).getType() == brands.get(position).getType()) {
                    first--;
                }
                boolean last = position + 1 == brands.size() || brands.get(position + 1).getType() != brands.get(position).getType();
                // For a group of six starting at 0, position 5 is last: (5 - 0) % 4 = 1, so it
                // spans 3 and completes its row; a group of four ends at position 3 with span 4 -
                // 3 = 1.
                return last ? 4 - (position - first) % 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Brands are added before the decoration is built so the item count handed to it covers
        // the loaded list.
        adapter.addBrands(data);
        mRecyclerView.addItemDecoration(new SectionDecoration(adapter.getItemCount(), 4) {
            @Override
            public String getSectionTitle(int i) {
                // Types 1 and 2 get their own titles; any other type value falls to the third.
                return adapter.getBrands().get(i).getType() == 1 ? "常见品牌" :
                        (adapter.getBrands().get(i).getType() == 2 ? "豪华品牌" : "高端品牌");
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    private static void showLoadError(Throwable throwable) {
        ToastUtils.show("加载数据出错！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if initEventAndData never ran.
        if (brandsDisposable != null) brandsDisposable.dispose();
    }
}
