package com.seltetix.yuehui.model.bean.money;

import java.util.List;

/**
 * The pay ways the server offers (pay/getPayWayList). payClass names the channel, e.g.
 * alipayApp, wxpayAPP or wxpayH5.
 */
public class PayWayBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String payName;
        private String payClass;

        public String getId() {
            return id;
        }

        public String getPayName() {
            return payName;
        }

        public String getPayClass() {
            return payClass;
        }
    }
}
