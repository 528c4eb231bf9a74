/*
 * Contract for the object that drives a map view: it reports zoom limits, size, type and load
 * state, adds circles, markers and overlays, takes touch input, and receives OpenGL surface
 * callbacks for rendering. Lifecycle calls such as onResume and onMapDestroyed and redraw requests
 * like requestRender and updateMap go through it, while post and getHandler hand work to its
 * handler.
 */
package com.autonavi.amap.mapcore.mapview;

import android.location.Location;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.MapListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.gloverlay.BaseMapOverlay;
import com.autonavi.ae.gmap.gloverlay.MapOverlay;
import com.autonavi.amap.mapcore.ProjectionHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface MapController {
    float getMinZoomLevel();

    float getMaxZoomLevel();

    void resetMap();

    int getMapType();

    boolean isTrafficEnabled();

    Location getMyLocation();

    com.autonavi.amap.mapcore.mapview.UiSettings getUiSettings();

    Handler getHandler();

    void requestRender();

    int getWidth();

    int getHeight();

    boolean isMapLoaded();

    ProjectionHelper getProjectionHelper();

    View getMapView();

    void onMapDestroyed();

    Circle addCircle(CircleOptions options);

    Marker addMarker(MarkerOptions options);

    void onResume();

    void setMapType(int mapType);

    /**
     * Overload that also takes a layer index; the other addOverlay takes only the overlay.
     */
    void addOverlay(int layerIndex, MapOverlay baseMapOverlay);

    void setListener(MapListener listener);

    void setMapState(GLMapState state);

    void addOverlay(BaseMapOverlay baseMapOverlay);

    void post(Runnable runnable);

    /**
     * These three surface methods have the same parameters as the GLSurfaceView.Renderer callbacks
     * for drawing a frame, a size change and surface creation.
     */
    void onDrawFrame(GL10 gl);
    void onSurfaceChanged(GL10 gl, int width, int height);
    void onSurfaceCreated(GL10 gl, EGLConfig config);

    boolean onTouchEvent(MotionEvent event);

    void clear();

    void setTrafficEnabled(boolean enabled);

    void setMyLocationEnabled(boolean enabled);

    void setMapMode(int isContour);

    void setIndoorEnabled(boolean enabled);

    void setRenderMode(int renderMode);

    void updateMap();

    int getMapMode();

    CameraPosition getCameraPosition();
}
