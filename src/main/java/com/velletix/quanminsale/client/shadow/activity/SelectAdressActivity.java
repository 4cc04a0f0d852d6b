/*
 * Shows a web map page where the user picks a location, and returns the picked address and
 * coordinates to the caller as the activity result. onCreate configures the web view and registers
 * a JavaScript bridge. It then asks LocationManager for the current city's area and builds the
 * page URL from the city name, region id and user position. Before loading that URL it copies the
 * HTTP layer's cookies into the web view cookie store. The page reports back through the
 * "jsBridge" object, and a JavaScript alert shows a dialog whose only button closes the activity.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.CookieHelper;
import com.velletix.quanminsale.framework.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONObject;

public class SelectAdressActivity extends BaseHorizontalActivity {
	private WebView webView;

	/**
	 * cookie同步
	 */
	public static void syncCookies(Context ctx, String url) {
		// Copies the cookies held by CookieHelper into the web view's cookie store for the given
		// url, so the page request carries the same session as the app's HTTP calls.
		Logger.log("CommWebActivity", "synCookies", new Object[0]);
		Logger.log("CommWebActivity", "synCookies url:" + url, new Object[0]);


		// Award-page URLs return before anything is cleared, so the existing cookie store is left
		// unchanged for them.
		if (!TextUtils.isEmpty(url) && url.contains("assets/list/award.html")) {
			return;
		}

		// Every existing cookie, session and persistent, is removed first, so afterwards the store
		// holds only what this loop copies.
		CookieSyncManager.createInstance(ctx);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

        List<Cookie> cookieList = CookieHelper.getCookies();
        // Collects "name=value;" pairs and skips cookies whose name or value is empty; for
        // example, cookies a=1 and b=2 give "a=1;b=2;".
        StringBuffer cookie = new StringBuffer();
        String domain = "; domain=web.example";
        for (Cookie ck : cookieList) {
            String cookieName = ck.name();
            String cookieValue = ck.value();

            Logger.log("CommWebActivity", "cookieName = "+cookieName+"  "+ck.domain()+"  "+ck.path(), new Object[0]);

            if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                cookie.append(cookieName + "=");
                cookie.append(cookieValue + ";");
            }
        }

        // The cookie domain is the host of saleBaseUrl; if that URL cannot be parsed, the default
        // domain string above stays in use.
        try {
            URL requestUrl = new URL(BaseApplication.saleBaseUrl);
            domain = "; domain=" + requestUrl.getHost();
        } catch (MalformedURLException e) {
            // keep the default domain
        }
        // Splitting on ";" yields the pairs again, and empty pieces are skipped; "a=1" is set as
        // "a=1;path=/; domain=<host>" for the page url.
        String[] cookieStrs = cookie.toString().split(";");
        for (int i = 0; i < cookieStrs.length; i++) {
            if (TextUtils.isEmpty(cookieStrs[i])) {
                continue;
            }
            String cookiename = cookieStrs[i] + ";path=/" + domain;
            Logger.log("CommWebActivity", "set-cookie for:"+url, new Object[0]);
            cookieManager.setCookie(url, cookiename);
        }


        // Flushes the cookie changes so they take effect before the page is loaded.
        CookieSyncManager.getInstance().sync();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setLeftText("返回");
		initWebView();
	}
	/**
	 * Object exposed to the page's JavaScript; its methods end this activity, and only
	 * sendLocationInfoToApp sets a result.
	 */
	public class JsBridge {
		/**
		 * js回调
		 */
		@JavascriptInterface
		public void sendLocationInfoToApp(final String info) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// If the JSON cannot be parsed, the result still goes back with an empty
					// address and "0.0" coordinates; a missing lng or lat key makes optDouble give
					// NaN, which is sent as "NaN".
					String address = "";
					double lng = 0d;
					double lat = 0d;
					try {
						JSONObject json = new JSONObject(info);
						address = json.optString("address");
						lng = json.optDouble("lng");
						lat = json.optDouble("lat");
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					intent.putExtra("address", address);
					intent.putExtra("lng", lng + "");
					intent.putExtra("lat", lat + "");
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		/**
		 * 关闭页面
		 */
		@JavascriptInterface
		public void closeWindow(String info){
			// Finishes without calling setResult, so the caller receives the default cancelled
			// result.
			finish();
		}
	}
	public void initWebView() {
		hideTitle(true);
		webView = (WebView) this.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// The dialog cannot be cancelled, and its only button closes the activity.
				new AlertDialog.Builder(SelectAdressActivity.this)
						.setCancelable(false)
						.setTitle("温馨提示")
						.setMessage(message)
						.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.show();
				// The alert is answered immediately so the page does not wait on it; returning
				// true suppresses the web view's own alert dialog.
				result.cancel();
				return true;
			}
		});
		// Registered under the name the page script calls, "jsBridge".
		webView.addJavascriptInterface(new JsBridge(), "jsBridge");
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
				super.onPageStarted(webView, url, bitmap);
			}

		});;
		// The progress dialog stays up until the city-area lookup calls back, and it is dismissed
		// there whatever the result.
		showProgressDialog();
		final LocationManager locationManager = LocationManager.getInstance();
		locationManager.queryCityArea(locationManager.getCityName(), new LocationManager.LocationCallback() {
			@Override
			public void onResult(CityArea cityArea) {
				dismissProgressDialog();
				// A null cityArea gives a null code, which is appended to the query string as the
				// text "null".
				final String cityCode = (cityArea != null ? cityArea.getRegion_id() : null);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// For example, region id 110100 and a position of 116.4, 39.9 give
						// "...&city_code=110100&user_pos=116.4,39.9", which is then prefixed with
						// baseUrl.
						String url = "/assets/salesPositioningMap/index.html?city_name=" + locationManager.getCityName() +
								"&city_code=" + cityCode +
								"&user_pos=" + locationManager.getLongitude() + "," + locationManager.getLatitude();

                        url = BaseApplication.baseUrl + url;
                        // Cookies are synced for the exact URL before loadUrl, so the first page
                        // request already carries them.
                        syncCookies(SelectAdressActivity.this, url);

						webView.loadUrl(url);
					}
				});
			}
		});
	}


}
