/*
 * Builds the order confirmation screen for the shared static currentOrder: a half-height map,
 * start and end addresses, two car types with prices, a price breakdown, and an action sheet for
 * choosing a payment method. onModuleCreate builds every view and then starts the DataLoader, and
 * its RefreshCallback calls refreshView, which fills the addresses and starts an asynchronous
 * driving route search. RoutePlanResultListener writes the resulting kilometre distance back into
 * this module and calls updatePrice and notifyDataSetChanged, so each price follows the latest
 * route. currentOrder must be set before onModuleCreate and is cleared in onModuleDestroy. Pause,
 * resume and destroy are forwarded to the MapView.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.helper.MapHolder;
import com.dalrator.sdk.tools.DataLoader;
import com.dalrator.sdk.tools.DisplayUtil;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.ActionSheet;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.AyListView;
import com.dalrator.sdk.ui.view.ConfirmDialog;
import com.dalrator.sdk.ui.view.LoadingDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认下单
 */

public class OrderConfirmModule extends SpotliveModule implements ActionSheet.ActionSheetListener {

	LinearLayout rootView;
	/**
	 * Static and shared by every method here, the adapter and the listeners; the views read it
	 * from initViews on, so it must be non-null before onModuleCreate.
	 */
	public static Order currentOrder;
	OrderStep step;
	ScrollView scrollView;
	LinearLayout mainLayout;
	FrameLayout mapContainer;
	LinearLayout mapLayout;
	MapView mapView;
	ImageView startIcon, endIcon;
	TextView startAddress, startPhone, endAddress, endPhone, timeState;
	AyListView carTypeList;
	RelativeLayout payLayout;
	TextView payTitle, payText, moneyText, demandText, totalDisTitle,
			totalDisText, baseMoneyTitle, baseMoneyText, moreDisTitle,
			moreDisText, tipText;
	ImageView payTitleIcon;
	TextView timeText;
	AyButton confirmButton;
	CarTypeAdapter adapter;
	int baseTextSize = AppConfig.baseTextSize - 2;
	/**
	 * Stays -1 until a row is tapped; updatePrice then falls back to entry 0, the car type that
	 * initCarTypes preselects.
	 */
	int selectedIndex = -1;
	DataLoader loader;
	/**
	 * Route length in kilometres, set by RoutePlanResultListener; it stays 0 until a route
	 * arrives, so the first prices show base fees only.
	 */
	double distance = 0;
	/**
	 * Keys are autoboxed Integers 0 and 1, so a lookup by payTypeIndex finds the label at the same
	 * position in payTypes.
	 */
	Map payTypeMap;
	BaiduMap mBaiduMap;
	RoutePlanSearch mSearch;
	LoadingDialog dlg;
	List carTypes;
	/**
	 * -1 means no payment method has been chosen from the action sheet yet.
	 */
	private int payTypeIndex = -1;
	String[] payTypes;
	ConfirmDialog validDlg;
	/**
	 * Created at field initialisation, so it already exists when initViews registers it on
	 * mSearch.
	 */
	OnGetRoutePlanResultListener planResultListener = new RoutePlanResultListener(this);

	@Override
	public void onModuleCreate(LoadEvent loadEvent) {
		setTitle("订单确认");
		// The loader is created before initViews, but load runs after it, because the callback's
		// refreshView writes into views that initViews creates.
		loader = new DataLoader(new RefreshCallback(this));
		initViews();
		loader.load();
	}

	/**
	 * The order of these labels sets the button index that the action sheet passes to
	 * onOtherButtonClick: 0 is the first label and 1 the second.
	 */
	private void initPayTypes() {
		List<String> names = new ArrayList<String>();
		names.add("装车先付");
		names.add("卸车到付");
		payTypes = names.toArray(new String[names.size()]);
	}

	/**
	 * Reads payTypes[0] and payTypes[1], so initPayTypes must run first, as the constructor does.
	 */
	private void initPayTypeMap() {
		if (payTypeMap == null) {
			payTypeMap = new HashMap();
			payTypeMap.put(0, payTypes[0]);
			payTypeMap.put(1, payTypes[1]);
		}
	}

