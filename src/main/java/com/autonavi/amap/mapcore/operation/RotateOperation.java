/*
 * Rotates the map by a delta angle, optionally about a screen pivot so the map point under that
 * pixel stays in place. Instances come from a pool created with size 256 via obtain and go back
 * with recycle. Once the gesture has started, apply just adds the delta about the current centre;
 * before that it centres on the pivot, rotates, then corrects the centre.
 */
package com.autonavi.amap.mapcore.operation;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.utils.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class RotateOperation extends MapOperation {
    public float rotationDelta = 0;
    public int pivotX = 0;
    public int pivotY = 0;

    private static final ObjectPool<RotateOperation> pool = new ObjectPool<RotateOperation>(256);

    public RotateOperation(int type, float delta, int pivotX, int pivotY) {
        super(type);
        this.init(type, delta, pivotX, pivotY);
        this.rotationDelta = delta;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * A reused instance is reset first so flags like started or pivoted from its last use do not
     * carry into the new operation.
     */
    public static RotateOperation obtain(int type, float delta, int pivotX, int pivotY) {
        RotateOperation op = pool.acquire();
        if (op == null) {
            op = new RotateOperation(type, delta, pivotX, pivotY);
        } else {
            op.reset(); // reset the variables in
            // super class
            op.init(type, delta, pivotX, pivotY);
        }
        return op;
    }

    public void recycle() {
        pool.release(this);
    }

    private void init(int type, float delta, int pivotX, int pivotY) {
        this.setType(type);
        this.rotationDelta = delta;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * The pivot is used only when a coordinate is positive, so (0, 0) means rotate about the
     * centre; when pivoted, the last touch point replaces the given pivot.
     */
    public void apply(GLMapState mapEngine) {
        float deltaAngle = rotationDelta;
        float currentAngle = mapEngine.getRotation() + deltaAngle;
        if (started) {
            mapEngine.setRotation(currentAngle);
            mapEngine.recalculate();
            return;
        } else {
            int dx = pivotX;
            int dy = pivotY;
            if (pivoted) {
                dx = lastX;
                dy = lastY;
            }

            IPoint pX = null;
            IPoint pY = null;

            if (dx > 0 || dy > 0) {
                pX = IPoint.obtain();
                pY = IPoint.obtain();
                applyAt(mapEngine, dx, dy, pX);
                mapEngine.setCenter(pX.x, pX.y);
            }

            mapEngine.setRotation(currentAngle);
            mapEngine.recalculate();

            /* rotate pivot */
            if (dx > 0 || dy > 0) {
                applyAt(mapEngine, dx, dy, pY);
                // After rotating about pX, the pivot pixel maps to pY; setting the centre to 2·pX
                // − pY shifts it by pX − pY so the pivot pixel shows pX again. Example: pX (1000,
                // 1000) and pY (1100, 900) give centre (900, 1100).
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
    }
}
