// Stand-in for Matisse (com.zhihu.matisse): Filter, decides whether an image may be chosen.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {

    /** Null accepts the item; otherwise the cause is shown and the item is not chosen. */
    public abstract IncapableCause filter(Context context, Item item);
}
