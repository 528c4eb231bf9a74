/*
 * Fills and later clears the view fields of a VerifyCarInfoAdapter ViewHolder. The constructor
 * finds each view by id in the source through Butter Knife's Finder, and unbind sets every field
 * back to null. Each instance allows only one unbind call.
 */
package com.seltetix.yuehui.ui.verify.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class ViewHolderUnbinder<T extends VerifyCarInfoAdapter.ViewHolder> implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as cleared.
     */
    protected T target;

    public ViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each findRequired call throws an exception naming the field if the id is missing, and
        // the AsType variants also cast the view to the field's type.
        target.number = finder.findRequiredViewAsType(source, R.id.tv_car_info_position, "field 'number'", TextView.class);
        target.delete = finder.findRequiredViewAsType(source, R.id.iv_car_info_delete, "field 'delete'", ImageView.class);
        target.logo = finder.findRequiredViewAsType(source, R.id.iv_car_info_logo, "field 'logo'", ImageView.class);
        target.company = finder.findRequiredViewAsType(source, R.id.tv_car_info_company, "field 'company'", TextView.class);
        target.model = finder.findRequiredViewAsType(source, R.id.tv_car_info_model, "field 'model'", TextView.class);
        target.status = finder.findRequiredViewAsType(source, R.id.tv_car_info_status, "field 'status'", TextView.class);
        // line is a plain View, so no cast is needed.
        target.line = finder.findRequiredView(source, R.id.view_car_info_line, "field 'line'");
        target.tag = finder.findRequiredViewAsType(source, R.id.tv_car_info_image_tag, "field 'tag'", TextView.class);
        target.imageIn = finder.findRequiredViewAsType(source, R.id.iv_car_info_in, "field 'imageIn'", ImageView.class);
        target.imageOut = finder.findRequiredViewAsType(source, R.id.iv_car_info_out, "field 'imageOut'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.number = null;
        target.delete = null;
        target.logo = null;
        target.company = null;
        target.model = null;
        target.status = null;
        target.line = null;
        target.tag = null;
        target.imageIn = null;
        target.imageOut = null;

        this.target = null;
    }
}
