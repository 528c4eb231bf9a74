/*
 * Publishing contract for a new invitation. Photos are uploaded from a Context and file paths, and
 * each publishInvitation overload takes photos as a String, matching the joined URLs that
 * onPhotosUploaded delivers.
 */
package com.seltetix.yuehui.contract;

import android.content.Context;

import java.util.List;

public interface InputContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void uploadPhotos(Context context, List<String> filePaths);

        void publishInvitation(String site, String travelSense, String travelHope, String peopleSex,
                String peopleStr, String travelDateStr, String travelDateTime, String playDays,
                String tripMode, String payType, boolean isPublic, String content, String photos);

        /**
         * The overloads differ by parameter types. Both start with Strings, but only this one adds
         * lat and lon as doubles and ends with a movieId, while the other carries a boolean
         * isPublic.
         */
        void publishInvitation(String type, String site, String peopleStr, String peopleSex,
                String payType, String travelDateStr, String travelDateTime, String playDays,
                String tripMode, String content, String photos, String need, String theme,
                String travelSense, String travelHope, double lat, double lon, String movieId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * The uploaded photo URLs joined by "|"; then the published invitation's id.
         */
        void onPhotosUploaded(String photoUrls);

        void onIndentPublished(String indentId);
    }

    interface View2 extends View {
    }

}
