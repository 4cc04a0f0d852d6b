/*
 * Hosts a web page in a Tencent X5 WebView inside a horizontal activity and links it to native
 * screens through the object registered as "jsBridge". Most bridge calls store a JavaScript
 * callback name from their JSON argument, then open a native activity or dialog or send an HTTP
 * request. The outcome comes back through onActivityResult or the request callback, which calls
 * the stored function by loading a "javascript:" URL. The filter state (area, type, filter, region
 * id and three list positions) is shared by the city selector (request 100), the filter screen
 * (200) and the build-list screen (101), so each screen reopens with the last selection. Before
 * the page loads, the app's HTTP cookies are copied into the WebView cookie store and a
 * longitude/latitude pair is parsed from the URL tail.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.main.model.WebAnalyseJs;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.client.workspace.model.State;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.CookieHelper;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.house.activity.WorkSpaceHActivity;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.main.dialog.ForbiddenDialog;
import com.velletix.quanminsale.horizontal.main.dialog.NavigationDialog;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The back key first walks back through the WebView history and only leaves the activity when
 * there is no earlier page.
 */
public class HarvestActivity extends BaseHorizontalActivity implements View.OnClickListener {
	/**
	 * Intent extra keys read by initView and initData and written by openWeb.
	 */
	public static final String KEY_URL = "key_url";
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_HIDE_BOTTOM = "key_hide_bottom";

	private WebView mWebView;
	private String title;
	/**
	 * Read from the KEY_HIDE_BOTTOM extra in initView, defaulting to true when the extra is
	 * absent.
	 */
	public boolean hideBottom = true;
	/**
	 * Request code for the build-list screen; its result is turned into a call to
	 * _callbackBuildList.
	 */
	public static final int WORKSPACE_REQUST = 101;

	/**
	 * Name of the page function that openCitySelector supplies; onActivityResult calls it with the
	 * chosen city.
	 */
	private String _callbackNameCitySelector;
	/**
	 * Current filter selection, sent to the filter and list screens and replaced by their results.
	 * lastCity holds the city from the previous openBuildFilter call so a city change can reset
	 * the area.
	 */
	private String area, areaType, filter, cityName, lastCity;
	/**
	 * Last type reported by didNoviceTutorial; onPageFinished answers the tutorial callback only
	 * while it is "ask".
	 */
	private String type;

	private String _callbackNoviceTutorial;

	private String _callbackBuildFilter;
	private String _callbackBuildList;
	private String areaRegionId;
	private String lng, lat;

	/**
	 * Preference key for the tutorial-done flag, built per user mobile in initData.
	 */
	private String key_novice_tutorial = "";

	private String _callbackNameConsulting;

	/**
	 * Number of times this screen has been created, persisted under "ask_count" and reported to
	 * the page.
	 */
	private int askCount = 0;


	/**
	 * Opens with no title and the bottom hidden.
	 */
	public static void openWeb(Context context, String url) {
		openWeb(context, url, null, true);
	}

	public static void openWeb(Context context, String url, boolean hideBottom) {
		openWeb(context, url, null, hideBottom);
	}

