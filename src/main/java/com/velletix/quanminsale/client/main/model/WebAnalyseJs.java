/*
 * Receives page-tracking events from JavaScript in a WebView and forwards them to Analytics. The
 * JSON string is parsed, action_name and action_status are read, and the status picks one call.
 * Malformed JSON, a missing or empty field, or an unknown status ends the call with nothing
 * recorded.
 */
package com.velletix.quanminsale.client.main.model;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.velletix.quanminsale.framework.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAnalyseJs {
    private Analytics helper = new Analytics();

    @JavascriptInterface
    public void sendDataPageBuryingPoint(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String actionName = json.optString("action_name");
            String actionStatus = json.optString("action_status");

            if (TextUtils.isEmpty(actionName))
                return;
            if (TextUtils.isEmpty(actionStatus))
                return;

            // For example, {"action_name":"home","action_status":"open"} calls
            // helper.onPageOpen("home"). A "button" status uses the static Analytics method
            // instead of helper.
            switch (actionStatus) {
                case "open":
                    helper.onPageOpen(actionName);
                    break;
                case "close":
                    helper.onPageClose(actionName);
                    break;
                case "button":
                    Analytics.onButtonClick(actionName);
                    break;
            }

        } catch (JSONException e) {
            // do nothing
        }
    }

}
