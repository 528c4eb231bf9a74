/*
 * Exercises the Room-backed DataSourceLocal taken from the app component, covering users, gifts,
 * labels, backgrounds and per-user verification times. Writes go through io(), which blocks the
 * test until the write finishes on the IO scheduler. Reads either take the first emission with
 * blockingFirst, or subscribe a TestSubscriber and poll with latest() until a re-emission shows
 * the expected state. A fresh reference to the store is taken before each test.
 */
package com.seltetix.yuehui.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.bean.system.AuthBean;
import com.seltetix.yuehui.model.bean.system.BackgroundBean;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.bean.user.UserBean;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/**
 * The local database through DataSourceLocal from the built component, with
 * writes off the main thread as the presenters make them.
 */
public class LocalStoreTest extends JobTestCase {
    private DataSourceLocal local;

    @Before
    public void open() {
        local = App.getAppComponent().localDataSource();
    }

    /**
     * Runs the write on the IO scheduler and waits for it to complete, so the next line of the
     * test sees the write done.
     */
    private static void io(Runnable write) {
        Completable.fromRunnable(write).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** Waits until the stream's latest value passes the check (Room re-emits from its own threads). */
    private static <T> T latest(TestSubscriber<T> stream, Predicate<T> check) throws Exception {
        // Polls every 10 ms for up to five seconds and tests only the newest value, so stale
        // earlier emissions cannot end the wait. On timeout it fails and lists every value seen.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<T> values = stream.values();
            if (!values.isEmpty() && check.test(values.get(values.size() - 1))) {
                return values.get(values.size() - 1);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("latest value " + stream.values());
    }

    private static UserBean user(String id, String nickname, String avatar) {
        UserBean user = new UserBean();
        user.setUserId(id);
        user.setNickname(nickname);
        user.setAvatar(avatar);
        user.setMoney("0");
        return user;
    }

    /** Insert, update and replace each re-emit the user; after delete the user is gone. */
    @Test
    public void userCacheFollowsWrites() throws Exception {
        // Subscribed before any write, so each later write shows up as a new emission on this
        // stream.
        TestSubscriber<UserBean> cached = local.getUser("7").test();
        io(() -> local.insert(user("7", "甲", "a.jpg")));
        // The avatar comes back with a prefix added, so only its ending is compared.
        latest(cached, u -> "甲".equals(u.getNickname()) && u.getAvatar().endsWith("/a.jpg"));
        io(() -> local.updateUser(user("7", "乙", "b.jpg")));
        latest(cached, u -> "乙".equals(u.getNickname()) && u.getAvatar().endsWith("/b.jpg"));
        // Inserting an existing id replaces the row, and a null avatar reads back as empty text.
        io(() -> local.insert(user("7", "丙", null)));
        latest(cached, u -> "丙".equals(u.getNickname()) && u.getAvatar().isEmpty());
        io(() -> local.insert(user("8", "丁", null)));
        // Delete matches on the id alone; the nickname passed here differs from the stored one.
        io(() -> local.delete(user("7", "other fields do not matter", null)));
        // Opens a new subscription after the delete. User 8 is read first so the store is known to
        // be answering, then 300 ms pass with no value for user 7.
        TestSubscriber<UserBean> afterDelete = local.getUser("7").test();
        assertEquals("丁", local.getUser("8").blockingFirst().getNickname());
        afterDelete.await(300, TimeUnit.MILLISECONDS);
        afterDelete.assertNoValues();
    }

    /**
     * Gson accepts the lenient JSON below, with unquoted keys and single quotes, and reads it into
     * a list of the given element type.
     */
    private static <T> List<T> fromJson(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /** Gifts, labels and backgrounds are replaced by key; labels are read by type or all. */
    @Test
    public void resourcesAreKeptByKeyAndReadByType() {
        // Gift 1 is written twice. The second write replaces its price instead of adding a row,
        // which leaves two gifts in total.
        io(() -> local.insertAllGifts(fromJson("[{gift_id:'1',gift_name:'花',gift_price:'2'},"
                + "{gift_id:'2',gift_name:'车',gift_price:'99'}]", new TypeToken<List<GiftBean>>() {})));
        io(() -> local.insertAllGifts(fromJson("[{gift_id:'1',gift_name:'花',gift_price:'3'}]",
                new TypeToken<List<GiftBean>>() {})));
        assertEquals(2, local.getAllGifts().blockingFirst().size());
        assertEquals("3", local.findGiftById("1").blockingFirst().getGiftPrice());
        assertEquals("车", local.findGiftById("2").blockingFirst().getGiftName());

        io(() -> local.insertAllOrgans(fromJson("[{label_code:'a',label_name:'阳光',label_type:'1'},"
                + "{label_code:'b',label_name:'幽默',label_type:'1'},{label_code:'c',label_name:'旅行',label_type:'2'}]",
                new TypeToken<List<OrganBean>>() {})));
        // The order of rows from the type query is not fixed, so the codes are sorted before
        // comparing.
        List<String> codes = new ArrayList<>();
        for (OrganBean label : local.getOrgansByType("1").blockingFirst()) {
            codes.add(label.getLabelCode());
        }
        codes.sort(null);
        assertEquals(Arrays.asList("a", "b"), codes);
        // A null type returns labels of every type.
        assertEquals(3, local.getOrgansByType(null).blockingFirst().size());

        // The repeated path leaves only two backgrounds, so the path serves as the key.
        io(() -> local.insertAllBg(Arrays.asList(new BackgroundBean("bg/1.jpg"), new BackgroundBean("bg/2.jpg"),
                new BackgroundBean("bg/1.jpg"))));
        assertEquals(2, local.getAllBg().blockingFirst().size());
    }

    /** Verification times per user: a second insert keeps the first row, updates set one time each. */
    @Test
    public void verificationTimesAreKeptPerUser() throws Exception {
        // The second insert for user 42 sets no times and does not overwrite the first row, so the
        // video time stays at 100.
        AuthBean auth = new AuthBean();
        auth.setUserId("42");
        auth.setVisitVideoTime(100);
        auth.setVisitPhotoTime(200);
        io(() -> local.insertAuthInfo(auth));
        AuthBean again = new AuthBean();
        again.setUserId("42");
        io(() -> local.insertAuthInfo(again));
        assertEquals(100L, (long) local.lastVideoTime("42").blockingFirst());

        TestSubscriber<Long> photo = local.lastPhotoTime("42").test();
        latest(photo, t -> t == 200L);
        io(() -> local.updatePhotoTime("42", 300));
        latest(photo, t -> t == 300L);
        io(() -> local.updateVideoTime("42", 400));
        assertEquals(400L, (long) local.lastVideoTime("42").blockingFirst());

        // Updating with the bare bean writes its unset times, read back as zero, over both
        // columns.
        io(() -> local.updateAuthInfo(again));
        assertEquals(0L, (long) local.lastVideoTime("42").blockingFirst());
        assertEquals(0L, (long) local.lastPhotoTime("42").blockingFirst());
    }
}
