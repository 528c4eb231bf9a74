/*
 * Base for pooled gesture operations applied to a GLMapState: subclasses implement apply and share
 * the offset fields, whose halves serve as a screen midpoint, and the last touch point used as
 * pivot when pivoted is set. applyAt converts a screen pixel into a map point for them.
 */
package com.autonavi.amap.mapcore.operation;

import android.graphics.Point;

import com.autonavi.ae.gmap.BaseOperation;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.IPoint;

public abstract class MapOperation extends BaseOperation {
    public int offsetX = 0;
    public int offsetY = 0;

    public boolean started = false;

    public boolean pivoted = false;

    public int lastX;
    public int lastY;

	private int type = 0;

    public MapOperation(int type) {
		this.type = type;
	}

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns every field, type included, to zero or false; pooled subclasses call it before
     * reinitializing a reused instance.
     */
    public void reset() {
        offsetX = 0;
        offsetY = 0;

        this.type = 0;
        this.started = false;
        this.pivoted = false;

        this.lastX = 0;
        this.lastY = 0;
    }

    public abstract void apply(GLMapState mapEngine);


    protected void applyAt(GLMapState mapEngine, int nPixelX, int nPixelY, IPoint point) {
        mapEngine.screenToMapPoint(nPixelX, nPixelY, (Point) point);
    }

    public int getType() {
        return type;
    }
}
