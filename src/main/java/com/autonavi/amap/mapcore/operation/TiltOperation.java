/*
 * Changes the map's tilt by a delta, keeping the result within 0 to 80, using pooled instances.
 */
package com.autonavi.amap.mapcore.operation;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.utils.pool.ObjectPool;

public class TiltOperation extends MapOperation {

    public float tiltDelta = 0;

    private static final ObjectPool<TiltOperation> pool = new ObjectPool<TiltOperation>(256);

    public TiltOperation(int type, float delta) {
		super(type);
		this.tiltDelta = delta;
    }
        

    /**
     * init runs in both branches, so new and reused instances end in the same state.
     */
    public static TiltOperation obtain(int type,float delta) {
    	TiltOperation op = pool.acquire();
        if (op == null) {
        	op = new TiltOperation(type,delta);
        } else {
            op.reset();
        }
        op.init(type,delta);
        return op;
    }


    public void recycle() {
        pool.release(this);

    }
    private void init(int type, float delta)
    {
    	setType(type);
    	this.tiltDelta = delta;
    }

    /**
     * Results outside 0..80 are clamped; when the old and new tilt both exceed 40 and the tilt is
     * falling, it snaps straight to 40. Example: tilt 60 with delta −5 gives 55, which becomes 40;
     * tilt 50 with delta +5 stays at 55.
     */
    public void apply(GLMapState mapEngine) {
    	float currentTilt = mapEngine.getTilt() + tiltDelta;
    	if(currentTilt<0) {
    		currentTilt = 0;
    	} else if(currentTilt>80) {
    		currentTilt = 80;
    	} else if(mapEngine.getTilt()>40 && currentTilt>40 ) {
    		if(mapEngine.getTilt()>currentTilt)
    			currentTilt = 40;
    	}
    	mapEngine.setTilt(currentTilt);
        mapEngine.recalculate();
    }
}
