/*
 * Shows the detail page for one project. onCreate inflates the layout, wires the views in
 * initViews, hides the commission area, requests the project by id, sets up the map and loads the
 * KoJi avatar. When the project response arrives, bindProject fills each section, starts the image
 * carousel, places a map marker and builds a colored commission text, then requests the agent
 * list. onClick logs every click and opens dialogs, the dialer or other screens from the bound
 * advData. The carousel Handler reposts itself every two seconds until onDestroy clears it, and an
 * OK result from the report screen is passed back to this screen's caller.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader.KoJiDataCallback;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.workspace.activity.HouseMapActivity;
import com.velletix.quanminsale.client.workspace.adapter.ProjectDoorAdapter;
import com.velletix.quanminsale.client.workspace.guide.MapNavDialog;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.client.workspace.model.AdvHouse.AdvHouseData;
import com.velletix.quanminsale.client.workspace.model.AdvHouse.AdvHouseData.ProjectCommissionArr;
import com.velletix.quanminsale.client.workspace.model.AdvHouse.AdvHouseData.ProjectCommissionArr.CommissionContent;
import com.velletix.quanminsale.client.workspace.model.AdvHouse.AdvHouseData.ProjectDoor;
import com.velletix.quanminsale.client.workspace.model.AgentCard;
import com.velletix.quanminsale.client.workspace.model.AgentCard.Data;
import com.velletix.quanminsale.client.workspace.model.HouseData.HouseList.HouseInfo;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.HttpClient.ResponseCallback;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.FlowLayout;
import com.velletix.quanminsale.framework.view.HorizontalListView;
import com.velletix.quanminsale.framework.view.TextButton;
import com.velletix.quanminsale.horizontal.house.adapter.AgentAdapter;
import com.velletix.quanminsale.horizontal.house.adapter.HouseFigurePageAdapter;
import com.velletix.quanminsale.horizontal.house.dialog.ProjectIntroDialog;
import com.velletix.quanminsale.horizontal.house.dialog.ProjectTypeDialog;
import com.velletix.quanminsale.horizontal.house.dialog.SharePosterDialog;
import com.velletix.quanminsale.horizontal.house.view.SmartScrollView;
import com.velletix.quanminsale.horizontal.house.view.SmartScrollView.OnSmartScrollListener;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses API-level lint for calls such as View.setBackground, which bindProject uses on the
 * tag views.
 */
@SuppressLint("NewApi")
public class HouseDetailHActivity extends BaseHorizontalActivity implements OnClickListener {

	private TextView hintText;
	private TextView hintTitle;
	private ViewPager figurePager;
	private TextButton indexButton;
	private TextButton developerButton;
	private TextView nameText;
	private FlowLayout tagLayout;
	private TextView priceText;
	private TextView openTimeText;
	private TextView transactionTimeText;
	private TextView preferentialText;
	private TextView tvSpare;
	private TextView phoneText;
	private TextView addressText;
	private HorizontalListView houseList;
	/**
	 * Created on the first tap of the info window's navigation button and reused after that, so it
	 * keeps the coordinates and names that were bound at that moment.
	 */
	private MapNavDialog mapPopup;
	private ProjectTypeDialog typeDialog;

	/**
	 * Holds only the non-empty image URLs. It stays null until bindProject gets a non-empty list,
	 * and the carousel Handler divides by its size, so the Handler is only started once this list
	 * has at least one entry.
	 */
	private ArrayList<String> figureUrls;
	/**
	 * Door entries from the project. They feed the horizontal list adapter and are passed whole to
	 * the image preview screen on item click.
	 */
	private ArrayList<ProjectDoor> projectDoors;
	/**
	 * The bare phone number, without the label that phoneText shows. The dial action uses it and
	 * does nothing while it is empty.
	 */
	private String tel;
	private MapView mapView = null;
	private Marker marker = null;
	private BaiduMap baiduMap;

	/**
	 * Kept as the strings the server sent and forwarded unchanged to the map screen. Both stay
	 * null until a project arrives that has both values.
	 */
	private String lng;
	private String lat;
	/**
	 * Starts as "" so that a map tap before the data arrives still sends non-null title and
	 * address extras.
	 */
	private String houseTitle = "";
	private String address = "";
	private String spareText1 = "";
	private String spareText2 = "";
	private String spareText3 = "";
	private TextView commissionText;
	private TextView scrollUpButton;
	/**
	 * Null until bindProject succeeds. Most click cases check it before opening a dialog or
	 * screen.
	 */
	private AdvHouseData advData;
	private SmartScrollView scrollView;
	private RelativeLayout kojiLayout;
	private ImageView kojiHeader;

