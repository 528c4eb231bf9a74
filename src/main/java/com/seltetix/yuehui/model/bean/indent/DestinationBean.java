package com.seltetix.yuehui.model.bean.indent;

import java.util.List;

/**
 * A named group of travel destinations, as listed in the destination assets.
 */
public class DestinationBean {
    private String name;
    private List<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
