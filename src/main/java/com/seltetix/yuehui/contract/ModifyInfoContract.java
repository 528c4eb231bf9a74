/*
 * Declares a presenter that uploads images and submits car details as Strings, with isPrivacy also
 * a String. The view shows a name, phone and address and clears its input.
 */
package com.seltetix.yuehui.contract;

public interface ModifyInfoContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void uploadImage(String filePath);

        void uploadImages(String imagePath, String url);

        void checkCar(String identityCard, String drivingLicense, String carBrandId,
                String carColor, String isPrivacy);

        void showBalance();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showName(String name);

        void showPhone(String phone);

        void showAddress(String address);

        void clearInput();
    }

    interface View2 extends View {
    }

}
