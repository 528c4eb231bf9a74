/*
 * Declares user storage: an observable lookup by uid, plus insert, delete and update of a
 * UserBean.
 */
package com.seltetix.yuehui.database.dao;

import com.seltetix.yuehui.model.bean.user.UserBean;

import io.reactivex.Flowable;

public interface UserDao {
    Flowable<UserBean> getUser(String uid);

    void insert(UserBean user);

    void delete(UserBean user);

    void updateUser(UserBean users);
}
