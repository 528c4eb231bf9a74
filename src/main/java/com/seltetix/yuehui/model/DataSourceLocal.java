/*
 * Serves as the app's local store by implementing the user, resource and auth DAO interfaces,
 * forwarding each call to one of three injected DAOs chosen by data kind. User records go to the
 * user DAO; gifts, organs and backgrounds go to the resource DAO; auth records and the stored
 * video and photo times go to the auth DAO. The delegates are set only in the constructor and
 * never reassigned. Reads return the delegate's Flowable unchanged, and only getOrgansByType adds
 * logic of its own.
 */
package com.seltetix.yuehui.model;

import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.UserDao;
import com.seltetix.yuehui.model.bean.system.AuthBean;
import com.seltetix.yuehui.model.bean.system.BackgroundBean;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.bean.user.UserBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 本地数据源
 */
public class DataSourceLocal implements AuthDao, ResourceDao, UserDao {

    /**
     * Backs insert, updateUser, delete and getUser.
     */
    private UserDao mUserDao;
    /**
     * Typed ResourceDao despite its name; backs every gift, organ and background method.
     */
    private ResourceDao mSystemDao;
    /**
     * Backs the auth record writes and the per-id video and photo time reads and writes.
     */
    private AuthDao mAuthDao;

    /**
     * No null checks are made, so a null DAO fails with a NullPointerException only when a method
     * routed to it is called.
     */
    public DataSourceLocal(UserDao userDao, ResourceDao systemDao, AuthDao authDao) {
        this.mUserDao = userDao;
        this.mSystemDao = systemDao;
        this.mAuthDao = authDao;
    }

    @Override
    public void insert(UserBean user) {
        mUserDao.insert(user);
    }

    @Override
    public void updateUser(UserBean user) {
        mUserDao.updateUser(user);
    }

    @Override
    public void delete(UserBean user) {
        mUserDao.delete(user);
    }

    @Override
    public Flowable<UserBean> getUser(String uid) {
        return mUserDao.getUser(uid);
    }


    @Override
    public void insertAllGifts(List<GiftBean> giftList) {
        mSystemDao.insertAllGifts(giftList);
    }

    @Override
    public Flowable<List<GiftBean>> getAllGifts() {
        return mSystemDao.getAllGifts();
    }

    @Override
    public Flowable<GiftBean> findGiftById(String id) {
        return mSystemDao.findGiftById(id);
    }

    @Override
    public void insertAllOrgans(List<OrganBean> organList) {
        mSystemDao.insertAllOrgans(organList);
    }

    @Override
    public Flowable<List<OrganBean>> getAllOrgans() {
        return mSystemDao.getAllOrgans();
    }

    /**
     * A null constellation falls back to getAllOrgans, so null means no filter; an empty string is
     * not null and still goes to getOrgansByType.
     */
    @Override
    public Flowable<List<OrganBean>> getOrgansByType(String constellation) {
        return constellation == null ? mSystemDao.getAllOrgans() : mSystemDao.getOrgansByType(constellation);
    }

    @Override
    public void insertAllBg(List<BackgroundBean> bgList) {
        mSystemDao.insertAllBg(bgList);
    }

    @Override
    public Flowable<List<BackgroundBean>> getAllBg() {
        return mSystemDao.getAllBg();
    }

    @Override
    public void insertAuthInfo(AuthBean authBean) {
        mAuthDao.insertAuthInfo(authBean);
    }

    @Override
    public void updateAuthInfo(AuthBean authBean) {
        mAuthDao.updateAuthInfo(authBean);
    }

    /**
     * Pairs with lastVideoTime below; both reach the auth DAO keyed by the same id.
     */
    @Override
    public void updateVideoTime(String id, long mVideoTime) {
        mAuthDao.updateVideoTime(id, mVideoTime);
    }

    @Override
    public void updatePhotoTime(String id, long mPhotoTime) {
        mAuthDao.updatePhotoTime(id, mPhotoTime);
    }

    @Override
    public Flowable<Long> lastVideoTime(String id) {
        return mAuthDao.lastVideoTime(id);
    }

    @Override
    public Flowable<Long> lastPhotoTime(String id) {
        return mAuthDao.lastPhotoTime(id);
    }
}
