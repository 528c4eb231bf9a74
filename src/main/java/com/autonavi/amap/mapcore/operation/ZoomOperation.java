/*
 * Changes zoom by a delta, keeping the map point under a pivot pixel in place. When pivoted, zoom
 * is applied about the current centre with no correction; when started, the midpoint from the
 * halved offsets is the pivot; otherwise the given pivot is used. No pivot is used unless a
 * coordinate is positive. Instances are pooled (size 256) through obtain and recycle.
 */
package com.autonavi.amap.mapcore.operation;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.utils.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class ZoomOperation extends MapOperation{
	public float zoomDelta = 0;
	public int pivotX = 0;
	public int pivotY = 0;

    private static final ObjectPool<ZoomOperation> pool = new ObjectPool<ZoomOperation>(256);

	public ZoomOperation(int type, float delta,int pivotX, int pivotY) {
		super(type);
    	this.init(type, delta,pivotX, pivotY);
	}

    public static ZoomOperation obtain(int type, float delta,int pivotX, int pivotY) {
    	ZoomOperation op = pool.acquire();
        if (op == null) {
        	op = new ZoomOperation(type, delta,pivotX, pivotY);
        } else {
            op.reset(); //reset the variables in super class
            op.init(type, delta,pivotX, pivotY);
        }
        return op;
    }


    public void recycle() {
        pool.release(this);
    }
    private void init(int type, float delta,int pivotX, int pivotY)
    {
    	this.setType(type);
    	this.zoomDelta = delta;
    	this.pivotX = pivotX;
    	this.pivotY = pivotY;
    }
    
    public void apply(GLMapState mapEngine) {
        if (pivoted) {
            applyZoom(mapEngine);
            return;
        }

        int dx = pivotX;
        int dy = pivotY;

        if (started) {
            dx = offsetX >> 1;
            dy = offsetY >> 1;
        }

        IPoint pX = null;
        IPoint pY = null;

        if (dx > 0 || dy > 0) {
            pX = IPoint.obtain();
            pY = IPoint.obtain();
            applyAt(mapEngine, dx, dy, pX);
            mapEngine.setCenter(pX.x, pX.y);
        }

        applyZoom(mapEngine);

        // if zoom should be based on given geopoint
        if (dx > 0 || dy > 0) {
            // Same correction as rotation: with pX (500, 500) and the pivot now mapping to pY
            // (520, 480), the centre becomes (480, 520), putting pX back under the pivot pixel.
            applyAt(mapEngine, dx, dy, pY);
            mapEngine.setCenter(pX.x * 2 - pY.x, pX.y * 2 - pY.y);
            mapEngine.recalculate();
        }

        if (pX != null) {
            pX.recycle();
        }

        if (pY != null) {
            pY.recycle();
        }
    }

    /**
     * Adds the delta without clamping here; any limit is left to GLMapState.
     */
    private void applyZoom(GLMapState mapEngine) {
        float currentZoom = mapEngine.getZoom() + zoomDelta;
        mapEngine.setZoom(currentZoom);
        mapEngine.recalculate();
    }
}
