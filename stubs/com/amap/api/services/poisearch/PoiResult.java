// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): one page of a place search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<String> suggestionKeywords;

    PoiResult(ArrayList<PoiItem> pois, int pageCount, List<String> suggestionKeywords) {
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestionKeywords = suggestionKeywords;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<String> getSearchSuggestionKeywords() {
        return suggestionKeywords;
    }
}
