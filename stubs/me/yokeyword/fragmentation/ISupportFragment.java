// Stand-in for Fragmentation (me.yokeyword): the fragment side of the stack, as the app's arrays
// of fragments and visibility checks see it.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    boolean isSupportVisible();

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    void onNewBundle(Bundle args);

    boolean onBackPressedSupport();
}
