/*
 * Declares bulk inserts and observable reads for three resource tables: gifts, labels and
 * backgrounds. Reads come back as Flowables and include a lookup of one gift by id and a filter of
 * labels by type.
 */
package com.seltetix.yuehui.database.dao;

import com.seltetix.yuehui.model.bean.system.BackgroundBean;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ResourceDao {

    void insertAllGifts(List<GiftBean> gifts);

    void insertAllOrgans(List<OrganBean> Organs);

    void insertAllBg(List<BackgroundBean> backgrounds);

    Flowable<List<GiftBean>> getAllGifts();

    Flowable<GiftBean> findGiftById(String giftId);

    Flowable<List<OrganBean>> getAllOrgans();

    Flowable<List<OrganBean>> getOrgansByType(String labelType);

    Flowable<List<BackgroundBean>> getAllBg();
}
