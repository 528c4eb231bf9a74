// Stand-in for Android-PickerView (com.bigkoo.pickerview): an option item that gives its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
