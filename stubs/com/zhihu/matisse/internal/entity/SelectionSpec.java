// Stand-in for Matisse (com.zhihu.matisse): SelectionSpec, the options of the picker being opened.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.ui.widget.CropImageView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {

    private static SelectionSpec sInstance = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = EnumSet.allOf(MimeType.class);
    public int themeId;
    public boolean countable;
    public int maxSelectable = 1;
    public final List<Filter> filters = new ArrayList<>();
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public boolean isCrop;
    public CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE;
    public boolean isCropSaveRectangle;
    public ImageEngine imageEngine = new GlideEngine();

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    public static SelectionSpec getCleanInstance() {
        // Replaces the held object, so a spec fetched earlier keeps its old options; Matisse
        // resets its single instance in place.
        sInstance = new SelectionSpec();
        return sInstance;
    }
}
