/*
 * Contract for a positioned map element such as a marker: order, angle, scale, rotation and
 * position, alpha and anchor, flat and draggable flags, visibility, name and identity comparison.
 */
package com.autonavi.amap.mapcore.mapview;

import com.amap.api.maps.model.LatLng;

public interface MapElement {

    int getOrder();

    float getAngle();

    void setAlpha(float alpha);

    void setAnchor(float anchorU, float anchorV);

    void setPosition(LatLng position);

    boolean isSame(MapElement element);

    void setFlat(boolean mFlat);

    void setDraggable(boolean draggable);

    boolean isDraggable();

    boolean isVisible();

    float getScale();

    float getRotation();

    LatLng getPosition();

    String getName();

}
