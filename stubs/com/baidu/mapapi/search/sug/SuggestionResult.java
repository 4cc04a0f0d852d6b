// Plain stand-in for the Baidu map SDK's SuggestionResult (SDK not served): place suggestions.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;

        public String getKey() { return key; }

        public LatLng getPt() { return pt; }
    }
}
