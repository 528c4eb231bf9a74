/*
 * Reads organs of a given type from the local data source, with no request parameters or signing,
 * and passes the emitted list to the view through showOrganList.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.OrganContract;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;

import java.util.List;

public class OrganTypePresenter extends BasePresenter<OrganContract.View2> implements OrganContract.Presenter {

    private DataSourceRemote remote;
    private DataSourceLocal local;

    public OrganTypePresenter(DataSourceRemote remote,DataSourceLocal local) {
        this.remote = remote;
        this.local = local;
    }

    public void loadOrgansByType(String type) {
        addDisposable(local.getOrgansByType(type)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(this::showOrgans)
        );
    }

    /**
     * Takes a raw List and forwards it unchanged to the view.
     */
    private void showOrgans(List organBeans) {
        view.showOrganList(organBeans);
    }

}
