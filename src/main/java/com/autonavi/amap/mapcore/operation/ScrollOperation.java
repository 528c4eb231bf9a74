/*
 * Pans the map by a screen delta: the pixel at the midpoint, or at the last touch point when
 * pivoted, minus the delta is converted to a map point, and that point becomes the new centre.
 * Instances come from a pool created with size 1024 through a class-synchronized obtain and return
 * through recycle.
 */
package com.autonavi.amap.mapcore.operation;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.utils.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class ScrollOperation extends MapOperation {
    public float offsetX2 = 0;
    public float offsetY2 = 0;
    /**
     * Counts constructor calls only; reuse from the pool does not raise it.
     */
    static int instanceCount = 0;

    private static final ObjectPool<ScrollOperation> pool = new ObjectPool<ScrollOperation>(1024);

    public ScrollOperation(int type, float deltaX, float deltaY) {
        super(type);
        this.offsetX2 = deltaX;
        this.offsetY2 = deltaY;
        instanceCount++;
    }

    public synchronized static ScrollOperation obtain(int type, float deltaX, float deltaY) {
        ScrollOperation op = pool.acquire();
        if (op == null) {
            op = new ScrollOperation(type, deltaX, deltaY);
        } else {
            op.reset();
            op.init(type, deltaX, deltaY);
        }
        return op;
    }

    public void recycle() {
        pool.release(this);
    }

    private void init(int type, float deltaX, float deltaY) {
        setType(type);
        this.offsetX2 = deltaX;
        this.offsetY2 = deltaY;
    }

    @Override
    public void apply(GLMapState mapEngine) {
        int x = (int) offsetX2;
        int y = (int) offsetY2;
        float dx = offsetX >> 1;
        float dy = offsetY >> 1;

        if (pivoted) {
            dx = lastX;
            dy = lastY;
        }

        // Example: offsetX 1080 gives dx 540, and a delta of 40 gives pixel 500; centring on the
        // map point there moves the content 40 pixels right. The deltas are truncated to ints
        // first.
        int currentX = (int) (dx - x);
        int currentY = (int) (dy - y);
        IPoint gmapPosition = IPoint.obtain();

        applyAt(mapEngine, currentX, currentY, gmapPosition);

        mapEngine.setCenter(gmapPosition.x, gmapPosition.y);
        mapEngine.recalculate();

        gmapPosition.recycle();
    }
}
