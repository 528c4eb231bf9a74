/*
 * One label as Gson reads it from the label_* keys; every field is a String with both getter and
 * setter, so values can be filled or changed after parsing. checked is transient, so Gson skips it
 * and each parsed label starts unchecked.
 */
package com.seltetix.yuehui.model.bean.system;

import com.google.gson.annotations.SerializedName;

/**
 * A user label (label/getList, Room table labels). labelType is "1" male, "2" female, "3" both.
 * checked is kept on the client only.
 */
public class OrganBean {
    @SerializedName("label_code")
    private String labelCode;
    @SerializedName("label_name")
    private String labelName;
    @SerializedName("label_type")
    private String labelType;
    @SerializedName("label_status")
    private String labelStatus;
    /**
     * The key label_sort lands in the field sort, so getSort and setSort are its accessors; the
     * value stays text.
     */
    @SerializedName("label_sort")
    private String sort;
    /**
     * transient keeps Gson from filling or writing this flag, so it starts false and changes only
     * through setChecked.
     */
    private transient boolean checked;

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getLabelStatus() {
        return labelStatus;
    }

    public void setLabelStatus(String labelStatus) {
        this.labelStatus = labelStatus;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