	public static final String EXTRA_PROJECT = "project";
	public static final String EXTRA_PROJECT_ID = "project_id";

	/**
	 * Comes from the HouseInfo extra when present and non-empty, otherwise from the
	 * EXTRA_PROJECT_ID string. It is the only parameter of both project requests.
	 */
	private String projectId;
	private HouseInfo houseInfo;
	private TextView commissionNote;
	private RelativeLayout policyLayout;
	private RelativeLayout hintLayout;
	private TextView datumButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 564 is the request code that onClick passes when it starts HandleOrderHActivity. An OK
		// result from that screen is forwarded with its data to whoever started this one, and this
		// screen closes.
		if (resultCode == RESULT_OK && requestCode == 564) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Looks up and wires the views and resolves projectId. It must run before loadProjectInfo,
	 * because the request reads projectId and bindProject writes into these fields.
	 */
	private void initViews() {
		hideTitle(true);
		houseInfo = (HouseInfo) (getIntent().getSerializableExtra(EXTRA_PROJECT));
		figurePager = (ViewPager) findViewById(R.id.vp_house_figure);
		figurePager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The listener can fire before any images are bound, so it checks for a non-empty
				// URL list first.
				if (figureUrls != null && figureUrls.size() > 0 && indexButton != null) {
					// Positions are zero-based, so for 5 images position 2 shows "3/5".
					indexButton.setText((position + 1) + "/" + figureUrls.size());
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		nameText = (TextView) findViewById(R.id.tv_house_detail_name);
		// The intent's project name is shown at once. bindProject later replaces it with a
		// prefixed name if the server returns one.
		if (houseInfo != null) {
			nameText.setText(houseInfo.getProjectName());
			projectId = houseInfo.getProject_id();
		}
		// Falls back to the plain id extra when there is no HouseInfo or its id is null or empty.
		if (TextUtils.isEmpty(projectId)) {
			projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
		}

		tagLayout = (FlowLayout) findViewById(R.id.fl_house_detail);
		developerButton = (TextButton) findViewById(R.id.tb_developer_name);
		indexButton = (TextButton) findViewById(R.id.tb_house_detail_index);
		priceText = (TextView) findViewById(R.id.tv_house_detail_price);
		openTimeText = (TextView) findViewById(R.id.tv_open_house_time);
		transactionTimeText = (TextView) findViewById(R.id.tv_transaction_house_time);
		preferentialText = (TextView) findViewById(R.id.tv_preferential_policy);
		phoneText = (TextView) findViewById(R.id.tv_house_phone);
		addressText = (TextView) findViewById(R.id.tv_house_address);
		houseList = (HorizontalListView) findViewById(R.id.hl_house_on_sale);
		datumButton = (TextView) findViewById(R.id.tv_datum);
		datumButton.setOnClickListener(this);
		// Stays hidden unless bindProject finds non-empty project resources.
		datumButton.setVisibility(View.GONE);
		hintLayout = (RelativeLayout) findViewById(R.id.rl_baobei_hint);
		hintText = (TextView) findViewById(R.id.tv_baobei_hint);
		hintTitle = (TextView) findViewById(R.id.tv_baobei_hint_title);
		findViewById(R.id.tv_house_call_phone).setOnClickListener(this);
		findViewById(R.id.iv_h_btn_doubt).setOnClickListener(this);
		findViewById(R.id.tv_house_detail_doubt).setOnClickListener(this);
		findViewById(R.id.iv_house_detail_back).setOnClickListener(this);
		findViewById(R.id.tv_house_detail_yongjing_policy).setOnClickListener(this);
		findViewById(R.id.tv_share_house).setOnClickListener(this);
		findViewById(R.id.tv_direct_report).setOnClickListener(this);
		findViewById(R.id.iv_close_hint).setOnClickListener(this);
		houseList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The preview gets the whole door list plus the tapped index, so it can open on
				// that entry.
				Intent intent = new Intent(HouseDetailHActivity.this, ImagePreviewHActivity.class);
				intent.putExtra("data", projectDoors);
				intent.putExtra("current", position);
				startActivity(intent);
			}
		});
		commissionText = (TextView) findViewById(R.id.tv_yongjing);
		scrollUpButton = (TextView) findViewById(R.id.up_scroll);
		scrollView = (SmartScrollView) findViewById(R.id.sv_smart);
		scrollView.setOnSmartScrollListener(new OnSmartScrollListener() {
			@Override
			public void onSmartScroll() {
				// Hides the scroll-up button within 10 px of the bottom. With a content height of
				// 2000 and a view height of 800, any scrollY of 1190 or more hides it.
				if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - 10 <= scrollView.getScrollY()) {
					scrollUpButton.setVisibility(View.INVISIBLE);
				} else {
					scrollUpButton.setVisibility(View.VISIBLE);
				}
			}
		});

		// koji
		kojiLayout = (RelativeLayout) findViewById(R.id.rl_koji);
		// Filled by loadKoji with the avatar image. Tapping the surrounding layout opens
		// KoJiHActivity.
		kojiHeader = (ImageView) findViewById(R.id.iv_koji_header);
		kojiLayout.setOnClickListener(this);

		commissionNote = (TextView) findViewById(R.id.tv_commission_note);
		policyLayout = (RelativeLayout) findViewById(R.id.rl_yongjing_policy);
	}

	/**
	 * Toggles the policy layout and the two commission views together. onCreate hides them first,
	 * and bindProject shows them only when is_show_commission is "1".
	 */
	private void setPolicyVisible(boolean visible) {
		int i = visible ? View.VISIBLE : View.GONE;
		policyLayout.setVisibility(i);
		findViewById(R.id.tv_yongjing).setVisibility(i);
		findViewById(R.id.view_yongjing).setVisibility(i);
	}

	/**
	 * Needs to run before bindProject, which adds the marker and info window to baiduMap. onCreate
	 * calls it right after starting the project request, so the response is expected to be handled
	 * later.
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.house_mapview);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		OnMapClickListener listener = new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				// Sends the current title, address and string coordinates. Before the data is
				// bound these are "" or null.
				Intent intent = new Intent(HouseDetailHActivity.this, HouseMapActivity.class);
				intent.putExtra("houseTitle", houseTitle);
				intent.putExtra("address", address);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				startActivity(intent);
			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning true makes POI taps open nothing, so only plain map taps and marker
				// taps reach HouseMapActivity.
				return true;
			}
		};

		baiduMap.setOnMapClickListener(listener);
		baiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker clickedMarker) {
				// Same extras as a plain map tap, so a marker tap and a map tap lead to the same
				// screen.
				Intent intent = new Intent(HouseDetailHActivity.this, HouseMapActivity.class);
				intent.putExtra("houseTitle", houseTitle);
				intent.putExtra("address", address);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				startActivity(intent);
				return true;
			}
		});

	}

	/** 加载经纪人信息 */
	private void loadAgents() {
		// Runs only after bindProject, from the project callback, so advData can already be handed
		// to the adapter.
		RequestParams params = new RequestParams();
		params.put("project_id", projectId);
		HttpClient.request(this, HttpClient.POST, "/app/workspace/project-user", params, new ResponseCallback() {
			@Override
			public void onFailure(int errorType, String responseString) {
				// Closes the progress dialog on failure as well as on success.
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(Object object) {
				dismissProgressDialog();
				AgentCard agentSegmentData = (AgentCard) object;
				List<Data> list = agentSegmentData.getData();
				// An empty or null agent list builds no adapter.
				if (list != null && !list.isEmpty()) {
					AgentAdapter agentAdapter = new AgentAdapter(HouseDetailHActivity.this, list);
					if (advData != null) {
						agentAdapter.setHouseData(advData);
					}
				}
			}
		}, AgentCard.class);
	}

	/** 加载楼盘信息 */
	private void loadProjectInfo() {
		// Shows the dialog that closes in either callback. loadAgents also closes it again.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("project_id", projectId);
		HttpClient.request(this, HttpClient.POST, "/app/workspace/project-info", params, new ResponseCallback() {
			@Override
			public void onFailure(int errorType, String responseString) {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(Object object) {
				// The callback object is cast to AdvHouse, the class given as the last request
				// argument. A null data payload makes bindProject return at once.
				AdvHouse data = (AdvHouse) object;
				bindProject(data.getData());
				dismissProgressDialog();
				// The agents' rows carry the bound project's name.
				loadAgents();
			}
		}, AdvHouse.class);
	}

	/**
	 * Fetches the data through the KoJiDataLoader singleton. A null result leaves the header image
	 * unchanged.
	 */
	private void loadKoji() {
		KoJiDataLoader.getInstance().load(this, new KoJiDataCallback() {
			@Override
			public void onGetKoJiData(KoJiInfo.Data data) {
				if (data != null) {
					ImageLoader.getInstance().displayImage(data.getHead_pic(), kojiHeader, ImageOptions.AVATAR_OPTIONS);

				}

			}
		});
	}

	private void playHintAnimation() {
		// Fades the whole hint layout from opaque to transparent while sliding its text and title
		// right.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(hintLayout, "alpha", 1f, 0f);
		ObjectAnimator trX0 = ObjectAnimator.ofFloat(hintText, "translationX", 0, hintText.getWidth());
		// Both the text and the title slide by hintText's width, so they move together.
		ObjectAnimator trX1 = ObjectAnimator.ofFloat(hintTitle, "translationX", 0, hintText.getWidth());
		AnimatorSet set = new AnimatorSet();
		set.playTogether(alpha, trX0, trX1);
		// Over 3000 ms the layout ends at alpha 0, but its visibility is not changed.
		set.setDuration(3000);
		set.start();
	}

	/**
	 * Fills every section from one project payload in order: name, images, tags, dates, doors,
	 * phone, map, resources, guide hint, and last the commission text. A null payload changes
	 * nothing. If the commission JSON is missing or fails to parse, the method returns before
	 * commissionText is set.
	 */
	public void bindProject(AdvHouseData data) {
		if (data == null) {
			return;
		}
		// Only the exact string "1" shows the commission views. Null or any other value hides
		// them.
		setPolicyVisible("1".equals(data.getIs_show_commission()));
		String name = data.getProjectName();
		if (!TextUtils.isEmpty(name)) {
			// The title is prefixed only when a name is present. Otherwise the name from the
			// intent stays.
			nameText.setText("楼盘详情-" + name);
		}
		// Stored before the rest of the binding, so later click handlers can read the project even
		// if a step further down throws.
		this.advData = data;
		houseTitle = data.getProjectName();
		address = data.getAddress();
		// A null or empty list leaves the pager and index button untouched.
		List<String> plist = advData.getShuffling_figure();
		if (plist != null && plist.size() > 0) {
			figureUrls = new ArrayList<String>();
			for (String url : plist) {
				if (!TextUtils.isEmpty(url)) {
					figureUrls.add(url);
				}
			}
			// Carousel and index start only with at least one usable URL. This keeps figureHandler
			// from taking a modulo by zero.
			if (figureUrls.size() > 0) {
				HouseFigurePageAdapter houseFigurePageAdapter = new HouseFigurePageAdapter(this, figureUrls);
				figurePager.setAdapter(houseFigurePageAdapter);
				figureHandler.sendEmptyMessageDelayed(0, 2000);
				indexButton.setText("1/" + figureUrls.size());
			} else {
				// Every entry was empty, so the "n/m" counter is hidden.
				indexButton.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(advData.getDeveloper_name())) {
			developerButton.setText(advData.getDeveloper_name());
			developerButton.setVisibility(View.VISIBLE);
		} else {
			developerButton.setVisibility(View.GONE);
		}

		// Splits the comma-separated type string into one tag per part. For example "住宅,商铺" gives
		// two tags.
		String[] houseTypes = data.getProject_type().split(",");
		if (houseTypes != null && houseTypes.length > 0) {
			// One layout-params object is shared by all tags, which gives each tag 5dp to the
			// right and 2dp above and below.
			MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp5);
			layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
			layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);

			for (String houseType : houseTypes) {
				TextView textView = new TextView(this);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(getResources().getColor(R.color.black));
				textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp5), getResources().getDimensionPixelOffset(R.dimen.dp2),
						getResources().getDimensionPixelOffset(R.dimen.dp5), getResources().getDimensionPixelOffset(R.dimen.dp2));
				textView.setText(houseType);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				textView.setBackground(getResources().getDrawable(R.drawable.house_detail_shape));
				tagLayout.addView(textView, layoutParams);
			}
		}
		priceText.setText(data.getPrice_scope());
		// Each date line is written only when its value is non-empty. Otherwise the layout's text
		// stays.
		if (!TextUtils.isEmpty(data.getStart_time())) {
			openTimeText.setText("合作开始时间：" + data.getStart_time());
		}
		if (!TextUtils.isEmpty(data.getEnd_time())) {
			transactionTimeText.setText("合作结束时间：" + data.getEnd_time());
		}

		preferentialText.setText(data.getPreferential_policy());
		// The raw list is cast and kept so that the preview screen can receive the same list the
		// adapter shows.
		projectDoors = (ArrayList<ProjectDoor>) data.getProject_dool();
		ProjectDoorAdapter projectDoorAdapter = new ProjectDoorAdapter(this, projectDoors);
		houseList.setAdapter(projectDoorAdapter);
		// Keeps the bare number in the field for dialing. The local of the same name holds the
		// labeled text that is only displayed.
		tel = data.getTel();
		String tel = "联系电话：" + data.getTel();

		phoneText.setText(tel);
		addressText.setText(data.getAddress());

		// The marker, camera move and info window are added only when both coordinates are
		// non-empty.
		if (!TextUtils.isEmpty(data.getLng()) && !TextUtils.isEmpty(data.getLat())) {
			lng = data.getLng();
			lat = data.getLat();

			// If parsing the coordinates throws NumberFormatException, the rest of this block is
			// skipped, so neither marker nor info window appears, while lat and lng stay stored.
			try {
				LatLng point = new LatLng(StringUtils.toDouble(lat), StringUtils.toDouble(lng));
				MarkerOptions markerOptionss = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map));
				markerOptionss.position(point);
				marker = (Marker) baiduMap.addOverlay(markerOptionss);
				MapStatus.Builder builder = new MapStatus.Builder();
				// Zoom 18 centers closely on the project point.
				builder.target(point).zoom(18.0f);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				LayoutInflater flater = LayoutInflater.from(this);
				View v = flater.inflate(R.layout.pop_house_detail_map_layout, null);
				// The info window's button reaches onClick through the ll_goto_map case, which
				// opens the navigation dialog.
				v.findViewById(R.id.ll_goto_map).setOnClickListener(this);
				InfoWindow mInfoWindow = new InfoWindow(v, point, 0);
				baiduMap.showInfoWindow(mInfoWindow);
			} catch (NumberFormatException e) {
			}
		}

		// The resources button appears only for a non-empty resource list.
		if (advData.getProject_resource() != null && !advData.getProject_resource().isEmpty()) {
			datumButton.setVisibility(View.VISIBLE);
		}

		// Null becomes empty text, so an earlier note is never left showing.
		commissionNote.setText(StringUtils.nullToEmpty(advData.getCommission_note()));

		if ("1".equals(data.getIs_backed_guide())) {
			hintLayout.setVisibility(View.VISIBLE);
			// The guide text is parsed as HTML, so tags in the server string become styled text.
			hintText.setText(Html.fromHtml(data.getBacked_guide()));
		} else {
			hintLayout.setVisibility(View.GONE);
		}

		List<ProjectCommissionArr> list = null;
		try {
			// Removes every backslash from the embedded JSON string before Gson parses it into
			// commission groups. Any exception, including a null string, is swallowed and leaves
			// list null.
			String baseString = data.getProject_commission_arr().replace("\\", "").trim();
			list = HttpClient.gson.fromJson(baseString, new TypeToken<List<ProjectCommissionArr>>() {
			}.getType());
		} catch (Exception e) {
		}

		// With no parsed commission list, the remark and commissionText are skipped completely.
		if (list == null) {
			return;
		}

		// Builds one block per group: a "【type】" header line, then one entry per content item,
		// each followed by a blank line.
		String str = "";
		for (int i = 0; i < list.size(); i++) {
			str = str + "【" + list.get(i).getProject_type() + "】\n";
			// A code starting with 1 prints the before_* values with the 前佣 label, 2 prints the
			// after_* values with 后佣, and 3 prints both. A second digit of 2 also puts the item
			// title on its own line. An unmatched code adds only the header.
			switch (list.get(i).getCommission_type()) {
			case "11":
				for (int j = 0; j < list.get(i).getCommission_content().size(); j++) {
					// Without a cash prize, before_num "3" and type "%" give "  3% (前佣)". With
					// prize "500" this becomes "  3%+现金奖500元 (前佣)".
					if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
						str = str + "  " + list.get(i).getCommission_content().get(j).getBefore_num() + list.get(i).getCommission_content().get(j).getBefore_num_type() + " (前佣)"
								+ "\n" + "\n";
					} else {
						str = str + "  " + list.get(i).getCommission_content().get(j).getBefore_num() + list.get(i).getCommission_content().get(j).getBefore_num_type() + "+现金奖"
								+ list.get(i).getCommission_content().get(j).getBefore_cash_prize() + "元 (前佣)" + "\n" + "\n";
					}
				}
				break;
			// Same as "11", but the item title goes on a line before the value.
			case "12":
				for (int j = 0; j < list.get(i).getCommission_content().size(); j++) {
					if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
						str = str + "  " + list.get(i).getCommission_content().get(j).getTitle() + ":\n" + "  " + list.get(i).getCommission_content().get(j).getBefore_num()
								+ list.get(i).getCommission_content().get(j).getBefore_num_type() + " (前佣)" + "\n" + "\n";
					} else {
						str = str + "  " + list.get(i).getCommission_content().get(j).getTitle() + ":\n" + "  " + list.get(i).getCommission_content().get(j).getBefore_num()
								+ list.get(i).getCommission_content().get(j).getBefore_num_type() + "+现金奖"
								+ list.get(i).getCommission_content().get(j).getBefore_cash_prize() + "元 (前佣)" + "\n" + "\n";
					}
				}
				break;
			// Mirrors "11" using the after_* fields and the 后佣 label.
			case "21":
				for (int j = 0; j < list.get(i).getCommission_content().size(); j++) {
					if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
						str = str + "  " + list.get(i).getCommission_content().get(j).getAfter_num() + list.get(i).getCommission_content().get(j).getAfter_num_type() + " (后佣)" + "\n"
								+ "\n";
					} else {
						str = str + "  " + list.get(i).getCommission_content().get(j).getAfter_num() + list.get(i).getCommission_content().get(j).getAfter_num_type() + "+现金奖"
								+ list.get(i).getCommission_content().get(j).getAfter_cash_prize() + "元 (后佣)" + "\n" + "\n";
					}
				}
				break;
			case "22":
				for (int j = 0; j < list.get(i).getCommission_content().size(); j++) {
					if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
						str = str + "  " + list.get(i).getCommission_content().get(j).getTitle() + ":\n" + "  " + list.get(i).getCommission_content().get(j).getAfter_num()
								+ list.get(i).getCommission_content().get(j).getAfter_num_type() + " (后佣)" + "\n" + "\n";
					} else {
						str = str + "  " + list.get(i).getCommission_content().get(j).getTitle() + ":\n" + "  " + list.get(i).getCommission_content().get(j).getAfter_num()
								+ list.get(i).getCommission_content().get(j).getAfter_num_type() + "+现金奖" + list.get(i).getCommission_content().get(j).getAfter_cash_prize()
								+ "元 (后佣)" + "\n" + "\n";
					}
				}
				break;
			// Prints both lines for each item. Each side gets the +现金奖…元 part only when its own
			// cash prize is non-empty, which gives four combinations.
			case "31":
				for (int j = 0; j < list.get(i).getCommission_content().size(); j++) {
					CommissionContent bean = list.get(i).getCommission_content().get(j);
					if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getBefore_cash_prize())
							&& TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
						str = str + "  " + bean.getBefore_num() + bean.getBefore_num_type() + " (前佣)" + "\n" + "  " + bean.getAfter_num() + bean.getAfter_num_type() + " (后佣)" + "\n"
								+ "\n";
					} else {
						if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
							str = str + "  " + bean.getBefore_num() + bean.getBefore_num_type() + " (前佣)" + "\n" + "  " + bean.getAfter_num() + bean.getAfter_num_type() + "+现金奖"
									+ bean.getAfter_cash_prize() + "元 (后佣)" + "\n" + "\n";
						} else if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
							str = str + "  " + bean.getBefore_num() + bean.getBefore_num_type() + "+现金奖" + bean.getBefore_cash_prize() + "元 (前佣)" + "\n" + "  " + bean.getAfter_num()
									+ bean.getAfter_num_type() + " (后佣)" + "\n" + "\n";
						} else {
							str = str + "  " + bean.getBefore_num() + bean.getBefore_num_type() + "+现金奖" + bean.getBefore_cash_prize() + "元 (前佣)" + "\n" + "  " + bean.getAfter_num()
									+ bean.getAfter_num_type() + "+现金奖" + bean.getAfter_cash_prize() + "元 (后佣)" + "\n" + "\n";
						}
					}
				}
				break;
			// Same as "31", with the item title on a line before the two value lines.
			case "32":
				for (int j = 0; j < list.get(i).getCommission_content().size(); j++) {
					CommissionContent bean = list.get(i).getCommission_content().get(j);
					if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getBefore_cash_prize())
							&& TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
						str = str + "  " + bean.getTitle() + ":\n" + "  " + bean.getBefore_num() + bean.getBefore_num_type() + " (前佣)" + "\n" + "  " + bean.getAfter_num()
								+ bean.getAfter_num_type() + " (后佣)" + "\n" + "\n";
					} else {
						if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
							str = str + "  " + bean.getTitle() + ":\n" + "  " + bean.getBefore_num() + bean.getBefore_num_type() + " (前佣)" + "\n" + "  " + bean.getAfter_num()
									+ bean.getAfter_num_type() + "+现金奖" + bean.getAfter_cash_prize() + "元 (后佣)" + "\n" + "\n";
						} else if (TextUtils.isEmpty(list.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
							str = str + "  " + bean.getTitle() + ":\n" + "  " + bean.getBefore_num() + bean.getBefore_num_type() + "+现金奖" + bean.getBefore_cash_prize() + "元 (前佣)"
									+ "\n" + "  " + bean.getAfter_num() + bean.getAfter_num_type() + " (后佣)" + "\n" + "\n";
						} else {
							str = str + "  " + bean.getTitle() + ":\n" + "  " + bean.getBefore_num() + bean.getBefore_num_type() + "+现金奖" + bean.getBefore_cash_prize() + "元 (前佣)"
									+ "\n" + "  " + bean.getAfter_num() + bean.getAfter_num_type() + "+现金奖" + bean.getAfter_cash_prize() + "元 (后佣)" + "\n" + "\n";
						}
					}
				}
				break;
			// Code "0" has no content items and shows the group's free-form commission_text.
			case "0":
				str = str + "  " + list.get(i).getCommission_text() + "\n";
				break;
			}
		}

		// The remark is appended after the last group, so it ends up in the final piece of the
		// split below.
		if(!TextUtils.isEmpty(data.getCommission_explain())){
			str += "  备注:"+data.getCommission_explain();
		}
		
		// Splitting on 】 leaves each header's closing bracket out of the pieces. For "【A】\n
		// x\n\n【B】\n y" the pieces are "【A", "\n x\n\n【B" and "\n y".
		String[] split = str.split("】");
		// 使用颜色标记这些字符

		SpannableStringBuilder sb = new SpannableStringBuilder();
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_d7ad41));
		for (int i = 0; i < split.length; i++) {

			// Adds the bracket back to every piece except the last, since only the last piece had
			// no 】 after it.
			if (i < split.length - 1) {
				split[i] = split[i] + "】";
			}

			SpannableString ss = null;

			// The latest 【 in the piece marks where the colored span starts.
			int start = -1;
			for (int j = 0; j < split[i].length(); j++) {

				if ('【' == split[i].charAt(j)) {
					start = j;
				} else if ('】' == split[i].charAt(j) && start != -1) {
					ss = new SpannableString(split[i]);
					ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_d7ad41)), start, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			// A piece without a bracket pair, such as the trailing remark text, is added without
			// color.
			if (ss != null) {
				sb.append(ss);
			} else {
				sb.append(split[i]);
			}
		}
		commissionText.setText(sb);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		// Every click is logged first, as a back click or as another click, before the switch
		// runs.
		if (id == R.id.iv_house_detail_back) {
			ClickTracker.getInstance().onBackClick();
		} else {
			ClickTracker.getInstance().onOtherClick();
		}
		switch (v.getId()) {
		case R.id.iv_h_btn_doubt:
			if (advData != null) {
				ProjectTypeDialog dialog = new ProjectTypeDialog(this, advData.getProject_type());
				dialog.show();
			}
			break;
		case R.id.iv_close_hint:
			playHintAnimation();
			break;
		case R.id.iv_house_detail_back:
			finish();
			break;
		case R.id.tv_house_call_phone:
			// Opens the dialer prefilled with the number and places no call. Nothing happens with
			// an empty number.
			if (!TextUtils.isEmpty(tel)) {
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + tel));
				startActivity(intent);
			}

			break;
		case R.id.tv_house_detail_doubt:
			if (advData != null) {
				ProjectIntroDialog dialog = new ProjectIntroDialog(this, advData.getProject_intro());
				dialog.show();
			}
			break;
		case R.id.ll_goto_map:
			// Coordinates come from advData only if it was bound when the dialog is first built.
			// Later taps reuse that dialog.
			if (mapPopup == null) {
				mapPopup = new MapNavDialog(this);
				if (advData != null) {
					mapPopup.setLatitude(advData.getLat());
					mapPopup.setLongitude(advData.getLng());
				}
				mapPopup.setAddress(address);
				mapPopup.setPlaceName(houseTitle);
			}
			// Does not show the dialog a second time while it is already open.
			if (!mapPopup.isShowing()) {
				mapPopup.show();
			}
			break;
		case R.id.rl_koji:
			intent = new Intent(this, KoJiHActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_direct_report:
			// Continues only when LoginChecker.checkLogin returns true. The report screen is
			// started for a result so that onActivityResult can pass its OK back and close this
			// screen.
			if (LoginChecker.checkLogin(this)) {
				MobclickAgent.onEvent(this, "Reportpreparationsecond");
				Intent reportIntent = new Intent(this, HandleOrderHActivity.class);
				reportIntent.putExtra("house_info", advData);
				startActivityForResult(reportIntent, 564);
			}
			break;
		case R.id.tv_datum:
			MobclickAgent.onEvent(this, "Packets");
			// The analytics event is still sent when no project is bound. Only the navigation is
			// skipped.
			if (advData == null) {
				return;
			}
			intent = new Intent(this, DatumHActivity.class);
			// The resource list is cast to ArrayList so that it can go into the intent as a
			// serializable extra.
			intent.putExtra("key_datum_list", (ArrayList<?>) advData.getProject_resource());
			intent.putExtra("key_project_string", advData.getProjectName());
			intent.putExtra("key_share_string", advData.getShare_img());
			startActivity(intent);
			break;
		case R.id.tv_share_house:
			MobclickAgent.onEvent(this, "sharefirst");
			// The poster dialog gets the id, image, name, commission flags, price and poster type
			// from the bound project.
			if (advData != null) {
				SharePosterDialog posterDialog = new SharePosterDialog(this, advData.getProject_id(), advData.getShare_img(), advData.getProjectName(), advData.getShow_commission(),
						advData.getPrice_scope(), advData.getPoster_type(), advData.getIs_show_commission());
				posterDialog.show();
			}
			break;
		}

	}

	/**
	 * Advances the carousel one page and reposts itself after 2000 ms. bindProject starts it only
	 * when figureUrls is non-empty.
	 */
	Handler figureHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int currentItem = figurePager.getCurrentItem();
			// Wraps back to the first page. With 5 images, page 4 goes to (4 + 1) % 5 = 0.
			currentItem = (currentItem + 1) % figureUrls.size();
			figurePager.setCurrentItem(currentItem);
			// The loop keeps going until onDestroy removes all of this Handler's messages.
			figureHandler.sendEmptyMessageDelayed(0, 2000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_house_detail);
		initViews();
		// Commission views stay hidden until bindProject decides from the server flag.
		setPolicyVisible(false);
		loadProjectInfo();
		// Runs after the request has started. bindProject needs baiduMap, so the response has to
		// be handled after this call.
		initMap();
		loadKoji();
	}

	@Override
	protected void onDestroy() {
		// Removes pending carousel messages, so the Handler no longer touches the pager once the
		// activity is destroyed.
		figureHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
