/*
 * Holds VIP data in two parts: a VipPowerBean with paired user and vip feature settings, and a
 * bare list of VipListBean plans. Compared with the VIP classes in SystemDataBean, there is no
 * version field on either part, and each feature set carries freeMsgNum instead of message. Plan
 * entries also carry an extra giftTip. All classes are plain holders whose getters return the
 * stored references, and VipListBean.toString is the only method that builds a value.
 */
package com.seltetix.yuehui.model.bean.system;

import java.util.List;

public class VipBean {
    private VipPowerBean vipPower;
    /**
     * A plain list of plans with no version beside it; getVipList returns this list itself, so
     * callers' edits reach this object.
     */
    private List<VipListBean> vipList;

    public VipPowerBean getVipPower() {
        return vipPower;
    }

    public void setVipPower(VipPowerBean vipPower) {
        this.vipPower = vipPower;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public void setVipList(List<VipListBean> vipList) {
        this.vipList = vipList;
    }

    /**
     * user and vip are separate nested types, and both stay null until set.
     */
    public static class VipPowerBean {

        private UserBean user;
        private VipDataBean vip;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public VipDataBean getVip() {
            return vip;
        }

        public void setVip(VipDataBean vip) {
            this.vip = vip;
        }

        /**
         * Holds the user-side feature fields: fetchRate is a double and liveWallDay and viewVideo
         * are ints, where VipDataBean holds an int and booleans for the same names. facetime,
         * indentTotal and freeMsgNum are ints in both classes.
         */
        public static class UserBean {

            private int indentTotal;
            private double fetchRate;
            private int liveWallDay;
            private int facetime;
            private int viewVideo;
            private boolean viewTel;
            private boolean viewSecret;
            private boolean viewSexual;
            private boolean highSearch;
            /**
             * Reads 0 when unset, so an absent value and an explicit zero look the same to
             * callers.
             */
            private int freeMsgNum;

            public int getFacetime() {
                return facetime;
            }

            public void setFacetime(int facetime) {
                this.facetime = facetime;
            }

            public int getViewVideo() {
                return viewVideo;
            }

            public void setViewVideo(int viewVideo) {
                this.viewVideo = viewVideo;
            }

            public boolean isViewTel() {
                return viewTel;
            }

            public void setViewTel(boolean viewTel) {
                this.viewTel = viewTel;
            }

            public boolean isViewSecret() {
                return viewSecret;
            }

            public void setViewSecret(boolean viewSecret) {
                this.viewSecret = viewSecret;
            }

            public boolean isViewSexual() {
                return viewSexual;
            }

            public void setViewSexual(boolean viewSexual) {
                this.viewSexual = viewSexual;
            }

            public boolean isHighSearch() {
                return highSearch;
            }

            public void setHighSearch(boolean highSearch) {
                this.highSearch = highSearch;
            }

            public int getIndentTotal() {
                return indentTotal;
            }

            public void setIndentTotal(int indentTotal) {
                this.indentTotal = indentTotal;
            }

            public int getLiveWallDay() {
                return liveWallDay;
            }

            public void setLiveWallDay(int liveWallDay) {
                this.liveWallDay = liveWallDay;
            }

            public double getFetchRate() {
                return fetchRate;
            }

            public void setFetchRate(double fetchRate) {
                this.fetchRate = fetchRate;
            }

            public int getFreeMsgNum() {
                return freeMsgNum;
            }

            public void setFreeMsgNum(int freeMsgNum) {
                this.freeMsgNum = freeMsgNum;
            }
        }

        /**
         * Mirrors UserBean's field names. Because liveWallDay and viewVideo are booleans here and
         * fetchRate is an int, a UserBean fetchRate of 1.5 has no exact counterpart in this class.
         */
        public static class VipDataBean {

            private int indentTotal;
            private int fetchRate;
            private boolean liveWallDay;
            private int facetime;
            private boolean viewVideo;
            private boolean viewTel;
            private boolean viewSecret;
            private boolean viewSexual;
            private boolean highSearch;
            private int freeMsgNum;

            public int getFacetime() {
                return facetime;
            }

            public void setFacetime(int facetime) {
                this.facetime = facetime;
            }

            public boolean isViewVideo() {
                return viewVideo;
            }

            public void setViewVideo(boolean viewVideo) {
                this.viewVideo = viewVideo;
            }

            public boolean isViewTel() {
                return viewTel;
            }

            public void setViewTel(boolean viewTel) {
                this.viewTel = viewTel;
            }

            public boolean isViewSecret() {
                return viewSecret;
            }

            public void setViewSecret(boolean viewSecret) {
                this.viewSecret = viewSecret;
            }

            public boolean isViewSexual() {
                return viewSexual;
            }

            public void setViewSexual(boolean viewSexual) {
                this.viewSexual = viewSexual;
            }

            public boolean isHighSearch() {
                return highSearch;
            }

            public void setHighSearch(boolean highSearch) {
                this.highSearch = highSearch;
            }

            public int getIndentTotal() {
                return indentTotal;
            }

            public void setIndentTotal(int indentTotal) {
                this.indentTotal = indentTotal;
            }

            public boolean isLiveWallDay() {
                return liveWallDay;
            }

            public void setLiveWallDay(boolean liveWallDay) {
                this.liveWallDay = liveWallDay;
            }

            public int getFetchRate() {
                return fetchRate;
            }

            public void setFetchRate(int fetchRate) {
                this.fetchRate = fetchRate;
            }

            public int getFreeMsgNum() {
                return freeMsgNum;
            }

            public void setFreeMsgNum(int freeMsgNum) {
                this.freeMsgNum = freeMsgNum;
            }
        }
    }

    /**
     * One plan entry: a name, an int price, content text, an id, and a giftTip string that
     * SystemDataBean's plan entries lack.
     */
    public static class VipListBean {

        private String name;
        private int price;
        private String content;
        private int id;
        private String giftTip;

        /**
         * Builds text such as VipListBean{name='x', price=30, content='y', id=2}. giftTip is not
         * part of it, and a null name or content prints as null inside the quotes because string
         * concatenation turns null into that word.
         */
        @Override
        public String toString() {
            return "VipListBean{" +
                    "name='" + name + '\'' +
                    ", price=" + price +
                    ", content='" + content + '\'' +
                    ", id=" + id +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGiftTip() {
            return giftTip;
        }

        public void setGiftTip(String giftTip) {
            this.giftTip = giftTip;
        }
    }
}
