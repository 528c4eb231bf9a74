// Stand-in for Fragmentation (me.yokeyword): SupportFragment, a support Fragment that reports when
// it becomes visible to the user (first time: onLazyInitView, then onSupportVisible on each show,
// onSupportInvisible on each hide or pause), manages its child fragments like SupportActivity and
// starts/pops fragments in its own container, with results.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment implements ISupportFragment {

    private static final int NO_RESULT = Integer.MIN_VALUE;

    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;
    private int mResultCode = NO_RESULT;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mSupportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mSupportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mSupportVisible) {
                dispatchSupportVisible(false);
            }
        } else if (isResumed() && !mSupportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser && !mSupportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        } else if (!isVisibleToUser && mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment started for a result hands it back when it leaves the stack.
        Fragment target = getTargetFragment();
        if (target instanceof SupportFragment && mResultCode != NO_RESULT) {
            ((SupportFragment) target).onFragmentResult(getTargetRequestCode(), mResultCode, mResultData);
        }
    }

    /** Shown to the user: added, not hidden, visible as a pager page, and its parent shown too. */
    private boolean isShownToUser() {
        if (!isAdded() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        return parent instanceof SupportFragment ? ((SupportFragment) parent).isSupportVisible() : parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (!(child instanceof SupportFragment)) {
                continue;
            }
            SupportFragment fragment = (SupportFragment) child;
            if (visible) {
                if (!fragment.mSupportVisible && fragment.isResumed() && fragment.isShownToUser()) {
                    fragment.dispatchSupportVisible(true);
                }
            } else if (fragment.mSupportVisible) {
                fragment.dispatchSupportVisible(false);
            }
        }
    }

    @Override
    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    /** Called once, the first time the fragment is shown to the user. */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    /** Return true to consume the back key. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment, true, false);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentStack.loadMultiple(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment);
    }

    /** Puts the fragment over this one in this fragment's container. */
    public void start(ISupportFragment toFragment) {
        FragmentStack.start(this, toFragment);
    }

    /** As start; when the started fragment leaves the stack, onFragmentResult gets its result. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment(this, requestCode);
        FragmentStack.start(this, toFragment);
    }

    /** Pops the top fragment of the stack this fragment is in. */
    public void pop() {
        FragmentStack.pop(getFragmentManager());
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }
}
