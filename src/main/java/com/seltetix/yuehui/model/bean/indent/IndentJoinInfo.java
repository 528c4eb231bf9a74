/*
 * Holds one join record linking a user to an entry, with the status codes kept as constants. The
 * predicates first check whether the record's userId is the stored current user id, then test
 * status. getTipString and getInfoString check those predicates in a fixed order to pick text, and
 * a relation value of 2 overrides the tip.
 */
package com.seltetix.yuehui.model.bean.indent;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seltetix.yuehui.model.preferences.UserPreferences;

public class IndentJoinInfo {

    /**
     * Status codes compared against status; STATUS_CLOSED has no predicate of its own and matters
     * only through isShowAllButtons.
     */
    public static final String STATUS_LIKED = "0";
    public static final String STATUS_AGREED = "1";
    public static final String STATUS_REJECTED = "2";
    public static final String STATUS_THINKING = "3";
    public static final String STATUS_CLOSED = "4";

    @SerializedName(value = "indent_id")
    private String indentId;

    @SerializedName(value = "user_id")
    private String userId;

    @SerializedName(value = "indent_status")
    private String indentStatus;


    private String title;

    private String id;

    private String status;

    /**
     * Int code; only the value 2 is tested, in getTipString.
     */
    private int relation;


    /**
     * relation is checked before any status, so a value of 2 returns its message even for agreed
     * or rejected records.
     */
    public String getTipString() {
        if (relation == 2) {
            return "双方关系异常，不能进行聊天";
        }
        if (isSelfThinking()) {
            return "";
        }
        if (isSelfAgreed()) {
            return "";
        }
        if (isSelfRejected()) {
            return "您已拒绝对方，本次约会您不能再联系Ta";
        }
        if (isThinking()) {
            return "";
        }
        if (isRejected()) {
            return "对方已拒绝您，本次约会您不能再联系Ta";
        }
        if (isAgreed()) {
            return "";
        }
        return "";
    }


    /**
     * Checks run in order and the first match wins. A null, empty or "4" status matches none and
     * reaches the last line. For example, status "4" returns the waiting text on another user's
     * record and nickname + "想参与您的活动" on one's own.
     */
    public String getInfoString(String nickname) {
        if (isSelfThinking()) {
            return  nickname + "想参与您的活动";
        }
        if (isSelfAgreed()) {
            return "已和" + nickname + "达成活动意向";
        }
        if (isSelfRejected()) {
            return "您已拒绝了" + nickname + "的约会请求";
        }
        if (isThinking()) {
            return "已告知对方您感兴趣，等待对方回应";
        }
        if (isRejected()) {
            return nickname + "拒绝了您的约会请求";
        }
        if (isAgreed()) {
            return nickname +"已同意你的请求";
        }
        if (isInterested()) {
            return "已告知对方您感兴趣，等待对方回应";
        }
        return isSelf() ? nickname + "想参与您的活动" : "已告知对方您感兴趣，等待对方回应";
    }

    /**
     * Because "1234".contains("") is true, an empty status hides the buttons, and so do substrings
     * like "23". Only null, or a value that is not a substring of "1234", shows them.
     */
    public boolean isShowAllButtons() {
        // A status of "0" shows the buttons, and "1" to "4" hide them. A null status shows them.
        return isSelf() && (status == null || !"1234".contains(status));
    }

    public boolean isSelfAgreed() {
        return isSelf() && STATUS_AGREED.equals(status);
    }

    public boolean isSelfRejected() {
        return isSelf() && STATUS_REJECTED.equals(status);
    }

    public boolean isSelfThinking() {
        return isSelf() && STATUS_THINKING.equals(status);
    }

    public boolean isInterested() {
        return !isSelf() && STATUS_LIKED.equals(status);
    }

    /**
     * Any non-empty status counts, including "0" and "4".
     */
    public boolean isJoined() {
        return !isSelf() && !TextUtils.isEmpty(status);
    }

    public boolean isAgreed() {
        return !isSelf() && STATUS_AGREED.equals(status);
    }

    public boolean isRejected() {
        return !isSelf() && STATUS_REJECTED.equals(status);
    }

    public boolean isThinking() {
        return !isSelf() && STATUS_THINKING.equals(status);
    }

    /**
     * Calls equals on the stored id, so UserPreferences.getUserId() must not return null here; a
     * null userId simply gives false.
     */
    public boolean isSelf() {
        return UserPreferences.getUserId().equals(userId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndentStatus() {
        return indentStatus;
    }

    public void setIndentStatus(String indentStatus) {
        this.indentStatus = indentStatus;
    }

    public int getReltion() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
