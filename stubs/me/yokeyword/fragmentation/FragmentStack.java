// Stand-in for Fragmentation (me.yokeyword): the fragment-stack transactions shared by
// SupportActivity and SupportFragment, done on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

final class FragmentStack {

    private FragmentStack() {
    }

    /** Adds a root fragment to the container; on the back stack when asked. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnim) {
        Fragment fragment = (Fragment) to;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        if (allowAnim) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        commit(fm, ft);
    }

    /** Adds all fragments to the container, shows the one at showPosition and hides the rest. */
    static void loadMultiple(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = (Fragment) tos[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    /** Shows the fragment and hides every other shown fragment of its container. */
    static void showHide(FragmentManager fm, ISupportFragment show) {
        Fragment shown = (Fragment) show;
        FragmentTransaction ft = fm.beginTransaction().show(shown);
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != shown && fragment.getId() == shown.getId() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    /** Puts the new fragment over the old one in the same container, on the back stack. */
    static void start(Fragment from, ISupportFragment to) {
        FragmentManager fm = from.getFragmentManager();
        Fragment fragment = (Fragment) to;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction()
                .add(from.getId(), fragment, tag)
                .hide(from)
                .addToBackStack(tag);
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /**
     * Gives a back press to the top shown fragment (its shown children first).
     * Returns true when a fragment consumed it.
     */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).isSupportVisible()) {
                return dispatchBack(fragment.getChildFragmentManager())
                        || ((SupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }

    /** A transaction after the state was saved still runs, and the installed handler hears of it. */
    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            ExceptionHandler handler = Fragmentation.getDefault().getHandler();
            IllegalStateException e = new IllegalStateException("Can not perform this action after onSaveInstanceState!");
            if (handler == null) {
                throw e;
            }
            handler.onException(e);
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }
}
