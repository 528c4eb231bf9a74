/*
 * Entry for a picker view: getPickerViewText shows item1, and items holds the values offered
 * alongside it, built once in the constructor from item1 and an upper bound.
 */
package com.seltetix.yuehui.model.bean.system;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class PickerItem implements IPickerViewData {
    private String       item1;
    private List<String> items;

    @Override
    public String getPickerViewText() {
        return item1;
    }

    /**
     * For a number, items runs from item1 + 1 up to constrain, so ("20","23") gives 21, 22, 23.
     * For ("25","25") the loop adds nothing and the later check adds "25". "不限" gives ["不限"],
     * item1 above constrain leaves the list empty, and other non-numeric text throws
     * NumberFormatException.
     */
    public PickerItem(String item1, String constrain) {
        this.items = new ArrayList<>();
        this.item1 = item1;
        if (!"不限".equals(item1)) {
            for (int i = Integer.valueOf(item1) + 1; i <= Integer.valueOf(constrain); i++) {
                items.add(String.valueOf(i));
            }
        } else {
            items.add("不限");
        }
        if (item1.equals(constrain) && !"不限".equals(item1)) {
            items.add(constrain);
        }
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
