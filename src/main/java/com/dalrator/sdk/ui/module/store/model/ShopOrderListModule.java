/*
 * Shows the user's subsidy orders in a ListView. onLoad fetches them through
 * SubsidyOrder.loadOrders and attaches ShopOrderAdapter, which builds one row per order. Each row
 * has a horizontal strip of goods thumbnails fed by its own GoodsImageAdapter. Both adapters cache
 * child views in ShopOrderHolder instances stored as view tags. Tapping a row stores that order in
 * SubsidyOrderDetailsModule.currentOrder and opens the details screen through OrderClickListener.
 * itemSize, a seventh of the screen width, sets both the strip height and each thumbnail's square
 * size.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.image.ImageTask;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.pay.DateFormatUtil;
import com.dalrator.sdk.pay.GoodsItem;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyButton;
import com.dalrator.sdk.ui.view.TextView_Login;
import com.dalrator.sdk.ui.view.horizontallistview.HorizontalListView;

import java.util.List;

public class ShopOrderListModule extends SpotliveModule {

	private ListView listView;

	/**
	 * Computed once per instance as a field initializer, then applied to the ListView in the
	 * constructor.
	 */
	private int dividerHeight = (int) DataManager.computeSize(16, 0, 0);
	private Drawable divider;
	private ShopOrderAdapter listAdapter;
	/**
	 * Raw list of SubsidyOrder objects; it stays null until onLoad, and getCount dereferences it.
	 */
	private List orders;
	private int itemSize;

	public ShopOrderListModule(Context context) {
		super(context);
		listView = new ListView(context);
		divider = new ColorDrawable(Color.GRAY);
		// An alpha of 25 out of 255 draws the gray divider at roughly 10% opacity, so it shows
		// only as a faint separator.
		divider.setAlpha(25);
		listView.setDivider(divider);
		listView.setDividerHeight(dividerHeight);
		// Integer division: a 1080-pixel-wide screen gives 154. This must be set before any
		// adapter is built, because the adapters read itemSize when they are constructed.
		itemSize = SpotliveTabBarRootActivity.getScreenWidth() / 7;
	}

	private void loadOrders() {
		// Replaces the whole list on each call; the adapter reads this field live, so it sees the
		// new list without being rebuilt.
		orders = SubsidyOrder.loadOrders(context);
	}

	@Override
	public void onLoad(LoadEvent event) {
		// Orders are loaded before the adapter is attached, because the adapter takes its count
		// from orders as soon as the list uses it.
		loadOrders();
		contentLayout.addView(listView, contentParams);
		listAdapter = new ShopOrderAdapter();
		listView.setAdapter(listAdapter);
	}

	class ShopOrderAdapter extends BaseAdapter {

		final ShopOrderListModule module = ShopOrderListModule.this;
		/**
		 * Field initializer that runs per adapter instance: the thumbnail strip gets width
		 * wrap_content and height itemSize.
		 */
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemSize);

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the order; getView reads orders directly, so nothing here
			// depends on getItem or getItemId.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopOrderHolder holder = null;
			// Views are inflated and looked up only for a new row. A recycled row brings back its
			// holder through the tag and skips the lookups.
			if (convertView == null) {
				holder = new ShopOrderHolder();
				convertView = View.inflate(context, ResourceHelper.resId("R.layout.shop_order_list"), null);
				holder.orderNumberText = (TextView_Login) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_number"));
				holder.moneyText = (TextView_Login) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_money"));
				holder.timeText = (TextView_Login) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_time"));
				holder.statusText = (TextView_Login) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_status"));
				holder.cancelButton = (AyButton) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_cancle"));
				holder.statusTitle = (TextView_Login) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_status_title"));
				// The cancel button, status text and status title are hidden when the row is
				// created and never shown again here, so recycled rows stay hidden too.
				holder.cancelButton.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
				holder.statusTitle.setVisibility(View.GONE);
				holder.iconList = (HorizontalListView) convertView.findViewById(ResourceHelper.resId("R.id.shop_order_icon_list"));

				holder.iconList.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (ShopOrderHolder) convertView.getTag();
			}

			SubsidyOrder order = (SubsidyOrder) orders.get(position);
			// A new listener on every bind, so that a recycled row opens the order at its current
			// position, not the order it first showed.
			convertView.setOnClickListener(new OrderClickListener(this, order));
			holder.timeText.setText(DateFormatUtil.format(order.getCreateTime()));
			holder.orderNumberText.setText(order.getOrderNumber());
			holder.moneyText.setText("¥ " + order.getTotalMoney());
			// The thumbnail adapter is created once per row view. When the row is recycled, only
			// its goods list is swapped and notifyDataSetChanged redraws the strip.
			if (holder.goodsAdapter == null) {
				holder.goodsAdapter = new GoodsImageAdapter();
				holder.goodsAdapter.setGoodsList(order.getGoodsList());
				holder.iconList.attachAdapter(holder.goodsAdapter);
			} else {
				holder.goodsAdapter.setGoodsList(order.getGoodsList());
				holder.goodsAdapter.notifyDataSetChanged();
			}

			return convertView;
		}

	}

	/**
	 * Serves both adapters: order rows fill the text fields, iconList and goodsAdapter, while
	 * thumbnail cells fill image and imageRequest. Each kind of holder leaves the other fields
	 * null.
	 */
	class ShopOrderHolder {
		TextView_Login orderNumberText;
		TextView_Login moneyText;
		TextView_Login timeText;
		TextView_Login statusTitle;
		TextView_Login statusText;
		AyButton cancelButton;
		SpotliveImageView image;
		ImageTask imageRequest;
		HorizontalListView iconList;

		GoodsImageAdapter goodsAdapter;

	}

	class GoodsImageAdapter extends BaseAdapter {

		List goodsItems;
		ImageOptions imageOptions;
		LinearLayout.LayoutParams layoutParams;

		public GoodsImageAdapter() {
			imageOptions = new ImageOptions();
			imageOptions.setWidth(itemSize);
			imageOptions.setHeight(itemSize);
			layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
			// One computed margin applied to all four sides of each thumbnail, which spaces the
			// cells apart along the strip.
			int margin = (int) DataManager.computeSize(3, 2, 4);
			layoutParams.setMargins(margin, margin, margin, margin);
		}

		/**
		 * Keeps the caller's list reference and does not copy it; getCount and getView read from
		 * it directly.
		 */
		public void setGoodsList(List list) {
			goodsItems = list;
			Logger.log("图片", "currentGoodsList => " + goodsItems.size());
		}

		@Override
		public int getCount() {
			return goodsItems.size();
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

			ShopOrderHolder holder;

			if (convertView == null) {
				holder = new ShopOrderHolder();
				convertView = View.inflate(context, ResourceHelper.resId("R.layout.user_order_list_h_list_item"), null);
				holder.image = (SpotliveImageView) convertView.findViewById(ResourceHelper.resId("R.id.user_order_list_h_img"));

				holder.image.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (ShopOrderHolder) convertView.getTag();
			}

			GoodsItem item = (GoodsItem) goodsItems.get(position);

			Logger.log("图片", "imgId => " + item.getImageId() + "  hasImg => " + item.hasImage());
			// Both branches build the same image task from the image id, converted to text with +
			// "". A valid item builds its URL through the context-taking overload and falls back
			// to AppConfig.defaultImage. Any other item uses the overload without context and
			// falls back to the no-image drawable.
			if (GoodsItem.isImageValid(item)) {
				holder.imageRequest = DataManager.buildImageTask(item.getImageId() + "", "0", AppConfig.imageBaseUrl, "pimgthumb", "0_0");
				String imageUrl = DataManager.buildImageUrl(context, item.getImageSource() + "", holder.imageRequest);
				holder.image.display(item.hasImage(), imageUrl, holder.imageRequest, null, AppConfig.defaultImage, true);
			} else {
				holder.imageRequest = DataManager.buildImageTask(item.getImageId() + "", "0", AppConfig.imageBaseUrl, "pimgthumb", "0_0");
				String imageUrl = DataManager.buildImageUrl(item.getImageSource(), holder.imageRequest);
				holder.image.display(item.hasImage(), imageUrl, holder.imageRequest, null, ResourceHelper.resId("R.drawable.no_image_icone"), true);
			}

			return convertView;
		}

	}
}
