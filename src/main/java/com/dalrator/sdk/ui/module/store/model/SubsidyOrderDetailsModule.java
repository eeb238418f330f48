/*
 * Shows the order held in the static currentOrder, which OrderClickListener sets before this
 * screen opens. onLoad builds the views and hides the content while SubmitRequestTask fetches the
 * payment status. PaymentStatusListener then writes that status onto the order, runs the
 * DataLoader and reveals the content. The loader's DetailsLoadListener calls showOrderDetails,
 * which fills the texts, the goods list and the button label. The contact and map labels get
 * CallClickListener and NavigationClickListener, which read currentOrder at tap time and reach
 * dialog and context through this module.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.image.ImageTask;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.pay.DateFormatUtil;
import com.dalrator.sdk.pay.GoodsItem;
import com.dalrator.sdk.tools.DataLoader;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.AyListView;
import com.dalrator.sdk.ui.view.ConfirmDialog;

import java.util.List;

public class SubsidyOrderDetailsModule extends SpotliveModule {

	/**
	 * One square LayoutParams shared by both icon views, centered vertically with equal margins on
	 * all sides.
	 */
	private LinearLayout.LayoutParams layoutParams;
	LinearLayout storeLayout;
	private ImageView icon;
	private ImageView addressIcon;
	private TextView stateTitle;
	private TextView stateText;
	private TextView moneyTitle;
	private TextView moneyText;
	private TextView timeTitle;
	private TextView timeText;
	private TextView nameTitle;
	private TextView nameText;
	private TextView addressTitle;
	private TextView addressText;
	private TextView phoneText;
	private TextView contactButton;
	private TextView mapText;
	private TextView installMoneyTitle;
	private TextView installMoneyText;
	private TextView totalMoneyTitle;
	private TextView totalMoneyText;
	private TextView payWayText;
	private TextView invoiceText;
	private TextView orderNumberText;
	private SubmitRequestTask paymentTask;
	private TextView orderNumberTitle;
	private AyButton finishButton;

	/**
	 * Static, so every instance shares it. The listeners read it at tap time, so a change after
	 * loading also changes which store is called or navigated to.
	 */
	public static SubsidyOrder currentOrder;

	/**
	 * Base size minus 2 for all detail texts; the order number uses one step smaller still.
	 */
	private int textSize = AppConfig.baseTextSize - 2;
	private GoodsAdapter goodsAdapter;
	LinearLayout contentView;
	AyListView goodsList;

	/**
	 * Created in initViews before CallClickListener is attached, because that listener calls show
	 * and setCallback on it.
	 */
	ConfirmDialog dialog;

	/**
	 * Built in onLoad before the status request starts, because PaymentStatusListener calls load
	 * on it when the response arrives.
	 */
	DataLoader loader;

	public SubsidyOrderDetailsModule(Context context) {
		super(context);
		// For example, a 1080-pixel width gives 90-pixel icons with 9-pixel margins, since the
		// margin is a tenth of the icon size.
		int iconSize = SpotliveTabBarRootActivity.getScreenWidth() / 12;
		layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		int margin = iconSize / 10;
		layoutParams.setMargins(margin, margin, margin, margin);
	}

	@Override
	public void onLoad(LoadEvent event) {
		setTitle("订单详情");
		// When no order is set, the screen shows only its title: no views are built and no request
		// is sent.
		if (currentOrder != null) {
			loader = new DataLoader(new DetailsLoadListener(this));
			// The views must exist before the status request runs, because its listener ends in
			// showOrderDetails, which writes into them.
			initViews();
			loadPaymentStatus();
		}
	}

	/**
	 * Hides the content until the payment status returns. PaymentStatusListener then stores the
	 * status on the order, runs the loader and shows the content again.
	 */
	private void loadPaymentStatus() {
		contentLayout.setVisibility(View.GONE);
		// The order number identifies the order whose payment status is requested.
		paymentTask = new SubmitRequestTask(context, currentOrder.getOrderNumber());
		paymentTask.setListener(new PaymentStatusListener(this));
		paymentTask.execute();
	}

	/**
	 * Builds the rows of the order's goods list with the same view-recycling scheme as the order
	 * list screen.
	 */
	class GoodsAdapter extends BaseAdapter {

		List goodsList;
		ImageOptions imageOptions;

		public GoodsAdapter(List goodsList) {
			// A fifth of the screen width; for example, 1080 pixels gives 216-pixel square image
			// options.
			int size = SpotliveTabBarRootActivity.getScreenWidth() / 5;
			imageOptions = new ImageOptions();
			imageOptions.setWidth(size);
			imageOptions.setHeight(size);
			this.goodsList = goodsList;
		}

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsHolder holder;
			// Color and text size are set only when a view is created, because a recycled view
			// keeps them from its first bind.
			if (convertView == null) {
				holder = new GoodsHolder();
				convertView = View.inflate(context, ResourceHelper.resId("R.layout.user_order_details_goodlist"), null);
				holder.goodsImage = (SpotliveImageView) convertView.findViewById(ResourceHelper.resId("R.id.user_order_details_shoplist_icon"));
				holder.goodsName = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.user_order_details_shoplist_goodsname"));
				holder.goodsCount = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.user_order_details_shoplist_goodsnum"));
				holder.goodsPrice = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.user_order_details_shoplist_goodsprice"));

				holder.goodsName.setTextColor(AppColors.colorSlate);
				holder.goodsCount.setTextColor(AppColors.colorSlate);
				holder.goodsPrice.setTextColor(AppColors.colorSlate);

				holder.goodsName.setTextSize(textSize);
				holder.goodsCount.setTextSize(textSize);
				holder.goodsPrice.setTextSize(textSize);

				convertView.setTag(holder);
			} else {
				holder = (GoodsHolder) convertView.getTag();
			}

			GoodsItem item = (GoodsItem) goodsList.get(position);

			holder.goodsName.setText(item.getName());
			// Count and price are prefixed; for example, a count of 3 shows as "x3".
			holder.goodsCount.setText("x" + item.getCount());
			holder.goodsPrice.setText("¥ " + item.getPrice());
			Logger.log("图片", "imgId => " + item.getImageId() + "  hasImg => " + item.hasImage());

			// The same two-branch image logic as the order list thumbnails: a valid image falls
			// back to AppConfig.defaultImage, any other to the no-image drawable.
			if (GoodsItem.isImageValid(item)) {
				holder.imageRequest = DataManager.buildImageTask(item.getImageId() + "", "0", AppConfig.imageBaseUrl, "pimgthumb", "0_0");
				String imageUrl = DataManager.buildImageUrl(context, item.getImageSource() + "", holder.imageRequest);
				holder.goodsImage.display(item.hasImage(), imageUrl, holder.imageRequest, null, AppConfig.defaultImage, true);
			} else {
				holder.imageRequest = DataManager.buildImageTask(item.getImageId() + "", "0", AppConfig.imageBaseUrl, "pimgthumb", "0_0");
				String imageUrl = DataManager.buildImageUrl(item.getImageSource(), holder.imageRequest);
				holder.goodsImage.display(item.hasImage(), imageUrl, holder.imageRequest, null, ResourceHelper.resId("R.drawable.no_image_icone"), true);
			}

			return convertView;
		}

	}

	/**
	 * Needs initViews to have run and currentOrder to be non-null, since every line writes into
	 * those views from that order.
	 */
	final void showOrderDetails() {
		// The store section is hidden for orders without installation. The address icon is set
		// only when the section is shown.
		if (!currentOrder.getHasInstall()) {
			storeLayout.setVisibility(View.GONE);
		} else {
			addressIcon.setImageResource(ResourceHelper.resId("R.drawable.suyun_choose_route"));
			storeLayout.setVisibility(View.VISIBLE);
		}

		icon.setImageResource(ResourceHelper.resId("R.drawable.short_desc_marchants"));
		stateTitle.setText("订单状态:");
		stateText.setText(SubsidyOrder.statusLabel(currentOrder.status));
		moneyTitle.setText("订单金额:");
		// Both the order amount and the total show getTotalMoney; the install fee is shown
		// separately from getInstallMoney.
		moneyText.setText("¥ " + currentOrder.getTotalMoney());
		timeTitle.setText("下单时间:");
		timeText.setText(DateFormatUtil.format(currentOrder.getCreateTime()));
		nameTitle.setText("安装商家:");
		nameText.setText(currentOrder.getInstallStore().name);
		addressTitle.setText("商家地址:");
		addressText.setText(currentOrder.getInstallStore().address);
		phoneText.setText(currentOrder.getInstallStore().phone);
		contactButton.setText("联系商家");
		mapText.setText("地图导航");
		installMoneyTitle.setText("安装费:");
		installMoneyText.setText("¥ " + currentOrder.getInstallMoney());
		totalMoneyTitle.setText("总计:");
		totalMoneyText.setText("¥ " + currentOrder.getTotalMoney());
		// The payment method and invoice lines are fixed strings and are not read from the order.
		payWayText.setText("支付方式:支付宝");
		invoiceText.setText("发票信息:不要发票");

		orderNumberTitle.setText("订单编号:");
		orderNumberText.setText(currentOrder.getOrderNumber());

		// A new adapter on each render, so a repeated load replaces the goods rows instead of
		// adding to them.
		goodsAdapter = new GoodsAdapter(currentOrder.getGoodsList());
		goodsList.setAdapter(goodsAdapter);

		// 200 sets one label, and 210 and 220 share another. Any other status keeps the current
		// text: "完成安装" from initViews on the first render, or the previous render's label after
		// that. For example, 215 leaves the button unchanged.
		switch (currentOrder.status) {
		case 200:
			finishButton.setText("去支付");
			break;
		case 210:
			finishButton.setText("安装完成");
			break;
		case 220:
			finishButton.setText("安装完成");
			break;
		}
	}

	private void initViews() {
		// Inflated without a parent, then attached to contentLayout with contentParams.
		contentView = (LinearLayout) View.inflate(context, ResourceHelper.resId("R.layout.subsidy_order_details"), null);
		contentLayout.addView(contentView, contentParams);

		icon = (ImageView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_icon"));
		addressIcon = (ImageView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_address_icon"));

		// Both icons share one LayoutParams object, so a change to it affects both.
		icon.setLayoutParams(layoutParams);
		addressIcon.setLayoutParams(layoutParams);

		storeLayout = (LinearLayout) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_storelayout"));

		// Every detail text gets textSize and the slate color. The contact and map labels, set
		// below, act as links and use blue.
		stateTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_state_title"));
		stateTitle.setTextSize(textSize);
		stateTitle.setTextColor(AppColors.colorSlate);

		stateText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_state"));
		stateText.setTextSize(textSize);
		stateText.setTextColor(AppColors.colorSlate);

		moneyTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_money_title"));
		moneyTitle.setTextSize(textSize);
		moneyTitle.setTextColor(AppColors.colorSlate);

		moneyText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_money"));
		moneyText.setTextSize(textSize);
		moneyText.setTextColor(AppColors.colorSlate);

		timeTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_time_title"));
		timeTitle.setTextSize(textSize);
		timeTitle.setTextColor(AppColors.colorSlate);

		timeText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_time"));
		timeText.setTextSize(textSize);
		timeText.setTextColor(AppColors.colorSlate);

		nameTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_name_title"));
		nameTitle.setTextSize(textSize);
		nameTitle.setTextColor(AppColors.colorSlate);

		nameText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_name"));
		nameText.setTextSize(textSize);
		nameText.setTextColor(AppColors.colorSlate);

		phoneText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_phone"));
		phoneText.setTextSize(textSize);
		phoneText.setTextColor(AppColors.colorSlate);

		addressTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_address_title"));
		addressTitle.setTextSize(textSize);
		addressTitle.setTextColor(AppColors.colorSlate);

		addressText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_address"));
		addressText.setTextSize(textSize);
		addressText.setTextColor(AppColors.colorSlate);

		contactButton = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_lianxi"));
		contactButton.setTextSize(textSize);
		contactButton.setTextColor(AppColors.colorBlue);
		dialog = new ConfirmDialog(context);
		contactButton.setOnClickListener(new CallClickListener(this));

		mapText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_map"));
		mapText.setTextSize(textSize);
		mapText.setTextColor(AppColors.colorBlue);
		mapText.setOnClickListener(new NavigationClickListener(this));

		installMoneyTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_install_money_title"));
		installMoneyTitle.setTextSize(textSize);
		installMoneyTitle.setTextColor(AppColors.colorSlate);

		installMoneyText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_install_money"));
		installMoneyText.setTextSize(textSize);
		installMoneyText.setTextColor(AppColors.colorSlate);

		totalMoneyTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_total_money_title"));
		totalMoneyTitle.setTextSize(textSize);
		totalMoneyTitle.setTextColor(AppColors.colorSlate);

		totalMoneyText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_total_money"));
		totalMoneyText.setTextSize(textSize);
		totalMoneyText.setTextColor(AppColors.colorSlate);

		payWayText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_pay_way"));
		payWayText.setTextSize(textSize);
		payWayText.setTextColor(AppColors.colorSlate);

		invoiceText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_fapiao"));
		invoiceText.setTextSize(textSize);
		invoiceText.setTextColor(AppColors.colorSlate);

		orderNumberText = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_ordernumber"));
		orderNumberText.setTextSize(textSize - 1);
		orderNumberText.setTextColor(AppColors.colorSlate);

		orderNumberTitle = (TextView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_ordernumber_title"));
		orderNumberTitle.setTextSize(textSize);
		orderNumberTitle.setTextColor(AppColors.colorSlate);

		goodsList = (AyListView) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_goodslist"));

		finishButton = (AyButton) findView(contentView, ResourceHelper.resId("R.id.subsidy_order_details_ok"));
		finishButton.setText("完成安装");
		finishButton.setStyle(ResourceHelper.resId("R.drawable.lable_unseclect"), ResourceHelper.resId("R.drawable.lable_seclect"), Color.WHITE,
				AppColors.colorBlue);
		// The finish button's taps go to PayClickListener, which receives this module.
		finishButton.setOnClickListener(new PayClickListener(this));
	}

	/**
	 * Caches one goods row's child views and its last image task; it is stored as the row view's
	 * tag.
	 */
	class GoodsHolder {
		SpotliveImageView goodsImage;
		TextView goodsName;
		TextView goodsCount;
		ImageTask imageRequest;
		TextView goodsPrice;
	}

}
