/*
 * Pages through the user's blacklist and removes users from it, reporting to a FriendView. The
 * pageIndex field is the only shared state: refreshBlackList resets it and loadBlackList advances
 * it, so each load asks for the next page.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.FriendContract;
import com.seltetix.yuehui.presenter.contract.friend.FriendView;

import java.util.List;

public class BlacklistPresenter extends BasePresenter<FriendView>
        implements FriendContract.Presenter {

    /**
     * Last page requested; 0 means none yet, since page numbers sent to the server start at 1.
     */
    private int pageIndex = 0;
    private DataSourceRemote remoteSource;

    public BlacklistPresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void refreshBlackList() {
        // Reset to 0 so the pre-increment in loadBlackList asks for page 1 again.
        pageIndex = 0;
        loadBlackList();
    }

    @Override
    public void loadBlackList() {
        RequestParams params = new RequestParams();
        // Incremented before the request, whatever its outcome: a refresh sends page 1, then each
        // further load sends 2, 3 and so on.
        params.put("page", String.valueOf(++pageIndex));
        addDisposable(remoteSource.getBlackList(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<FriendBean>>(view) {
                    @Override
                    public void onNext(List<FriendBean> friendList) {
                        view.showFriendList(friendList);
                    }
                }));
    }

    @Override
    public void removeFromBlacklist(int position, String friendId) {
        RequestParams params = new RequestParams();
        // Only friendId goes to the server; position is captured purely to tell the view which row
        // to drop once the call completes.
        params.put("friendId", friendId);
        addDisposable(remoteSource.unShield(SessionSigner.sign(params.getTimestamp()),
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
                        view.onBlacklistRemoved(position);
                    }
                }));
    }

}
