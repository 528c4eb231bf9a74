package com.seltetix.yuehui.model.bean.system;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province with its cities, as listed in the area asset; the city pickers show the province.
 */
public class AreaBean implements IPickerViewData {
    private String province;
    private List<String> cities;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    @Override
    public String getPickerViewText() {
        return province;
    }
}
