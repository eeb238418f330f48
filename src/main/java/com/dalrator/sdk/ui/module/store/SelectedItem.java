/*
 * Builds a scrollable detail view for the goods held in the static current field. It shows a
 * square picture as wide as the screen, then the name, price and description texts in one column.
 * initModule reads current only once, so current must be set before the module is initialised;
 * when it is null, nothing is built. The picture is loaded through an image task for the goods'
 * first picture, with the default image as placeholder, and the default image alone is shown when
 * there are no pictures.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.image.ImageTask;
import com.dalrator.sdk.tools.goods.GoodsInfo;
import com.dalrator.sdk.tools.goods.GoodsPicture;
import com.dalrator.sdk.tools.goods.GoodsPrice;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

/**
 * The detail screen of the goods tapped in the tyre goods list (current): picture, name, price
 * and description.
 */
public class SelectedItem extends SpotliveModule {

	/**
	 * Static, so the goods assigned before this module is initialised are the ones every instance
	 * shows.
	 */
	public static GoodsInfo current;

	TextView nameView;
	TextView priceView;
	TextView descView;
	SpotliveImageView imageView;

	public SelectedItem(Context context) {
		super(context);
	}

	@Override
	public void initModule(LoadEvent event) {
		if (current == null) {
			return;
		}
		setTitle(current.getName());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
		int width = SpotliveTabBarRootActivity.getScreenWidth();
		imageView = new SpotliveImageView(context);
		// The screen width is passed for both sides, which makes the picture area square; for
		// example, a 1080 px wide screen gives a 1080 by 1080 area.
		layout.addView(imageView, new LinearLayout.LayoutParams(width, width));
		if (current.getPictures().size() > 0) {
			GoodsPicture picture = current.getPictures().get(0);
			// The task is keyed by the picture id, and the same task object goes to both
			// buildImageUrl and loadImage.
			ImageTask task = DataManager.buildImageTask("" + picture.id, "0", AppConfig.imageBaseUrl, "pimg", "0_0");
			imageView.loadImage("true", DataManager.buildImageUrl(picture, task), task, null, Integer.valueOf(AppConfig.defaultImage));
		} else {
			imageView.setImageResource(AppConfig.defaultImage);
		}
		// The name is two sizes above the base text size and the description two below; for
		// example, base 16 gives 18, 16 and 14.
		nameView = addText(layout, current.getName(), AppConfig.baseTextSize + 2, AppConfig.titleColor);
		GoodsPrice price = current.getPriceInfo().getPrice();
		// Goods without a price show the 未设置 text instead of a yuan amount.
		priceView = addText(layout, price != null ? "¥ " + price.value : "未设置", AppConfig.baseTextSize, AppColors.colorRed);
		descView = addText(layout, current.getDescription(), AppConfig.baseTextSize - 2, AppConfig.listTextColor);
		// The column is wrapped in a ScrollView, so a long description can scroll below the
		// screen-sized picture.
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);
		contentLayout.addView(scrollView, contentParams);
	}

	/**
	 * Each call appends one padded TextView to the end of layout, so the order of the calls sets
	 * the order on screen.
	 */
	private TextView addText(LinearLayout layout, String text, int size, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(size);
		view.setTextColor(color);
		view.setPadding(16, 8, 16, 8);
		layout.addView(view);
		return view;
	}
}
