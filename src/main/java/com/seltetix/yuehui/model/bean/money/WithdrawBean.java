/*
 * Withdrawal settings: a nested account with name and id, a balance kept as text, a minimum amount
 * and a rate. The balance is parsed to a double only when it is read.
 */
package com.seltetix.yuehui.model.bean.money;

public class WithdrawBean {
    private AccountBean account;
    private String      activityMoney;
    private int         minFetch;
    private double      fetchRate;

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    /**
     * Parses the stored string on every call, so "12.5" gives 12.5. Null throws
     * NullPointerException, and text that is not a number, such as "" or "abc", throws
     * NumberFormatException.
     */
    public double getActivityMoney() {
        return Double.valueOf(activityMoney);
    }

    public void setActivityMoney(String activityMoney) {
        this.activityMoney = activityMoney;
    }

    public int getMinFetch() {
        return minFetch;
    }

    public void setMinFetch(int minFetch) {
        this.minFetch = minFetch;
    }

    public double getFetchRate() {
        return fetchRate;
    }

    public void setFetchRate(int fetchRate) {
        this.fetchRate = fetchRate;
    }

    /**
     * Nested name and id pair held in the account field, with plain accessors.
     */
    public static class AccountBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
