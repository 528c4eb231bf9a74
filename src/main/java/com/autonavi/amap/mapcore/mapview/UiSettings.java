/*
 * Switches for map UI widgets and gestures: logo position, zoom controls and compass, and
 * per-gesture switches for zoom, tilt, rotate and scroll, with setAllGesturesEnabled as a combined
 * switch.
 */
package com.autonavi.amap.mapcore.mapview;

public interface UiSettings {
    void setLogoPosition(int logoPosition);

    void setAllGesturesEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    void setCompassEnabled(boolean enabled);

    boolean isCompassEnabled();

    boolean isZoomControlsEnabled();

    void setZoomGesturesEnabled(boolean enabled);

    boolean isZoomGesturesEnabled();

    void setTiltGesturesEnabled(boolean enabled);

    boolean isTiltGesturesEnabled();

    void setRotateGesturesEnabled(boolean enabled);

    boolean isRotateGesturesEnabled();

    void setScrollGesturesEnabled(boolean enabled);

    boolean isScrollGesturesEnabled();
}
