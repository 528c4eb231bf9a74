/*
 * Callback interface whose single method receives one string value.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

public interface StringClickListener {
    void clicked(String s);
}
