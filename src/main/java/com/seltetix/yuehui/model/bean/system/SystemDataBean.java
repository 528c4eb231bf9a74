/*
 * Holds one snapshot of app-wide settings as a tree of plain mutable objects: a DefaultShowBean
 * pair, an AppVersionBean, a mobileRex string, gifts, background photos, and VIP power and plan
 * data. Each nested static class only stores fields behind getters and setters, with no checks.
 * Unset object fields stay null, int and double fields stay 0, and boolean fields stay false.
 * Gift, BgPhotoBean, VipPowerBean and VipListBean each carry their own version int next to their
 * payload. BgPhotoBean.getList is the only method in the file that computes anything; it wraps
 * each stored url string.
 */
package com.seltetix.yuehui.model.bean.system;

import java.util.ArrayList;
import java.util.List;

public class SystemDataBean {

    private DefaultShowBean defaultShow;

    private AppVersionBean appVersion;
    /**
     * Kept as a raw String: nothing here parses or validates it, so getMobileRex returns exactly
     * what was set, or null.
     */
    private String mobileRex;
    /**
     * Gift is the nested class at the end of this file, holding a version and a GiftBean list.
     */
    private Gift gift;
    private BgPhotoBean bgPhoto;
    private VipPowerBean vipPower;
    /**
     * Pairs the plan list with a version number, where VipBean in this package holds a bare list
     * instead.
     */
    private VipListBean vipList;

    public DefaultShowBean getDefaultShow() {
        return defaultShow;
    }

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobileRex() {
        return mobileRex;
    }

    public void setMobileRex(String mobileRex) {
        this.mobileRex = mobileRex;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public BgPhotoBean getBgPhoto() {
        return bgPhoto;
    }

    public void setBgPhoto(BgPhotoBean bgPhoto) {
        this.bgPhoto = bgPhoto;
    }

    public VipPowerBean getVipPower() {
        return vipPower;
    }

    public void setVipPower(VipPowerBean vipPower) {
        this.vipPower = vipPower;
    }

    public VipListBean getVipList() {
        return vipList;
    }

    public void setVipList(VipListBean vipList) {
        this.vipList = vipList;
    }

    /**
     * Pairs two nested objects, user and indent, each with its own city and sex ints; both
     * references stay null until set.
     */
    public static class DefaultShowBean {

        private UserBean user;
        private IndentBean indent;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public IndentBean getIndent() {
            return indent;
        }

        public void setIndent(IndentBean indent) {
            this.indent = indent;
        }

        /**
         * Stores city and sex as plain ints with no range checks, so an unset field reads as 0 and
         * cannot be told apart from an explicit 0.
         */
        public static class UserBean {

            private int city;
            private int sex;

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }
        }

        /**
         * Has the same city and sex fields as UserBean but is a separate type, so one cannot be
         * passed where the other is expected.
         */
        public static class IndentBean {

            private int city;
            private int sex;

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }
        }
    }

    /**
     * getList returns the stored list itself, not a copy, so adding to or removing from it changes
     * this object.
     */
    public static class VipListBean {

        private int version;
        private List<ListBean> list;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One plan entry with an id, a name, content text and a price; the price is an int and no
         * unit is stated here.
         */
        public static class ListBean {

            private String content;
            private int id;
            private String name;
            private int price;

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
        }
    }

    /**
     * Holds two sets of the same feature names, one under user and one under vip, plus a version
     * int.
     */
    public static class VipPowerBean {

        private UserBean user;
        private VipBean vip;
        private int version;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public VipBean getVip() {
            return vip;
        }

        public void setVip(VipBean vip) {
            this.vip = vip;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Several fields use different types here than in VipBean: message, viewVideo and
         * liveWallDay are ints and fetchRate is a double. Values therefore cannot be copied field
         * by field between the two without conversion.
         */
        public static class UserBean {

            private int indentTotal;
            /**
             * A fractional value such as 0.5 is kept exactly here, but would not fit
             * VipBean.fetchRate, which is an int.
             */
            private double fetchRate;
            private int liveWallDay;
            private int message;
            private int facetime;
            private int viewVideo;
            private boolean viewTel;
            private boolean viewSecret;
            private boolean viewSexual;
            private boolean highSearch;

            public int getMessage() {
                return message;
            }

            public void setMessage(int message) {
                this.message = message;
            }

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
        }

        /**
         * Shares field names with UserBean but not all their types: message, viewVideo and
         * liveWallDay are booleans here and fetchRate is an int. indentTotal and facetime are ints
         * in both classes.
         */
        public static class VipBean {

            private int indentTotal;
            private int fetchRate;
            private boolean liveWallDay;
            private boolean message;
            private int facetime;
            private boolean viewVideo;
            private boolean viewTel;
            private boolean viewSecret;
            private boolean viewSexual;
            private boolean highSearch;

            public boolean isMessage() {
                return message;
            }

            public void setMessage(boolean message) {
                this.message = message;
            }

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
        }
    }

    /**
     * Keeps background urls as plain strings next to a version int; getList turns them into
     * BackgroundBean objects on demand.
     */
    public static class BgPhotoBean {

        private int version;
        private List<String> url;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public List<String> getUrl() {
            return url;
        }

        // Wraps each background url in a BackgroundBean.
        public List<BackgroundBean> getList() {
            // url must be non-null: a null url makes url.size() throw NullPointerException before
            // the loop runs. Sizing the list to url.size() means it never has to grow while it is
            // filled.
            List<BackgroundBean> list = new ArrayList<>(url.size());
            // Keeps the order of url, so for url [a, b] the result holds BackgroundBean(a) then
            // BackgroundBean(b); an empty url yields an empty list.
            for (String s : url) {
                list.add(new BackgroundBean(s));
            }
            // A new list is built on every call, so changing the returned list leaves url
            // untouched, and two calls return distinct BackgroundBean objects.
            return list;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }

    /**
     * Has the same version-plus-list shape as VipListBean, but its entries are GiftBean objects,
     * and getList hands back the stored list without copying.
     */
    public static class Gift {
        private int version;
        private List<GiftBean> list;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public List<GiftBean> getList() {
            return list;
        }

        public void setList(List<GiftBean> list) {
            this.list = list;
        }
    }
}
