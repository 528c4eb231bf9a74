// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): the vendor's place server
// can't be reached here, so a search runs over the small place list shipped beside the stubs
// (com/amap/api/services/places.json on the class path). A query matches places by keyword
// (name, address, type, area or city) and category (the type), limited or ranked by city, cut to a
// bound around a centre, sorted by distance and paged (pages count from 1). The result reaches the
// listener on the main looper with code 1000; a search without a query answers code 1901.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PoiSearch {

    private static final int CODE_OK = 1000;
    private static final int CODE_NO_QUERY = 1901;
    private static final int MAX_SUGGESTIONS = 10;
    private static final String PLACES = "/com/amap/api/services/places.json";
    private static List<Place> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches with the query and bound as they are now; the listener hears the result later. */
    public void searchPOIAsyn() {
        OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        if (query == null) {
            handler.post(() -> target.onPoiSearched(null, CODE_NO_QUERY));
            return;
        }
        // The search itself, including the first read of places.json, runs here on the calling
        // thread and only the callback is posted to the main looper, whereas the SDK does the
        // search on a worker thread so that searchPOIAsyn returns at once.
        PoiResult result = search(query, bound);
        handler.post(() -> target.onPoiSearched(result, CODE_OK));
    }

    private static PoiResult search(Query query, SearchBound bound) {
        LatLonPoint centre = bound != null ? bound.centre : query.location;
        List<PoiItem> found = new ArrayList<>();
        List<Boolean> inCity = new ArrayList<>();
        Set<String> suggestions = new LinkedHashSet<>();
        for (Place place : loadPlaces()) {
            if (!matchesAny(query.keyword, place.keywordText()) || !matchesAny(query.category, place.type)) {
                continue;
            }
            boolean sameCity = sameCity(query.city, place.city);
            int distance = centre == null ? -1 : Math.round(AMapUtils.calculateLineDistance(
                    new LatLng(centre.getLatitude(), centre.getLongitude()), new LatLng(place.lat, place.lon)));
            if ((query.cityLimit && !query.city.isEmpty() && !sameCity)
                    || (bound != null && distance > bound.radius)) {
                if (!query.keyword.isEmpty() && suggestions.size() < MAX_SUGGESTIONS) {
                    suggestions.add(place.name);
                }
                continue;
            }
            found.add(new PoiItem(place.name, place.address, place.type, place.area,
                    new LatLonPoint(place.lat, place.lon), distance, place.photos, place.rating));
            inCity.add(sameCity || query.city.isEmpty());
        }
        // Places in the query's city first, then nearer before farther (when there is a centre)
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        boolean byDistance = centre != null && (bound == null || bound.distanceSort);
        Collections.sort(order, Comparator.<Integer>comparingInt(i -> inCity.get(i) ? 0 : 1)
                .thenComparingInt(i -> byDistance ? found.get(i).getDistance() : 0));
        int size = Math.max(1, query.pageSize);
        int first = (Math.max(1, query.pageNum) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = first; i < Math.min(first + size, order.size()); i++) {
            page.add(found.get(order.get(i)));
        }
        int pageCount = (found.size() + size - 1) / size;
        List<String> keywords = found.isEmpty() ? new ArrayList<>(suggestions) : new ArrayList<>();
        return new PoiResult(query, page, pageCount, keywords);
    }

    /** True when the pattern is empty or one of its "|"-separated parts occurs in the text. */
    private static boolean matchesAny(String pattern, String text) {
        if (pattern.isEmpty()) {
            return true;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String part : pattern.toLowerCase(Locale.ROOT).split("\\|")) {
            if (!part.trim().isEmpty() && lower.contains(part.trim())) {
                return true;
            }
        }
        return false;
    }

    /** "北京" and "北京市" name the same city. */
    private static boolean sameCity(String wanted, String city) {
        return !wanted.isEmpty() && stripCity(wanted).equals(stripCity(city));
    }

    private static String stripCity(String city) {
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static synchronized List<Place> loadPlaces() {
        if (places != null) {
            return places;
        }
        try (InputStream in = PoiSearch.class.getResourceAsStream(PLACES)) {
            if (in == null) {
                throw new IllegalStateException(PLACES + " is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            places = list;
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + PLACES, e);
        }
    }

    private static class Place {
        final String name, type, address, area, province, city, rating;
        final double lat, lon;
        final List<String> photos = new ArrayList<>();

        Place(JSONObject json) throws JSONException {
            name = json.getString("name");
            type = json.getString("type");
            address = json.getString("address");
            area = json.optString("area");
            province = json.getString("province");
            city = json.getString("city");
            rating = json.optString("rating");
            lat = json.getDouble("lat");
            lon = json.getDouble("lon");
            JSONArray urls = json.optJSONArray("photos");
            for (int i = 0; urls != null && i < urls.length(); i++) {
                photos.add(urls.getString(i));
            }
        }

        String keywordText() {
            return name + " " + address + " " + type + " " + area + " " + province + " " + city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;
        private boolean cityLimit;
        private LatLonPoint location;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** The centre distances are measured from when the search has no bound. */
        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint centre, int radiusInMeters, boolean distanceSort) {
            this.centre = centre;
            this.radius = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }
}
