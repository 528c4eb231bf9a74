package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.PositionToggleContract;

public class NotificationSettingsPresenter extends BasePresenter<PositionToggleContract.View2> implements PositionToggleContract.Presenter {

    private DataSourceRemote remoteDataSource;

    public NotificationSettingsPresenter(DataSourceRemote remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * 设置块对象单按钮的点击方法
     *
     * @param position 点击的是哪个块
     * @param checked  是否被选中
     */
    @Override
    public void updateSetting(final int settingType, final boolean enabled) {
        // settingType is sent as the setting "type", and enabled as status "1" or "0".
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", String.valueOf(settingType))
                .put("status", enabled ? "1" : "0")
        ;
        addDisposable(remoteDataSource.updateSet(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }


                    public void handleResult(String result) {
                        // The toggle changes on screen only after the server answers. It uses the
                        // settingType and enabled values captured when the method was called.
                        view.onSettingUpdated(settingType, enabled);
                    }
                }));
    }
}
