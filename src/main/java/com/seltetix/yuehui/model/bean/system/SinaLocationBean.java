package com.seltetix.yuehui.model.bean.system;

/**
 * Province and city the server derives for the caller (util/getUserIpLocation).
 */
public class SinaLocationBean {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
