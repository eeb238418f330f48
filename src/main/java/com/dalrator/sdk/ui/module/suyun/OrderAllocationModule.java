/*
 * Shows a confirmation screen after an order is submitted: a notice block with an icon, a success
 * message, a longer tip and one confirm button. The constructor sizes the notice block and the
 * icon from the screen dimensions. loadContent sets the title and builds the layout, and the
 * button passes its clicks to ServiceCallListener.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.tools.DisplayUtil;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyButton;

public class OrderAllocationModule extends SpotliveModule {

	LinearLayout root, notifyLayout;
	LinearLayout.LayoutParams iconParams, notifyParams;
	AyButton serviceButton;
	ImageView icon;
	TextView notifyText, tipText;
	String successText = "订单提交成功", tipContent = "顺风车将为您安排最近的车辆,并以短信的形式提醒您.您也可以在订单管理界面查看订单状态.";
	int textSize = AppConfig.baseTextSize - 1;

	public OrderAllocationModule(Context ctx) {
		super(ctx);
		// The notice block is a third of the screen height and the square icon a seventh of the
		// screen width, both by integer division; a 1080 x 1920 screen gives a 640 px block and a
		// 154 px icon.
		int notifyHeight = SpotliveTabBarRootActivity.getScreenHeight() / 3, iconSize = SpotliveTabBarRootActivity
				.getScreenWidth() / 7;
		iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		notifyParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, notifyHeight);
		// An 8 dp margin, converted to pixels for the current density, is applied on all four
		// sides of the notice block.
		int margin = DisplayUtil.dipToPx(ctx, 8);
		notifyParams.setMargins(margin, margin, margin, margin);
	}

	@Override
	public void loadContent(LoadEvent loadEvent) {
		setTitle("正在派单");
		initLayout();
	}

	/**
	 * Inflates the layout and adds it to contentLayout before any lookup, because every findView
	 * call searches inside root. Button text is one size above textSize, which equals the base
	 * size. The success text uses textSize and the tip is two sizes below it.
	 */
	private void initLayout() {
		root = (LinearLayout) View.inflate(context,
				ResourceHelper.resId("R.layout.suyun_order_allocation"), null);
		contentLayout.addView(root, contentParams);
		notifyLayout = (LinearLayout) findView(
				root,
				ResourceHelper
						.resId("R.id.suyun_order_allocation_notify_layout"));
		notifyLayout.setLayoutParams(notifyParams);

		icon = (ImageView) findView(root,
				ResourceHelper.resId("R.id.suyun_order_allocation_notify_icon"));
		icon.setImageResource(ResourceHelper.resId("R.drawable.suyun_order_success"));
		icon.setLayoutParams(iconParams);
		serviceButton = (AyButton) findView(root,
				ResourceHelper.resId("R.id.suyun_order_allocation_servicephone"));
		serviceButton.setButtonText("确认");
		serviceButton.setButtonTextSize(textSize + 1);
		serviceButton.setStyle(ResourceHelper.resId("R.drawable.bg_aybutton_green"), ResourceHelper.resId("R.drawable.lable_unseclect"), Color.BLACK, Color.WHITE);
		serviceButton.setOnClickListener(new ServiceCallListener(this));
		notifyText = (TextView) findView(root,
				ResourceHelper.resId("R.id.suyun_order_allocation_notify"));
		tipText = (TextView) findView(root,
				ResourceHelper.resId("R.id.suyun_order_allocation_tishi"));

		notifyText.setTextSize(textSize);
		tipText.setTextSize(textSize - 2);

		notifyText.setTextColor(AppColors.textColor);
		tipText.setTextColor(AppColors.textColor);

		notifyText.setText(successText);
		tipText.setText(tipContent);
	}
}
