/*
 * Connects the twelve view fields of an UploadPaperworkFragment to their views in the source, and
 * on unbind nulls the same twelve fields and then the target, so a second unbind throws.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class UploadPaperworkFragmentUnbinder<T extends UploadPaperworkFragment> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as released.
   */
  protected T target;

  public UploadPaperworkFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the layout with the given class, or findRequiredViewAsType throws,
    // naming the quoted field in its error. These ids and types must stay in step with the
    // @BindView declarations on the fragment.
    target.mPrice = finder.findRequiredViewAsType(source, R.id.tv_paperwork_price, "field 'mPrice'", TextView.class);
    target.mLogo = finder.findRequiredViewAsType(source, R.id.iv_paperwork_logo, "field 'mLogo'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.tv_paperwork_name, "field 'mName'", TextView.class);
    target.mStep = finder.findRequiredViewAsType(source, R.id.tv_paperwork_step, "field 'mStep'", TextView.class);
    target.mLicenceView = finder.findRequiredViewAsType(source, R.id.view_paperwork_licence, "field 'mLicenceView'", LinearLayout.class);
    target.mLicense = finder.findRequiredViewAsType(source, R.id.iv_paperwork_license, "field 'mLicense'", ImageView.class);
    target.mImagesView = finder.findRequiredViewAsType(source, R.id.view_paperwork_images, "field 'mImagesView'", ConstraintLayout.class);
    target.mImageIn = finder.findRequiredViewAsType(source, R.id.iv_paperwork_in, "field 'mImageIn'", ImageView.class);
    target.mImageOut = finder.findRequiredViewAsType(source, R.id.iv_paperwork_out, "field 'mImageOut'", ImageView.class);
    target.mSkill = finder.findRequiredViewAsType(source, R.id.tv_paperwork_skill, "field 'mSkill'", TextView.class);
    target.mSubmit = finder.findRequiredViewAsType(source, R.id.tv_paperwork_submit, "field 'mSubmit'", TextView.class);
    target.mNoImage = finder.findRequiredViewAsType(source, R.id.tv_paperwork_no_image, "field 'mNoImage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the fragment's click handlers and onActivityResult would find these fields
    // null, so nothing should reach them once unbind has run.
    target.mPrice = null;
    target.mLogo = null;
    target.mName = null;
    target.mStep = null;
    target.mLicenceView = null;
    target.mLicense = null;
    target.mImagesView = null;
    target.mImageIn = null;
    target.mImageOut = null;
    target.mSkill = null;
    target.mSubmit = null;
    target.mNoImage = null;

    this.target = null;
  }
}
