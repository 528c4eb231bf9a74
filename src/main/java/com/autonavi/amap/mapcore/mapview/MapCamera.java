/*
 * Camera contract for a map item: sets rotation, mode, target position, zoom and camera type, and
 * reads back zoom, mode and type.
 */
package com.autonavi.amap.mapcore.mapview;

import com.amap.api.maps.model.LatLng;

public interface MapCamera extends MapItem {

    void setRotation(double rotation);

    void setMode(int mode);

    void setTarget(LatLng target);

    void setZoom(float zoom);

    void setCameraType(int amapCameraType);

    float getZoom();

    int getMode();

    int getCameraType();

}
