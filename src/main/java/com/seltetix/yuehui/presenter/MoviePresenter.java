/*
 * Loads one movie's details. The id goes into signed request params, responseTransformer unwraps
 * the response on the main thread, and the bean is passed to view.showMovie.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.contract.MovieContract;

public class MoviePresenter extends BasePresenter<MovieContract.View> implements MovieContract.Presenter {
    private DataSourceRemote dataSource;

    public MoviePresenter(DataSourceRemote dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadMovieDetail(int id) {
        // Fresh params for each call; SessionSigner signs the timestamp of this same object, so
        // the params and the signature must come from one instance.
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(id));
        // Server error codes and network failures become view messages. The id is sent as decimal
        // text.
        addDisposable(dataSource.getMovieDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<MovieBean>(view) {
                    // Not called when the server returns 200 with null data, so in that case the
                    // view receives neither a movie nor an error.
                    @Override
                    public void onNext(MovieBean bean) {
                        showMovie(bean);
                    }
                }));
    }

    private void showMovie(MovieBean bean) {
        view.showMovie(bean);
    }
}
