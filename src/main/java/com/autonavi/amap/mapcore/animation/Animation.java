/*
 * Holds the timing and state of one animation: duration, repeat settings, an interpolator, and the
 * target plus the start/end rectangles and values it animates between. start() rewinds the state
 * flags for a new run at a given time, and copy() produces a duplicate that shares only the
 * interpolator and target with the source.
 */
package com.autonavi.amap.mapcore.animation;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.target.Target;

public class Animation implements Cloneable {
    boolean started = false;
    boolean finished = false;
    boolean cancelled = false;
    boolean reversed = false;
    boolean autoReverse = true;
    boolean repeating = false;
    boolean infinite = false;
    long startTime = -1;
    long duration = 500;
    int repeatCount = 0;
    int iteration = 0;
    int repeatMode = 1;
    private float speed = 1.0F;
    private boolean paused = false;
    private boolean resetRequired = true;
    private boolean enabled = true;

    Interpolator interpolator;

    Target target;

    RectF startRect = new RectF();
    RectF endRect = new RectF();

    AnimValue startValue = new AnimValue();
    AnimValue endValue = new AnimValue();

    /**
     * Delegates to copy(), so clones get their own rectangles and values.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Any failure while creating the default interpolator is printed and swallowed, so
     * construction still succeeds.
     */
    public Animation() {
        try {
            initInterpolator();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * super.clone() copies fields shallowly, so the rectangles and values are replaced to stop
     * copies editing each other's geometry; the new ones start empty rather than holding the
     * source's contents.
     */
    public Animation copy() throws CloneNotSupportedException {
        Animation copy = (Animation) super.clone();
        copy.startRect = new RectF();
        copy.endRect = new RectF();
        copy.startValue = new AnimValue();
        copy.endValue = new AnimValue();
        return copy;
    }

    /**
     * Clears the started, finished and cancelled flags and the iteration count and requests a
     * reset; duration, repeat settings and speed are kept.
     */
    public void start(long startTimeMs) {
        this.startTime = startTimeMs;
        this.started = false;
        this.finished = false;
        this.cancelled = false;
        this.iteration = 0;
        this.resetRequired = true;
    }

    public void startNow() {
        start(AnimationUtils.currentAnimationTimeMillis());
    }

    public void setTarget(Target targetMap) {
        target = targetMap;
    }

    /**
     * Installs an accelerate-decelerate curve only when no interpolator is set yet.
     */
    protected void initInterpolator() {
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
    }
}
