/*
 * Assigns a presenter directly to BaseActivity.mPresenter, which is reachable because both classes
 * share a package.
 */
package com.seltetix.yuehui.common.base;

public final class BaseActivityMembersInjector<P extends Presenter>
{

  public BaseActivityMembersInjector()
  {
  }

  public static <P extends Presenter> void injectPresenter(BaseActivity<P> baseActivity, P p)
  {
    baseActivity.mPresenter = p;
  }
}