	/**
	 * Does nothing for an empty URL. The screen is started for result with code 564 only when the
	 * context is an Activity; any other context starts nothing.
	 */
	public static void openWeb(Context context, String url, String title, boolean hideBottom) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, HarvestActivity.class);
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_HIDE_BOTTOM, hideBottom);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 564);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_harvest_activity);
		// initView must run first because initData uses the WebView that initView looks up.
		initView();
		initData();

	}

	public void initView() {
		// Increments the persisted counter on every creation; a stored 2 becomes 3, is saved, and
		// is later sent as "askCount":"3".
		askCount = PreferenceUtils.getInstance().getInt("ask_count", 0);
		askCount++;
		PreferenceUtils.getInstance().putInt("ask_count", askCount);

		mWebView = (WebView) findViewById(R.id.harvest_webview);
		title = getIntent().getStringExtra(KEY_TITLE);
		hideBottom = getIntent().getBooleanExtra(KEY_HIDE_BOTTOM, true);
		// Without a title extra the title bar is hidden.
		if (title == null) {
			hideTitle(true);
		} else {
			setTitleText(title);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initData() {
		// Scoping the key by mobile keeps one user's tutorial state from affecting another user on
		// the same device.
		key_novice_tutorial = "key_novice_tutorial_" + BaseApplication.getUserInfo().getMobile();
		String url = getIntent().getStringExtra(KEY_URL);
		// A missing URL closes the screen before any WebView setup.
		if (StringUtils.isEmpty(url)) {
			finish();
			return;
		}

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The page is always fetched fresh rather than taken from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 添加js 接口
		mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView webView, String url) {
				// Fires after every page load, but only once the page has reported type "ask".
				// With the tutorial finished, a callback named cb and a count of 3, it loads
				// javascript:cb({"already":"true","askCount":"3"}).
				if ("ask".equals(type)) {

					String mValue = "";
					if (PreferenceUtils.getInstance().getBoolean(key_novice_tutorial, false)) {
						mValue = "javascript:" + _callbackNoviceTutorial + "({" + "\"already\":" + "\"true\"," + "\"askCount\":" + "\"" + askCount + "\"" + "})";
					} else {
						mValue = "javascript:" + _callbackNoviceTutorial + "({" + "\"already\":" + "\"false\"," + "\"askCount\":" + "\"" + askCount + "\"" + "})";
					}
					mWebView.loadUrl(mValue);

				}


			}


		});

		// 解析URL末尾的经度,纬度
		String latlng = url.substring(url.lastIndexOf("=") + 1);
		// Takes the text after the last '=' and splits it on commas, so "...?pos=121.4,31.2" gives
		// lng "121.4" and lat "31.2". With no '=' in the URL, the whole URL is used as that text.
		if (!TextUtils.isEmpty(latlng)) {
			String[] array = latlng.split(",");
			if (array != null) {
				if (array.length > 0) {
					lng = array[0];
				}
				if (array.length > 1) {
					lat = array[1];
				}
			}
		}
		// Cookies are written before loadUrl so the first page request already carries the
		// session.
		synCookies(this, url);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.loadUrl(url);
	}


	/**
	 * Methods the page script calls by name. Work that opens screens or touches views is posted
	 * with runOnUiThread, and malformed JSON is only logged, leaving the page without an answer.
	 */
	class JsBridge extends WebAnalyseJs {

		@JavascriptInterface
		public void openCitySelector(String params) {
			try {
				JSONObject json = new JSONObject(params);
				_callbackNameCitySelector = json.optString("_callbackName");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(HarvestActivity.this, CityHActivity.class);
						intent.putExtra("KEY_IS_SHOW_HAIWAI", false);
						startActivityForResult(intent, 100);
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void openBuildList() {
			// Delegates to the one-argument form with an empty argument string.
			openBuildList("");
		}

		@JavascriptInterface
		public void openBuildList(String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject(params);
						cityName = json.optString("city_name");
						_callbackBuildList = json.optString("_callbackName");
						Intent intent = new Intent(HarvestActivity.this, WorkSpaceHActivity.class);
						intent.putExtra("cityname", cityName);
						intent.putExtra("area", area);
						intent.putExtra("areaType", areaType);
						intent.putExtra("filter", filter);
						intent.putExtra("areaRegionId", areaRegionId);
						intent.putExtra("lng", lng);
						intent.putExtra("lat", lat);
						intent.putExtra("from", 1);
						intent.putExtra("activity_title", "智能带看");
						intent.putExtra("area_position", mSelectAreaPosition);
						intent.putExtra("type_position", mSelectTypePosition);
						intent.putExtra("filter_position", mSelectFilterPosition);
						startActivityForResult(intent, WORKSPACE_REQUST);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void openBuildFilter(String params) {
			try {
				final JSONObject orderJson = new JSONObject(params);
				_callbackBuildFilter = orderJson.optString("_callbackName");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(HarvestActivity.this, HarvestFilterActivity.class);
						cityName = orderJson.optString("city_name");
						if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(lastCity) && !cityName.equals(lastCity)) {
							area = "";
							mSelectAreaPosition = 0;
						}
						lastCity = cityName;
						intent.putExtra("city", cityName);
						intent.putExtra("area", area);
						intent.putExtra("areaType", areaType);
						intent.putExtra("filter", filter);
						intent.putExtra("area_position", mSelectAreaPosition);
						intent.putExtra("type_position", mSelectTypePosition);
						intent.putExtra("filter_position", mSelectFilterPosition);
						startActivityForResult(intent, 200);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void openBuildDetail(String params) {
			try {
				JSONObject json = new JSONObject(params);
				String project_id = json.optString("project_id");
				Intent intent = new Intent(HarvestActivity.this, NewHouseDetailActivity.class);
				intent.putExtra("project_id", project_id);
				startActivityForResult(intent, 564);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void closeWindow(String callbackName) {
			finish();
		}

		@JavascriptInterface
		public void openIM(String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					KoJiDataLoader.getInstance().load(HarvestActivity.this, new KoJiDataLoader.KoJiDataCallback() {
						@Override
						public void onGetKoJiData(KoJiInfo.Data data) {
							if (data != null) {
								ImHActivity.start(HarvestActivity.this, "", data.getQmmf_user_name(), data.getMobile(), data.getHead_pic());
							}
						}
					});
				}
			});
		}


		@JavascriptInterface
		public void openNavigationApp(final String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject(params);
						String start_lng = json.optString("start_lng");
						String start_lat = json.optString("start_lat");
						String end_lng = json.optString("end_lng");
						String end_lat = json.optString("end_lat");
						String end_name = json.optString("end_name");
						String start_address = json.optString("start_address");
						new NavigationDialog(HarvestActivity.this, start_lng, start_lat, end_lng, end_lat, end_name, start_address).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		}

		@JavascriptInterface
		public void didNoviceTutorial(final String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonobject = new JSONObject(params);

						type = jsonobject.optString("type");
						_callbackNoviceTutorial = jsonobject.optString("_callbackName");
						if ("finish".equals(type)) {
							PreferenceUtils.getInstance().putBoolean(key_novice_tutorial, true);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void sendConsulting(String params) {
			try {
				final JSONObject json = new JSONObject(params);
				final String callbackName = json.optString("_callbackName");
				final String content = json.optString("content");
				final String project_name = json.optString("project_name");
				final String project_id = json.optString("project_id");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_callbackNameConsulting = callbackName;
						reqEnquiryProject(project_name, project_id, content);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void openCreateOrder(final String params) {
			try {
				final JSONObject json = new JSONObject(params);
				final String project_id = json.optString("project_id");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("1".equals(BaseApplication.getUserInfo().getIs_forbid())) {
							new ForbiddenDialog(HarvestActivity.this).show();
						} else {
							getData(project_id);
						}

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Posts the project id to the project-info endpoint. On success, and only if the login
		 * check passes, it opens the order screen with the returned house data. A failure just
		 * closes the progress dialog.
		 */
		private void getData(String project_id) {
			showProgressDialog();
			RequestParams requestParams = new RequestParams();
			requestParams.put("project_id", project_id);
			showProgressDialog();
			HttpClient.request(HttpClient.POST, "/app/workspace/project-info", requestParams, new HttpClient.ResponseCallback() {
				@Override
				public void onFailure(int code, String msg) {
					dismissProgressDialog();
				}


				@Override
				public void onSuccess(Object object) {
					dismissProgressDialog();
					if (LoginChecker.checkLogin(HarvestActivity.this)) {
						AdvHouse advHouse = (AdvHouse) object;
						AdvHouse.AdvHouseData adv_data = advHouse.getData();
						Intent intent = new Intent(HarvestActivity.this, HandleOrderHActivity.class);
						intent.putExtra("house_info", adv_data);
						startActivityForResult(intent, 564);
					}
				}
			}, AdvHouse.class);

		}


		@JavascriptInterface
		public void sendDataBuryingPoint(String params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String event = "";
					try {
						JSONObject json = new JSONObject(params);
						event = json.optString("action");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!StringUtils.isEmpty(event)) {
						MobclickAgent.onEvent(HarvestActivity.this, event);
					}
				}
			});
		}

	}

	/**
	 * Selected indexes in the area, type and filter lists, sent to the filter and list screens and
	 * restored from their results.
	 */
	private int mSelectAreaPosition;
	private int mSelectTypePosition;
	private int mSelectFilterPosition;

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); //goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 将本地cookie同步到WebView
	 */
	private void synCookies(Context context, String url) {
		Logger.log("CommWebActivity", "synCookies");
		Logger.log("CommWebActivity", "synCookies url:" + url);
		// Pages whose URL contains the award path skip the sync and keep whatever cookies the
		// WebView already has.
		if (!TextUtils.isEmpty(url) && url.contains("assets/list/award.html"))
			return;
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Existing WebView cookies are cleared so that only the app's current cookies are present.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		List<Cookie> cookies = CookieHelper.getCookies();
		StringBuffer sbResult = new StringBuffer();
		for (Cookie cookie : cookies) {
			String cookieName = cookie.name();
			String cookieValue = cookie.value();
			Logger.log("CommWebActivity", "cookieName = " + cookieName + "  " + cookie.domain() + "  " + cookie.path());
			// Cookies with an empty name or value are skipped; the others are joined as
			// "name=value;".
			if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
				sbResult.append(cookieName + "=");
				sbResult.append(cookieValue + ";");
			}
		}
		String domain = "; domain=web.example";
		try {
			// Uses the host of saleBaseUrl as the cookie domain; if that URL is malformed, the
			// preset value is kept.
			domain = "; domain=" + new URL(BaseApplication.saleBaseUrl).getHost();
		} catch (MalformedURLException e) {
		}
		// Splits the joined string back into pairs and sets each one for the page URL, so
		// "sid=abc" becomes "sid=abc;path=/; domain=<host>".
		String[] cookieArray = sbResult.toString().split(";");
		for (int i = 0; i < cookieArray.length; i++) {
			String cookieValue = cookieArray[i] + ";path=/" + domain;
			Logger.log("CommWebActivity", "set-cookie:;path=/" + domain);
			cookieManager.setCookie(url, cookieValue);
		}
		// Flushes the cookie changes so the WebView sees them.
		CookieSyncManager.getInstance().sync();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens and results without data change nothing.
		if (null == data || resultCode != RESULT_OK) {
			return;
		}
		// The city is sent to the page only when a callback name was stored. The area, region id
		// and area position are then cleared because they belong to the previous city.
		if (requestCode == 100) {
			AllCity.CityData.CityJson cityjson = (AllCity.CityData.CityJson) data.getSerializableExtra("result");
			if (!TextUtils.isEmpty(_callbackNameCitySelector)) {
				String mValue = "javascript:" + _callbackNameCitySelector + "({" + "\"cityName\":" + "\"" + cityjson.getRegion_name() + "\"" + "})";
				mWebView.loadUrl(mValue);
				mSelectAreaPosition = 0;
				area = "";
				areaRegionId = "";
			}

		} else if (requestCode == 200) {
			// Stores the whole filter result, then reports it. For example, area "X", type "Y" and
			// label "Z" load cb({"area":"X","type":"Y","label":"Z"}).
			area = data.getStringExtra("area");
			areaType = data.getStringExtra("type");
			filter = data.getStringExtra("filter");
			areaRegionId = data.getStringExtra("areaRegionId");
			mSelectAreaPosition = data.getIntExtra("area_position", 0);
			mSelectTypePosition = data.getIntExtra("type_position", 0);
			mSelectFilterPosition = data.getIntExtra("filter_position", 0);
			String mValue = "javascript:" + _callbackBuildFilter + "(" + "{" + "\"area\":" + "\"" + area + "\"" + "," + "\"type\":" + "\"" + areaType + "\"" + "," + "\"label\":"
					+ "\"" + filter + "\"" + "})";
			mWebView.loadUrl(mValue);
		} else if (requestCode == WORKSPACE_REQUST) {
			// When the list screen asks to close, its result data is passed on to this screen's
			// opener and this screen finishes.
			boolean needCloseActivity = data.getBooleanExtra("close", false);
			if (needCloseActivity) {
				setResult(RESULT_OK, data);
				finish();
			} else {
				cityName = data.getStringExtra("city");
				area = data.getStringExtra("area");
				areaType = data.getStringExtra("type");
				filter = data.getStringExtra("filter");
				areaRegionId = data.getStringExtra("areaRegionId");

				// Empty values become "" so the generated script contains "" rather than the text
				// null that string concatenation would produce.
				if (TextUtils.isEmpty(area)) {
					area = "";
				}
				if (TextUtils.isEmpty(areaType)) {
					areaType = "";
				}
				if (TextUtils.isEmpty(filter)) {
					filter = "";
				}
				mSelectAreaPosition = data.getIntExtra("area_position", 0);
				mSelectTypePosition = data.getIntExtra("type_position", 0);
				mSelectFilterPosition = data.getIntExtra("filter_position", 0);
				// Sends the city at the top level with the area, type and label nested under
				// "filter".
				String mValue = "javascript:" + _callbackBuildList + "(" + "{" + "\"cityName\":" + "\"" + cityName + "\"" + "," + "\"filter\":" + "{" + "\"area\":" + "\"" + area
						+ "\"" + "," + "\"type\":" + "\"" + areaType + "\"" + "," + "\"label\":" + "\"" + filter + "\"" + "}" + "}" + ")";
				mWebView.loadUrl(mValue);
			}
		}
	}

	/**
	 * 发送项目咨询
	 */
	private void reqEnquiryProject(String project_name, String project_id, String content) {
		// The callback name is copied when the request starts, so a later sendConsulting that
		// overwrites the field does not redirect this response.
		final String callbackName = _callbackNameConsulting;
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("project_name", project_name);
		params.put("project_id", project_id);
		params.put("content", content);
		HttpClient.request(this, HttpClient.POST, "/app/workspace/consult-project", params, new HttpClient.ResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				dismissProgressDialog();
				State state = (State) object;
				// Success reports "status":"true" and failure reports "status":"false", each
				// through the same captured callback.
				String mValue = "javascript:" + callbackName + "(" + "{" + "\"status\":" + "\"true\"" + "})";
				mWebView.loadUrl(mValue);
			}

			@Override
			public void onFailure(int code, String msg) {
				dismissProgressDialog();
				String mValue = "javascript:" + callbackName + "(" + "{" + "\"status\":" + "\"false\"" + "})";
				mWebView.loadUrl(mValue);
			}
		}, State.class);
	}

	@Override
	protected String getAnalyseName() {
		// Name under which this screen is reported to analytics.
		return "NewHouseMap";
	}

}
