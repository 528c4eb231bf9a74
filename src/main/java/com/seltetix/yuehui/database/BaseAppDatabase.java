/*
 * Abstract Room database whose three abstract getters hand callers a UserDao, a ResourceDao and an
 * AuthDao; a subclass supplies the instances and the schema.
 */
package com.seltetix.yuehui.database;

import android.arch.persistence.room.RoomDatabase;

import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.UserDao;

/**
 * Per: 创建基类数据库数据库
 */
public abstract class BaseAppDatabase extends RoomDatabase {

    public abstract UserDao getUserDao();

    public abstract ResourceDao getGiftDao();

    public abstract AuthDao getAuthInfoDao();

}
