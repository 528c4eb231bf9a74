/*
 * Marker-specific extension of MapElement that adds icon setting, clickability, id, title and the
 * list of icons.
 */
package com.autonavi.amap.mapcore.mapview;

import com.amap.api.maps.model.BitmapDescriptor;

import java.util.ArrayList;

public interface MarkerOverlay extends MapElement {

    void setIcon(BitmapDescriptor bitmapDescriptor);

    void setClickable(boolean clickable);

    String getId();

    String getTitle();

    ArrayList<BitmapDescriptor> getIcons();

    boolean isClickable();
}
