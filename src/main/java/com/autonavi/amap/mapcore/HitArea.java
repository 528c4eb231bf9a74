/*
 * Holds a clickable region as a bounding rectangle plus optional point arrays, and answers hit
 * tests against the rectangle alone.
 */
package com.autonavi.amap.mapcore;

import android.graphics.Rect;

public class HitArea {
    public Rect bounds = new Rect();//可点击的区域（外接矩形）
    public IPoint[] points = null;
    public FPoint[] fPoints = null;
    public Rect getBounds() {
        return bounds;
    }
    public IPoint[] getPoints() {
        return points;
    }
    /**
     * A null bounds always reports a miss.
     */
    public boolean contains(int x,int y){
        if(bounds != null){
            return bounds.contains(x,y);
        }
        return false;
    }
}
