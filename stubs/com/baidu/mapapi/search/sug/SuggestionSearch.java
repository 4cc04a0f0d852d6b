// Plain stand-in for the Baidu map SDK's SuggestionSearch (SDK not served). Suggestions come from
// Baidu's server, which is out of reach: requests are not sent (false) and no result arrives.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
