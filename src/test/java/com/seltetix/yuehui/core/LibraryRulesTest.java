/*
 * Checks the library helpers the app relies on for request signing, session signatures, the
 * password transform and time formatting. Signed maps from RequestParams are stripped of their
 * sign entry and re-signed with SignUtils for comparison. Session signatures are read after the
 * user id and token are stored in UserPreferences. Relative times go through beans built by Gson
 * from a seconds timestamp, and the expected values come from the current clock or from a fixed
 * calendar time.
 */
package com.seltetix.yuehui.core;

import com.google.gson.Gson;
import com.seltetix.library.util.DateUtils;
import com.seltetix.library.util.EncryptUtils;
import com.seltetix.library.util.SignUtils;
import com.seltetix.library.util.TimeUtils;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the maker's library (signing, dates, password transform) as the app calls them. */
public class LibraryRulesTest extends JobTestCase {

    /**
     * Copies the map and drops sign, which leaves exactly the entries the signature is expected to
     * cover. Copying keeps the caller's signed map unchanged.
     */
    private static Map<String, String> unsigned(Map<String, String> signed) {
        Map<String, String> copy = new HashMap<>(signed);
        copy.remove("sign");
        return copy;
    }

    /** Signed parameters: the same entries sign alike; a changed value or a missing key does not; nulls are left out. */
    @Test
    public void requestParamsAreSignedOverAllEntries() {
        // The null value for x is put on purpose, so the last check can show that it takes no part
        // in the signature.
        Map<String, String> signed = new RequestParams().put("mobile", "13912345678").put("type", "4").put("x", null)
                .toSignedMap();
        // toSignedMap adds timestamp and nonce itself, so the signature covers them as well.
        assertTrue(signed.containsKey("timestamp") && signed.containsKey("nonce"));
        String sign = signed.get("sign");
        // Re-signing the remaining entries must reproduce sign. Each following variant then
        // changes one entry and compares against it.
        assertEquals(sign, SignUtils.sign(unsigned(signed)));

        Map<String, String> changed = unsigned(signed);
        changed.put("type", "5");
        assertNotEquals(sign, SignUtils.sign(changed));
        Map<String, String> missing = unsigned(signed);
        missing.remove("nonce");
        assertNotEquals(sign, SignUtils.sign(missing));
        Map<String, String> withNull = unsigned(signed);
        withNull.put("x", null);
        assertEquals("a null value signs like a missing key", sign, SignUtils.sign(withNull));
    }

    /** The session header signs id, token and time, ends with the user id, and follows a new token. */
    @Test
    public void sessionSignatureFollowsTheStoredUser() {
        UserPreferences.saveUserId("61");
        UserPreferences.saveUserToken("token-a");
        // Signing reads the stored id and token on each call, so a token saved later changes the
        // result with no reset in between.
        String first = SessionSigner.sign("1700000000");
        assertTrue(first.endsWith("-61"));
        assertEquals(first, SessionSigner.sign("1700000000"));
        assertNotEquals(first, SessionSigner.sign("1700000001"));
        UserPreferences.saveUserToken("token-b");
        assertNotEquals("a new token signs anew", first, SessionSigner.sign("1700000000"));
    }

    /** The password transform is stable, differs per password and is not the password. */
    @Test
    public void passwordTransformIsStableAndHidden() {
        String sent = EncryptUtils.encrypt("secret12");
        assertEquals(sent, EncryptUtils.encrypt("secret12"));
        assertNotEquals(sent, EncryptUtils.encrypt("secret13"));
        // The transform gives 32 characters and does not contain the input text.
        assertTrue(!sent.contains("secret12") && sent.length() == 32);
    }

    /** Relative times of moods and invitations: just now, minutes, hours, yesterday, then the date. */
    @Test
    public void timesAreShownRelativeToNow() {
        // Beans get whole seconds because millis / 1000 truncates. The minute and hour cases
        // therefore subtract an extra second to stay past their boundary: 5 min + 1 s ago still
        // truncates to at least 300 s ago.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", mood(now - 20_000).getCreateTime());
        assertEquals("5分钟前", mood(now - 5 * 60_000 - 1000).getCreateTime());
        assertEquals("3小时前", invitation(now - 3 * 3_600_000 - 1000).getPublishTime());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Midnight at the start of yesterday is always on the previous calendar day, whatever the
        // current time.
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        assertEquals("昨天", mood(yesterday.getTimeInMillis()).getCreateTime());
        // Thirty days back is past yesterday, so a date is shown: invitations use MM-dd and moods
        // add the year as yyyy-MM-dd.
        long monthAgo = now - 30 * 86_400_000L;
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(monthAgo),
                invitation(monthAgo).getPublishTime());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(monthAgo),
                mood(monthAgo).getCreateTime());
        // A time a minute ahead shows as just now, not as a negative age.
        assertEquals("刚刚", mood(now + 60_000).getCreateTime());
    }

    /**
     * The mood bean reads createTime and the invitation bean reads createtime, each as a seconds
     * string.
     */
    private static MoodBean mood(long millis) {
        return new Gson().fromJson("{\"createTime\":\"" + millis / 1000 + "\"}", MoodBean.class);
    }

    private static IndentListBean invitation(long millis) {
        return new Gson().fromJson("{\"createtime\":\"" + millis / 1000 + "\"}", IndentListBean.class);
    }

    /** Chat-list times: clock time today, 昨天 the day before, the date before that; dates read leniently. */
    @Test
    public void chatTimesAndDates() {
        // A fixed noon makes the expected strings independent of the real clock.
        Calendar noon = Calendar.getInstance();
        noon.set(2024, Calendar.MARCH, 10, 12, 0, 0);
        long now = noon.getTimeInMillis();
        // 3 h 55 min before noon is 08:05 the same day. 13 h before noon is 23:00 on the previous
        // day. 48 h before is two days back, which is shown as a full date.
        assertEquals("08:05", TimeUtils.formatTime(now - (3 * 60 + 55) * 60_000L, now));
        assertEquals("昨天", TimeUtils.formatTime(now - 13 * 3_600_000L, now));
        assertEquals("2024-03-08", TimeUtils.formatTime(now - 48 * 3_600_000L, now));
        // A single-digit month and day still parse under the two-digit pattern and come back
        // padded.
        assertEquals("1900-01-01", DateUtils.format(DateUtils.parse("1900-1-1", "yyyy-MM-dd"), "yyyy-MM-dd"));
    }
}
