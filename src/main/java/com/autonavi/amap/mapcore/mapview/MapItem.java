/*
 * Common contract for map items: visibility, identity, z-index, index and destruction.
 */
package com.autonavi.amap.mapcore.mapview;

public interface MapItem {

    void setVisible(boolean visible);

    boolean isSame(MapItem item);

    String getId();

    boolean isVisible();

    float getZIndex();

    int getIndex();

    void destroy();
}
