/*
 * Shows the punishment records screen: the base fragment inflates fragment_setting_punishment, and
 * initEventAndData wires the bound RecyclerView to a vertical list layout, a divider decoration
 * and a PunishmentAdapter. The two view fields are filled by PunishmentFragmentUnbinder through
 * the ButterKnife binder.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.rv.ListDividerDecoration;
import com.seltetix.yuehui.ui.system.adapter.PunishmentAdapter;

import java.util.ArrayList;

/**
 * <p>
 *     处罚信息
 * </p>
 */

public class PunishmentFragment extends BaseSimpleFragment {

    @BindView(R.id.tv_setting_punishment_tip)
    TextView safeTip;
    @BindView(R.id.rv_setting_punishment)
    RecyclerView recyclerView;

    private PunishmentAdapter adapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setting_punishment;
    }

    @Override
    protected void initEventAndData() {
        // The adapter starts with an empty list (10 is an initial capacity, not a size), so no
        // rows show until that list holds items.
        adapter = new PunishmentAdapter(mContext, new ArrayList<>(10));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The divider runs in the same vertical direction as the layout manager, with
        // setMargin(16) insetting it.
        recyclerView.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL).setMargin(16));
        recyclerView.setAdapter(adapter);
    }
}
