// Stand-in for Android-PickerView (com.bigkoo.pickerview): OptionsPickerView, one- or two-level
// option wheels (the second level follows the first) in a dialog; on 确定 the listener gets the
// chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.outSideCancelable);
        this.listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(context);
        wheel1 = new NumberPicker(context);
        fill(wheel1, options1Items, option1);
        layout.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (options2Items != null) {
            wheel2 = new NumberPicker(context);
            fill(wheel2, subItems(wheel1.getValue()), option2);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, subItems(newVal), 0));
            layout.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return layout;
    }

    private List<T> subItems(int index) {
        return index < options2Items.size() ? options2Items.get(index) : null;
    }

    /** Shows the items' texts on the wheel and selects the index (kept within the list). */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    @Override
    protected void onSubmit(View clickView) {
        option1 = wheel1.getValue();
        option2 = wheel2 != null ? wheel2.getValue() : 0;
        if (listener != null) {
            // The third index is always 0 because this stub builds at most two wheels, whereas the
            // library also offers a third linked level through a three-list setPicker.
            listener.onOptionsSelect(option1, option2, 0, clickView);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Whether a touch outside the picker closes it. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