	/**
	 * Casts context, so the module must be hosted in a FragmentActivity or this throws
	 * ClassCastException. The order of payTypes sets the index passed to onOtherButtonClick.
	 */
	final void showPayDialog() {
		ActionSheet.createBuilder(context, ((FragmentActivity) context).getSupportFragmentManager())
				.setCancelButtonTitle("Cancel").setOtherButtonTitles(payTypes)
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * Only dialogs and payment labels are set up here; the views and the route search wait for
	 * onModuleCreate.
	 */
	public OrderConfirmModule(Context context) {
		super(context);
		dlg = new LoadingDialog(context, 0);
		validDlg = new ConfirmDialog(context);
		initPayTypes();
		initPayTypeMap();
	}

	/**
	 * List position is the index used by selectedIndex and the adapter: type 1 at 0, preselected,
	 * and type 3 at 1.
	 */
	private void initCarTypes() {
		if (carTypes == null) {
			carTypes = new ArrayList();
		}
		CarType kuaiche = new CarType(1, currentOrder);
		kuaiche.selected = true;
		CarType biaoche = new CarType(3, currentOrder);
		carTypes.add(kuaiche);
		carTypes.add(biaoche);
	}

	@Override
	public void onModulePause() {
		super.onModulePause();
		if (mapView != null) {
			mapView.onPause();
		}
		// The global holder refers to this map only while the module is resumed; onModuleResume
		// publishes it again.
		MapHolder.mapView = null;
	}

	@Override
	public void onModuleResume() {
		super.onModuleResume();
		MapHolder.mapView = mapView;
		if (mapView != null) {
			mapView.onResume();
		}
	}

	/**
	 * Starts the route search first, which shows the loading dialog, then fills the fields from
	 * the first and last addresses. With fewer than two addresses neither the fields nor the
	 * search change. With three addresses, index 0 is the start, index 2 is the end, and index 1
	 * is used only as a pass-by point in planRoute.
	 */
	final void refreshView() {
		planRoute();
		startIcon.setImageResource(ResourceHelper.resId("R.drawable.suyun_icon_start"));
		endIcon.setImageResource(ResourceHelper.resId("R.drawable.suyun_icon_end"));
		List<AddressInfo> infos = currentOrder.getRoute().getAddressList();
		int size = infos.size();
		AddressInfo startInfo = null;
		AddressInfo endInfo = null;
		if (size >= 2) {
			startInfo = infos.get(0);
			endInfo = infos.get(size - 1);

			startAddress.setText(startInfo.address);
			startPhone.setText(startInfo.phone);
			endAddress.setText(endInfo.address);
			endPhone.setText(endInfo.phone);
			String time;
			if (currentOrder.immediate) {
				time = "立即";
			} else {
				time = "预约";
			}
			timeState.setText(time);
		}
	}

	/**
	 * Looks up views in rootView, so it can run only after initViews has inflated rootView.
	 */
	private void initStepViews() {
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
				Dimens.iconSize, Dimens.iconSize);
		startIcon = (ImageView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_start_icon"));
		endIcon = (ImageView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_end_icon"));
		startIcon.setLayoutParams(iconParam);
		endIcon.setLayoutParams(iconParam);
		startAddress = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_start_address"));
		startPhone = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_start_phone"));
		endAddress = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_end_address"));
		endPhone = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_end_phone"));
		timeState = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_step2_time_state"));

		startAddress.setTextSize(baseTextSize);
		startPhone.setTextSize(baseTextSize);
		timeState.setTextSize(baseTextSize - 2);
		endAddress.setTextSize(baseTextSize);
		endPhone.setTextSize(baseTextSize);

		startAddress.setTextColor(AppColors.colorSlate);
		startPhone.setTextColor(AppColors.colorSlate);
		endAddress.setTextColor(AppColors.colorSlate);
		endPhone.setTextColor(AppColors.colorSlate);
		timeState.setTextColor(Color.GRAY);
	}

	/**
	 * Order matters: mSearch exists before any planRoute call, rootView is inflated and attached
	 * before any lookup, and carTypes is filled before the adapter that counts it is set.
	 */
	private void initViews() {
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(planResultListener);
		rootView = (LinearLayout) View.inflate(context,
				ResourceHelper.resId("R.layout.suyun_order_makesure"), null);
		contentLayout.addView(rootView, contentParams);

		initStepViews();
		scrollView = (ScrollView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_scroll"));
		mainLayout = (LinearLayout) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_main"));
		mapContainer = (FrameLayout) findView(rootView, ResourceHelper.resId("R.id.map_content"));
		// The map takes half the screen height and the full width.
		int mapHeight = SpotliveTabBarRootActivity.getScreenHeight() / 2;
		LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mapHeight);
		mapContainer.setLayoutParams(mapParams);

		mapLayout = (LinearLayout) View.inflate(context,
				ResourceHelper.resId("R.layout.baidu_map"), null);
		mapContainer.addView(mapLayout);
		mapView = (MapView) mapLayout.findViewById(ResourceHelper.resId("R.id.bmapView"));
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mapView.showZoomControls(false);
		// Lets drags on the map move the map instead of scrolling the surrounding ScrollView.
		mBaiduMap.setOnMapTouchListener(new MapTouchHandler(this));

		timeText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_time"));
		carTypeList = (AyListView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_allcar"));
		initCarTypes();
		adapter = new CarTypeAdapter(context);
		carTypeList.setAdapter(adapter);
		// Clears every selected flag, marks the tapped type, redraws all rows from the flags, and
		// reprices with the last known route distance.
		carTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView adapterView, View view,
					int position, long id) {
				selectedIndex = position;
				for (int i = 0; i < carTypes.size(); i++) {
					((CarType) carTypes.get(i)).selected = false;
				}
				CarType carType = (CarType) carTypes.get(position);
				carType.selected = true;
				CarTypeViewHolder holder = (CarTypeViewHolder) view.getTag();
				// The row's holder comes from the view tag that getView sets; notifyDataSetChanged
				// then also hides the icon on rows that are no longer selected.
				holder.selectIcon.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				updatePrice(distance);
			}
		});
		payLayout = (RelativeLayout) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_choose_pay_layout"));
		payTitle = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_choose_pay_title"));
		payTitleIcon = (ImageView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_choose_pay_title_icon"));
		payText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_choose_pay"));
		moneyText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_choose_pay_money"));
		demandText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_demand"));
		String demand = currentOrder.getDemand();
		// An empty demand hides the line completely instead of showing an empty label.
		if (!demand.equals("")) {
			demandText.setText("特殊要求 : " + demand);
			demandText.setVisibility(View.VISIBLE);
		} else {
			demandText.setVisibility(View.GONE);
		}
		confirmButton = (AyButton) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_ok"));
		confirmButton.setStyle(ResourceHelper.resId("R.drawable.bg_aybutton_green"),
				ResourceHelper.resId("R.drawable.lable_unseclect"), Color.BLACK, Color.WHITE);
		confirmButton.setButtonText("立即下单");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		});
		totalDisTitle = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_total_dis_title"));
		totalDisText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_total_dis"));
		baseMoneyTitle = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_base_money_title"));
		baseMoneyText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_base_money"));
		moreDisTitle = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_more_dis_title"));
		moreDisText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_more_dis"));
		tipText = (TextView) findView(rootView, ResourceHelper.resId("R.id.suyun_order_sure_tishi"));

