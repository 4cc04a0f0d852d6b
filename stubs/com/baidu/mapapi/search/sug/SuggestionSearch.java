// Plain stand-in for the Baidu map SDK's SuggestionSearch (SDK not served; suggestions come from
// Baidu's server, out of reach): it answers from the stand-ins' table of places (search.core.Places)
// the places in the asked city whose name or address holds the keyword, on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** The city matches as Baidu takes it, with or without its 市 ("广州" or "广州市"). */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option.city == null || option.keyword == null) return false;
        String city = option.city.trim(), keyword = option.keyword.trim();
        SuggestionResult result = new SuggestionResult();
        result.suggestions = new ArrayList<>();
        for (Places.Place p : Places.ALL) {
            if (city.isEmpty() || keyword.isEmpty() || !(p.city.equals(city) || p.city.equals(city + "市"))) continue;
            if (!p.name.contains(keyword) && !p.address.contains(keyword)) continue;
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.district;
            info.pt = p.point;
            result.suggestions.add(info);
        }
        if (result.suggestions.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
