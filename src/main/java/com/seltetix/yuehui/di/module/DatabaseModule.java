/*
 * Builds the Room database and hands out its three DAOs, each read from whichever database
 * instance is passed in.
 */
package com.seltetix.yuehui.di.module;

import android.arch.persistence.room.Room;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.database.BaseAppDatabase;
import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.UserDao;

public class DatabaseModule {

    // Opens the Room database stored in "yuehui.db".
    BaseAppDatabase provideDatabase(){
        // When no migration path exists, fallbackToDestructiveMigration makes Room drop and
        // recreate the tables, losing stored rows rather than failing; the context comes from the
        // App singleton.
        return (BaseAppDatabase) Room.databaseBuilder(App.getInstance().getApplicationContext(),
                BaseAppDatabase.class, "yuehui.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    UserDao provideFirstDao(BaseAppDatabase database){
        return database.getUserDao();
    }

    ResourceDao provideSecondDao(BaseAppDatabase database){
        return database.getGiftDao();
    }

    AuthDao provideThirdDao(BaseAppDatabase database){
        return database.getAuthInfoDao();
    }

}
