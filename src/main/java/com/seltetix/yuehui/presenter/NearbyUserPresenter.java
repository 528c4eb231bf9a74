/*
 * Fetches nearby users with filter and paging parameters, and a city's star users, for the
 * attached view. loadNearbyUsers builds its request from the filter arguments plus the latitude
 * and longitude stored in LocationPrefs, signs the timestamp with SessionSigner, and posts results
 * to showVicinityUsers. refreshNearbyUsers resets paging before it delegates to loadNearbyUsers.
 * loadCityStars sends only the city and sex, and its results go to showCityStars.
 */
package com.seltetix.yuehui.presenter;

import android.text.TextUtils;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.VicinityUserContract;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.user.VicinityUserBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

import java.util.List;

public class NearbyUserPresenter extends BasePresenter<VicinityUserContract.View2> implements VicinityUserContract.Presenter {

    private DataSourceRemote remote;
    /**
     * Last page requested, shared by refreshNearbyUsers and loadNearbyUsers. Each load raises it
     * by one before sending, so after a refresh the request carries page "1".
     */
    private int page = 0;

    public NearbyUserPresenter(DataSourceRemote remote) {
        this.remote = remote;
    }

    public void refreshNearbyUsers(String orderType, String sex, String city, String isHaveVideo,
                                   String ageBegin, String ageEnd, String heightBegin,
                                   String heightEnd, String userLabel) {
        page = 0;
        loadNearbyUsers(orderType, sex, city, isHaveVideo, ageBegin, ageEnd, heightBegin, heightEnd, userLabel);
    }

    public void loadNearbyUsers(String orderType, String sex, String city, String isHaveVideo,
                                String ageBegin, String ageEnd, String heightBegin,
                                String heightEnd, String userLabel) {
        RequestParams params = new RequestParams();
        params.put("orderType", orderType);
        params.put("sex", sex);
        // "全部" (all) means no city filter
        params.put("locality", TextUtils.equals(city, "全部") ? null : city);
        params.put("isHaveVideo", isHaveVideo);
        params.put("ageBegin", ageBegin);
        params.put("ageEnd", ageEnd);
        params.put("heightBegin", heightBegin);
        // The counter moves on even if this request later fails, so the next call asks for the
        // following page.
        params.put("page", String.valueOf(++page));
        params.put("heightEnd", heightEnd);
        params.put("userLabel", userLabel);
        // The coordinates are read from LocationPrefs at call time and turned into strings with
        // String.valueOf, so each page uses the location stored when that page is requested.
        params.put("lat", String.valueOf(LocationPrefs.getLatitude()));
        params.put("lon", String.valueOf(LocationPrefs.getLongitude()));
        addDisposable(remote.getNearbyUsers(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<VicinityUserBean>>(view) {

                    @Override
                    public void onNext(List<VicinityUserBean> data) {
                        view.showVicinityUsers(data);
                    }

                })
        );
    }

    public void loadCityStars(String city, String sex) {
        RequestParams params = new RequestParams();
        params.put("locality", city).put("sex", sex);
        // getCityStar receives only the signed map, with no SessionSigner argument, and this call
        // leaves the page counter untouched.
        addDisposable(remote.getCityStar(params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<VicinityUserBean>>(view) {

                    @Override
                    public void onNext(List<VicinityUserBean> data) {
                        view.showCityStars(data);
                    }

                })
        );
    }

}
