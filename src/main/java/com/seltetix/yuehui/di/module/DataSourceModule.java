/*
 * Holds the App given at construction and builds the two data sources from arguments its callers
 * supply: DataSourceRemote from eight API service objects and DataSourceLocal from three DAOs. Its
 * package-private methods are called by AppFactory, DataSourceRemoteFactory and
 * DataSourceLocalFactory, which fetch the arguments from providers and reject null results.
 */
package com.seltetix.yuehui.di.module;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.UserDao;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.api.IndentService;
import com.seltetix.yuehui.api.MemberService;
import com.seltetix.yuehui.api.MoneyService;
import com.seltetix.yuehui.api.MoodService;
import com.seltetix.yuehui.api.PayService;
import com.seltetix.yuehui.api.RelationService;
import com.seltetix.yuehui.api.SystemService;
import com.seltetix.yuehui.api.UserApi;

public class DataSourceModule {

    private final App app;

    public DataSourceModule(App app) {
        this.app = app;
    }

    App getApp() {
        return this.app;
    }

    /**
     * Each call creates a new DataSourceRemote, and nothing is cached in this module.
     */
    DataSourceRemote createDataSourceRemote(SystemService service,
                                            UserApi userApi,
                                            MemberService memberService,
                                            MoodService moodService,
                                            IndentService indentService,
                                            RelationService relationService,
                                            MoneyService moneyService,
                                            PayService payService) {
        return new DataSourceRemote(service, userApi, memberService, moodService, indentService, relationService, moneyService, payService);
    }

    /**
     * Likewise returns a fresh DataSourceLocal on each call, wrapping the three DAOs passed in.
     */
    DataSourceLocal createDataSourceLocal(UserDao userDao,
                                          ResourceDao resourceDao,
                                          AuthDao authDao) {

        return new DataSourceLocal(userDao, resourceDao, authDao);
    }
}
