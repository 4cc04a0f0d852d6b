/*
 * Shows the sales team location map as a web page in an X5 WebView, centred on the user's city and
 * coordinates from LocationManager. initMap builds the page URL, and setupWebView enables
 * JavaScript, turns off caching, adds a native alert handler and a progress dialog around page
 * loads, then syncs cookies and loads the page. The page calls back through the JsBridge object
 * registered as jsBridge to close the screen, open a team's ShadowActivity, or show navigation to
 * a team's address.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.workspace.guide.MapNavDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHFragment;
import com.velletix.quanminsale.framework.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影分身-地图看盘
 */

public class ShadowMapListActivity extends BaseHorizontalActivity {
	private String url;
	private WebView webView;
	
	/**
	 * The query carries city name, city code and the user position as "longitude,latitude"; url
	 * must be set before setupWebView, which syncs cookies for it and loads it.
	 */
	protected void initMap() {
		StringBuilder sb = new StringBuilder();
		sb.append(BaseApplication.saleBaseUrl).append("/assets/salesTeamLocationMap/index.html?");
		sb.append("&city_name=").append(LocationManager.getInstance().getCityName());
		sb.append("&city_code=").append(LocationManager.getInstance().getCityCode());     //城市code
		sb.append("&user_pos=").append(LocationManager.getInstance().getLongitude()).append(",").append(LocationManager.getInstance().getLatitude());     //用户坐标
		url = sb.toString();
		webView = (WebView) findViewById(R.id.webview);
		setupWebView();
	}
	
	public void setupWebView() {
		WebSettings settings = webView.getSettings();
		// JavaScript must be on for the page itself and for the jsBridge calls to work.
		settings.setJavaScriptEnabled(true);
		
		webView.addJavascriptInterface(new JsBridge(), "jsBridge");
		
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
				new AlertDialog.Builder(ShadowMapListActivity.this).setCancelable(false).setTitle("温馨提示")
						.setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							finish();
					}
				}).show();
				result.cancel();
				
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			// The progress dialog spans each page load: shown when it starts, dismissed when it
			// finishes.
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
		});
		// Cookies are copied for this URL before loading so that the very first page request
		// already has them.
		CommWebHFragment.syncCookies(this, url);
		Logger.log("ShadowMapListActivityTAG", "url:" + url);
		webView.loadUrl(url);
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		hideTitle(true);
		initMap();
	}
	
	/**
	 * Methods here are called from page JavaScript rather than on the main thread, so each one
	 * hands its work to runOnUiThread before touching the activity.
	 */
	class JsBridge {
		
		@JavascriptInterface
		public void closeWindow(final String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}
		
		@JavascriptInterface
		public void goTeaminfoTeamIndex(final String params) {
			//点击进入团队
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//点击地图P点进入团队
					try {
						// Expects JSON with an "id"; a parse error or a missing key is swallowed
						// and nothing opens. The id is compared with the user's squadron id to
						// tell the team screen whether this is the user's own team.
						JSONObject json = new JSONObject(params);
						String id = json.getString("id");
						id = TextUtils.isEmpty(id)?"":id;
						boolean isOwn = id.equals(BaseApplication.getUserInfo().getSquadron_id());
						Intent intent = new Intent(ShadowMapListActivity.this, ShadowActivity.class);
						intent.putExtra("KEY_SHOW_TEAM_ID", id);
						intent.putExtra("KEY_IS_OWN", isOwn);
						intent.putExtra("IS_UNION",0);
						startActivity(intent);
						
					} catch (JSONException e) {
					}
				}
			});
		}
		
		@JavascriptInterface
		public void goTeaminfoNavigation(final String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// lat, lng, address and squadron_name must all be present; otherwise the
						// JSONException is swallowed and no dialog appears.
						JSONObject json = new JSONObject(params);
						String lat = json.getString("lat");//纬度
						String lng = json.getString("lng");//经度
						String address = json.getString("address");//地址
						String squadron_name = json.getString("squadron_name");

						MapNavDialog mapNavDialog = new MapNavDialog(ShadowMapListActivity.this);
						mapNavDialog.setLatitude(lat);
						mapNavDialog.setLongitude(lng);
						mapNavDialog.setAddress(address);
						mapNavDialog.setPlaceName(squadron_name);
						mapNavDialog.show();
						
					} catch (JSONException e) {
					
					}
				}
			});
		}
	}
}
