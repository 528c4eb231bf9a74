/*
 * Base fragment without a presenter: onCreateView inflates the layout from initLayoutId, and
 * onViewCreated binds the ButterKnife fields on that view. Fragmentation's lazy-init callback then
 * calls initEventAndData, and onDestroyView releases the binding. Subclasses supply only the
 * layout id and the data hook.
 */
package com.seltetix.yuehui.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <p>描述：fragment基类，无presenter、无依赖注入</p>
 * Same life cycle as BaseFragment: views are bound in onViewCreated and initEventAndData runs on
 * the lazy init.
 */
public abstract class BaseSimpleFragment extends SupportFragment {
    protected Activity mActivity;
    protected Context mContext;
    protected View mView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    /**
     * 返回布局文件Id
     */
    @LayoutRes
    protected abstract int initLayoutId();

    /**
     * 设置获取的数据事件，懒加载时调用
     */
    protected abstract void initEventAndData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager adds the returned view itself.
        mView = inflater.inflate(initLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear exactly these bindings.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