		totalDisTitle.setText("总里程数");
		// Placeholder text until the route result overwrites it with the real kilometres.
		totalDisText.setText("0公里");
		baseMoneyTitle.setText("起步价");
		baseMoneyText.setText("¥ " + currentOrder.startPrice);
		moreDisTitle.setText("超里程费");
		moreDisText.setText("¥ " + currentOrder.extraPrice);

		totalDisTitle.setTextSize(baseTextSize - 1);
		totalDisText.setTextSize(baseTextSize - 1);
		baseMoneyTitle.setTextSize(baseTextSize - 1);
		baseMoneyText.setTextSize(baseTextSize - 1);
		moreDisTitle.setTextSize(baseTextSize - 1);
		moreDisText.setTextSize(baseTextSize - 1);
		tipText.setTextSize(baseTextSize - 3);
		demandText.setTextSize(baseTextSize - 1);
		timeText.setTextSize(baseTextSize);
		payTitle.setTextSize(baseTextSize);
		payText.setTextSize(baseTextSize);
		confirmButton.setButtonTextSize(baseTextSize);
		tipText.setTextColor(AppColors.colorSlate);
		totalDisTitle.setTextColor(AppColors.colorGreen);
		totalDisText.setTextColor(AppColors.colorGreen);
		baseMoneyTitle.setTextColor(AppColors.colorGreen);
		baseMoneyText.setTextColor(AppColors.colorGreen);
		moreDisTitle.setTextColor(AppColors.colorGreen);
		moreDisText.setTextColor(AppColors.colorGreen);
		demandText.setTextColor(AppConfig.accentColor);
		timeText.setTextColor(AppConfig.titleColor);
		payTitle.setTextColor(AppConfig.titleColor);
		payText.setTextColor(AppColors.colorGreen);
		moneyText.setTextColor(AppColors.colorRed);
		// The total starts at 0 and is replaced by updatePrice once the route distance is known.
		appendPriceSpan(0, currentOrder.getPriceUnit(), moneyText);
		payLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showPayDialog();
			}
		});
		moneyText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		Drawable drawable = getResources().getDrawable(
				ResourceHelper.resId("R.drawable.suyun_time"));
		// setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set first
		// or the icon takes no space.
		drawable.setBounds(0, 0, Dimens.iconSize, Dimens.iconSize);
		timeText.setCompoundDrawables(drawable, null, null, null);
		timeText.setText(currentOrder.getTimeText());

		RelativeLayout.LayoutParams titleIconParams = new RelativeLayout.LayoutParams(
				Dimens.iconSize, Dimens.iconSize);
		titleIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleIconParams.rightMargin = titleIconParams.leftMargin = DisplayUtil.dipToPx(
				context, 8.0f);

		payTitleIcon.setLayoutParams(titleIconParams);
		payTitleIcon.setImageResource(ResourceHelper.resId("R.drawable.suyun_icon_rmb"));

		payTitle.setText("请选择支付方式");
	}

	/**
	 * Replaces the text with "约¥ " + price + unit, each part with its own span. For a price of
	 * 12.5, priceStr is "12.5" (length 4) and prefixLen is 2, because "¥ " leaves out the leading
	 * "约". The "约" at [0,1) is 2x size and gray, "¥ " at [1,3) is 4x and red, "12.5" at [3,7) is
	 * 6x and red, and the unit at [7,len) is 2x and red. The +1 in each offset skips the "约".
	 */
	public static void appendPriceSpan(double additional, String priceUnit,
			TextView view) {
		view.setText("");
		SpannableString ss = null;
		double price = additional;

		// String.valueOf of a double always has a decimal part, so zero shows as "0.0" (length 3)
		// and the span offsets follow that length.
		price = DataManager.round(Double.valueOf(price), 1);
		String priceStr = String.valueOf(price);
		int priceLen = priceStr.length();
		String prefix = "约¥ ";
		int prefixLen = "¥ ".length();
		String priceRmb = prefix + priceStr + priceUnit;
		int len = priceRmb.length();
		int baseTextSize = AppConfig.baseTextSize - 3;
		ss = new SpannableString(priceRmb);
		// The int AbsoluteSizeSpan constructor takes pixels, so the sizes are multiples of the
		// config size in pixels, not sp.
		ss.setSpan(new AbsoluteSizeSpan(baseTextSize * 2), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(baseTextSize * 4), 1, prefixLen + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(AppColors.colorRed), 1,
				prefixLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(baseTextSize * 6), prefixLen + 1,
				priceLen + 1 + prefixLen,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(AppColors.colorRed), prefixLen + 1,
				priceLen + 1 + prefixLen,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(baseTextSize * 2), priceLen + 1
				+ prefixLen, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(AppColors.colorRed), priceLen + 1
				+ prefixLen, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.append(ss);
	}

	@Override
	public void onModuleDestroy() {
		super.onModuleDestroy();
		// Clearing the static order means the next module instance must be given a new
		// currentOrder before it is created.
		currentOrder = null;
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
	}

	/**
	 * Sends an asynchronous driving search from the first address to the last, with every middle
	 * address as a pass-by node in list order. For four addresses, indices 1 and 2 become pass-by
	 * nodes. The result arrives in planResultListener, which dismisses the loading dialog shown
	 * here.
	 */
	private void planRoute() {
		// lat 纬度，lng 经度
		LatLng startLatLng = null;
		LatLng endLatLng = null;
		PlanNode stNode;
		PlanNode enNode;
		List<AddressInfo> infos = currentOrder.getRoute().getAddressList();
		int size = infos.size();
		if (size >= 2) {
			startLatLng = new LatLng(infos.get(0).latitude,
					infos.get(0).longitude);
			endLatLng =  new LatLng(infos.get(size-1).latitude,
					infos.get(size-1).longitude);
			stNode = PlanNode.withLocation(startLatLng);
			enNode = PlanNode.withLocation(endLatLng);
			List<PlanNode> pns = new ArrayList<PlanNode>();
			// 中间节点
			if (size > 2) {
				for (int i = 1; i < size - 1; i++) {
					LatLng location = new LatLng(infos.get(i).latitude.doubleValue()
							, infos.get(i).longitude.doubleValue());
					PlanNode node = PlanNode.withLocation(location);
					pns.add(node);
				}
			}
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
					.to(enNode).passBy(pns));
			// The dialog is shown only after the request is sent and only if it is not already
			// showing, so repeated refreshes do not stack dialogs.
			if (dlg != null && !dlg.isShowing()) {
				dlg.show();
			}
		}
	}

	/**
	 * Reads the outer carTypes and distance at draw time, so notifyDataSetChanged after a new
	 * distance reprices every row.
	 */
	class CarTypeAdapter extends BaseAdapter {
		Context context;
		LinearLayout.LayoutParams selectLayoutParams;

		public CarTypeAdapter(Context context) {
			super();
			this.context = context;
			selectLayoutParams = new LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize);
			selectLayoutParams.rightMargin = Dimens.iconSize / 2;
		}

		@Override
		public int getCount() {
			return carTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return carTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarTypeViewHolder viewHolder = null;
			// Recycled row views keep their holder in the tag; the item click listener reads that
			// same tag.
			if (convertView == null) {
				viewHolder = new CarTypeViewHolder();
				convertView = View.inflate(context,
						ResourceHelper.resId("R.layout.suyun_step2_cartypes_item"), null);
				viewHolder.selectIcon = (ImageView) convertView.findViewById(ResourceHelper.resId("R.id.cartype_select"));
				viewHolder.selectIcon.setLayoutParams(selectLayoutParams);
				viewHolder.nameText = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.cartype_name"));
				viewHolder.priceText = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.cartype_price"));
				viewHolder.descText = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.cartype_desc"));
				viewHolder.nameText.setTextSize(baseTextSize);
				viewHolder.priceText.setTextSize(baseTextSize);
				viewHolder.descText.setTextSize(baseTextSize);

				viewHolder.nameText.setTextColor(AppColors.colorSlate);
				viewHolder.priceText.setTextColor(AppColors.colorGreen);
				viewHolder.descText.setTextColor(Color.GRAY);
				viewHolder.selectIcon.setImageResource(ResourceHelper.resId("R.drawable.sf_select_red"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CarTypeViewHolder) convertView.getTag();
			}
			CarType carType = (CarType) carTypes.get(position);
			viewHolder.nameText.setText(carType.getName());
			// Each row shows its own total from calcTotalFee at the current distance, independent
			// of which row is selected.
			Double totalMoney = calcTotalFee(distance, carType);
			viewHolder.priceText.setText("¥ " + totalMoney);
			// Type 1 shows a struck-through reference price of 1.2 times the real total: a total
			// of 50.0 gives about 60 before DataManager.round(…, 0). Type 3 shows a fixed discount
			// label instead.
			if (carType.type == 1) {
				viewHolder.descText.setVisibility(View.VISIBLE);
				totalMoney = totalMoney * 1.2;
				viewHolder.descText.setText("¥ "
						+ DataManager.round(Double
								.valueOf(totalMoney), 0));
				// setFlags replaces the paint's flags with exactly these two instead of adding to
				// them.
				viewHolder.descText.getPaint().setFlags(
						Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			} else if (carType.type == 3) {
				viewHolder.descText.setVisibility(View.VISIBLE);
				viewHolder.descText.setText("7.0折");
			} else {
				viewHolder.descText.setVisibility(View.INVISIBLE);
			}
			// Visibility is set on every bind because a recycled view may still show the icon from
			// its earlier row.
			if (carType.selected) {
				viewHolder.selectIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectIcon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * The distance argument drives the fee text, while the adapter rows read the field;
	 * RoutePlanResultListener sets both to the same value.
	 */
	void updatePrice(double distance) {
		CarType carType = null;
		if (selectedIndex != -1) {
			carType = (CarType) carTypes.get(selectedIndex);
		} else {
			carType = (CarType) carTypes.get(0);
		}
		double totalFee = calcTotalFee(distance, carType);
		baseMoneyText.setText("¥ " + carType.getBaseFee());
		moreDisText.setText("¥ " + calcExtraFee(distance, carType));
		appendPriceSpan(totalFee, currentOrder.getPriceUnit(), moneyText);
	}

	/**
	 * Kilometres beyond currentOrder.startDistance, rounded to one decimal and never below 0,
	 * times the type's per-km fee, then rounded with 0. A distance of 12.3 with startDistance 5
	 * gives 7.3 km; at a km fee of 2 that is 14.6 before rounding. A route shorter than
	 * startDistance gives 0.
	 */
	private double calcExtraFee(double distance, CarType carType) {
		double extraDis = DataManager.round(Double.valueOf(distance
				- currentOrder.startDistance), 1);
		if (extraDis < 0) {
			extraDis = 0;
		}

		return DataManager.round(Double.valueOf(extraDis * carType.getKmFee()),
				0);
	}

	/**
	 * Repeats calcExtraFee's steps exactly and adds the base fee, so the shown base and extra fees
	 * add up to the shown total. Both methods must change together.
	 */
	private double calcTotalFee(double distance, CarType carType) {
		double extraDis = DataManager.round(Double.valueOf(distance
				- currentOrder.startDistance), 1);
		if (extraDis < 0) {
			extraDis = 0;
		}

		double extraFee = DataManager.round(Double.valueOf(extraDis * carType.getKmFee()),
				0);
		return extraFee + carType.getBaseFee();
	}

	@Override
	public void onDismiss(ActionSheet dlg, boolean isCancle) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet dlg, int index) {
		switch (index) {
		case 0:
			payTypeIndex = 0;
			break;
		case 1:
			payTypeIndex = 1;
			break;
		default:
			break;
		}
		payText.setText((CharSequence) payTypeMap.get(payTypeIndex));
	}

	/**
	 * Caches one row's subviews so that getView finds them through the view tag instead of
	 * searching the row again.
	 */
	class CarTypeViewHolder {
		TextView nameText;
		TextView priceText;
		TextView descText;
		ImageView selectIcon;
	}

}
