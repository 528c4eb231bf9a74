/*
 * Loads a user's car check list and deletes entries from it, reporting to a CarListView.
 * loadCarList keeps a copy of the last list shown in carList, and deleteCarCheck reads that copy
 * by the position the view passes, so a load must have delivered a list before any delete.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.Nullable;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.system.CarListBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.CarListContract;
import com.seltetix.yuehui.presenter.contract.carlist.CarListView;

import java.util.ArrayList;
import java.util.List;

public class CarCheckPresenter extends BasePresenter<CarListView>
        implements CarListContract.Presenter {
    /**
     * Mirror of the rows the view currently shows; positions coming from the view index into it.
     */
    private List<CarListBean> carList = new ArrayList<>();
    private DataSourceRemote remoteSource;

    public CarCheckPresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void loadCarList(@Nullable String userId) {
        RequestParams params = new RequestParams().put("userId", userId);
        addDisposable(remoteSource.getCarList(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<CarListBean>>(view) {
                    @Override
                    public void onNext(List<CarListBean> carListBeanList) {
                        view.showCarList(carListBeanList);
                        // The cache is replaced, not merged, right after the view receives the
                        // same list.
                        carList.clear();
                        carList.addAll(carListBeanList);
                    }
                }));
    }

    @Override
    public void deleteCarCheck(int position) {
        // The entry is read before the request; a position outside carList throws
        // IndexOutOfBoundsException here and nothing is sent.
        final CarListBean car = carList.get(position);
        RequestParams params = new RequestParams().put("carCheckId", car.getId());
        addDisposable(remoteSource.deleteCarCheck(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The view drops the row too, so the positions stay aligned
                        int index = carList.indexOf(car);
                        if (index >= 0) {
                            carList.remove(index);
                            view.onCarRemoved(index);
                        }
                    }
                }));
    }

}
