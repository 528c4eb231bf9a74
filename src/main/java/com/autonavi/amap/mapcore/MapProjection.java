/*
 * Converts between latitude/longitude and pixel coordinates on a square Mercator-projected world
 * map whose side is 256 pixels shifted left by the zoom level. latLngToPoint clamps its inputs,
 * projects them and divides by a per-pixel resolution; pixelToLatLng multiplies by the same
 * resolution, inverts the projection and returns a DPoint obtained from its pool.
 */
package com.autonavi.amap.mapcore;

import android.graphics.Point;

public class MapProjection {
    public static double clamp(double x, double min, double max) {
        return Math.min(Math.max(x, min), max);
    }

    /**
     * 以当前的经纬度在指定的缩放级别计算出对应的像素坐标
     * 
     * @param lat latitude (纬度)
     * @param lon longitude (经度)
     * @param zoomLevel 缩放级别
     * @return 当前经纬度在zoomLevel下的像素坐标
     */
    public static Point latLngToPoint(double lat, double lon, int zoomLevel) {
        Point point = new Point();
		/* 约束经纬度 */
        double y = (clamp(lat, -85.0511287798, 85.0511287798) * Math.PI / 180.0);
        double x = (clamp(lon, -180.0, 180.0) * Math.PI / 180.0);
        double sinY = Math.sin(y);
        // 墨卡托投影的纵坐标
		y = Math.log((sinY + 1.0) / (1.0 - sinY)) * 3189068.5;
		// Map side in pixels: zoom 0 gives 256, zoom 3 gives 2048.
		long lZoom = 256L << zoomLevel;
		double dx = (x * 6378137.0 + 20037508.342789244);
        double dy = (long) (20037508.342789244 - y);
        double mapSize =lZoom;
        double maxPixel = lZoom - 1L;

        double normalizeResolution = 40075016.68557849 / mapSize;

        // Worked example at zoom 0 for (0, 0): dx is 20037508.34 and the resolution is 40075016.69
        // / 256 ≈ 156543.03, so dx / resolution is 128, and adding 0.5 before the int cast rounds
        // to pixel 128; the result is then kept within 0..mapSize-1.
        point.x = (int) clamp(dx / normalizeResolution + 0.5, 0, maxPixel);
        point.y = (int) clamp(dy / normalizeResolution + 0.5, 0, maxPixel);
        
        return point;
    }

    /**
     * 以指定的缩放级别计算出像素坐标对应的经纬度
     * 
     * @param aX 当前的像素坐标x
     * @param aY 当前的像素坐标y
     * @param zoomLevel 缩放级别
     * @return 像素坐标对应的经纬度
     */
    public static DPoint pixelToLatLng(long aX, long aY, int zoomLevel) {
        DPoint dps = DPoint.obtain();
		//像素坐标转成经纬度坐标
        double mapSize = 256 * (1 << zoomLevel);
        double normalizeResolution = 40075016.68557849 / mapSize;
        double dx = aX;
        double dy = aY;
        // Inverts the forward projection: the pixel is turned back into a projected value v, and
        // pi/2 - 2·atan(exp(-v/6378137)) recovers the latitude in radians.
        dps.lat = Math.PI / 2
                - Math.atan(Math.exp(-(20037508.342789244 - dy * normalizeResolution) / 6378137.0)) * 2.0;
        dps.lat *= 57.29577951308232;
        dps.lng = (dx * normalizeResolution - 20037508.342789244) / 6378137.0;
        dps.lng *= 57.29577951308232;

        return dps;
    }
    
}
