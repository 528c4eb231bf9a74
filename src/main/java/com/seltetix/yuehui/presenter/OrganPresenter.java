/*
 * Reads all organ entries from the local data source on the io pool and passes the list to
 * view.showOrgans on the main thread.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.contract.OrganListContract;

import java.util.List;

public class OrganPresenter extends BasePresenter<OrganListContract.View> implements OrganListContract.Presenter {
    private DataSourceLocal dataSource;

    public OrganPresenter(DataSourceLocal dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadOrgans() {
        addDisposable(dataSource.getAllOrgans()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(list -> {
                    showOrgans(list);
                }));
    }

    private void showOrgans(List list) {
        view.showOrgans(list);
    }
}
