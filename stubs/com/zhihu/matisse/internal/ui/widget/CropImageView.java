// Stand-in for Matisse (com.zhihu.matisse, the crop-capable fork): CropImageView's crop shapes.
package com.zhihu.matisse.internal.ui.widget;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
