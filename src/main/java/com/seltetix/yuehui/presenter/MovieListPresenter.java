/*
 * Builds a signed request, fetches the movies from the remote source, unwraps the response
 * envelope and hands the list to the view.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.MovieListContract;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Loads the movie list for its view.
 */
public class MovieListPresenter extends BasePresenter<MovieListContract.View> implements MovieListContract.Presenter {
  
  private DataSourceRemote remoteSource;
  
  public MovieListPresenter(DataSourceRemote remoteSource) {
    this.remoteSource = remoteSource;
  }
  
  /**
   * Sends an unfiltered movie-list request whose only parameters are the timestamp and
   * signature.
   */
  @Override public void loadMovieList() {
    // One RequestParams per call; the signature and the signed map both come from this object, so
    // they share one timestamp.
    RequestParams params = new RequestParams();
    Flowable<HttpResponse<List<MovieBean>>> source =
        remoteSource.getMovieList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    // The thread switch is applied first, then responseTransformer unwraps the envelope; a code
    // other than 200 becomes an ApiException on the error path and onNext is never called.
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<List<MovieBean>>(view) {
						    // Receives the envelope's data list after unwrapping, not the whole
						    // HttpResponse.
						    @Override public void onNext(List<MovieBean> movieBeen) {
						      onMovieListLoaded(movieBeen);
						    }
						    
						    // Only forwards to the view; as a member of the anonymous subscriber
						    // it can be called only from inside it.
						    public void onMovieListLoaded(List<MovieBean> movieBeen) {
						      view.showMovieList(movieBeen);
						    }
						  }));
  }
}
