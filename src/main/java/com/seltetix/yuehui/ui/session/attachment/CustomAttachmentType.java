/*
 * Integer codes for two gift kinds, implicitly public static final.
 */
package com.seltetix.yuehui.ui.session.attachment;

public interface CustomAttachmentType {
    int INDENT_GIFT = 1;

    int NORMAL_GIFT = 2;

}
