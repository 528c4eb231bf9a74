// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase):
// the largest edge of a picture in the chat list.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderThumbBase {
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ScreenUtil.screenWidth);
    }
}
