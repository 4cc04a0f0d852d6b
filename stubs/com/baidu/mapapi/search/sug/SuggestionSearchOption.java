// Plain stand-in for the Baidu map SDK's SuggestionSearchOption (SDK not served).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
