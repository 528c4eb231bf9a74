// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): extra data of a place; here
// its rating, a number as text or "" when the place has none.
package com.amap.api.services.poisearch;

public class PoiItemExtension {

    private final String rating;

    public PoiItemExtension(String rating) {
        this.rating = rating == null ? "" : rating;
    }

    public String getmRating() {
        return rating;
    }
}
