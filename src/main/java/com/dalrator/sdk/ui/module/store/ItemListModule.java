package com.dalrator.sdk.ui.module.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.listener.LoadCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The children of the load event's item (parentItem) in a list panel that slides in under the
 * header; a tap on the header closes the panel, or goes back when it is closed. As a LoadCallback
 * refreshModule fetches the children (each with its subtree) from the server, then the list reloads.
 */
public class ItemListModule extends SpotliveModule implements LoadCallback {
	List items = new ArrayList();
	Item parentItem;
	Date timer;
	ListView panel;
	ItemAdapter adapter;

	public ItemListModule(Context context) {
		super(context);
	}

	@Override
	public void initModule(LoadEvent event) {
		parentItem = currentItem;
		timer = new Date();
		items = DataManager.loadItems(event.getItemId().longValue(), 0, 1);
		panel = new ListView(context);
		adapter = new ItemAdapter();
		panel.setAdapter(adapter);
		panel.setOnItemClickListener(new ItemClickHandler(this));
		contentLayout.addView(panel, contentParams);
		panel.startAnimation(AnimationUtils.loadAnimation(context, ResourceHelper.resId("R.anim.in_from_right")));
		getHeaderView().setOnClickListener(new VisibilityToggleListener(this));
	}

	@Override
	public void onLoadFinish() {
		super.onLoadFinish();
		items = DataManager.loadItems(moduleData.getParentId().longValue(), 0, 1);
		adapter.notifyDataSetChanged();
	}

	/** Slides the panel out; it stays drawn until the animation ends. */
	void hidePanel() {
		panel.startAnimation(AnimationUtils.loadAnimation(context, ResourceHelper.resId("R.anim.out_from_right")));
		panel.setVisibility(View.GONE);
	}

	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, ResourceHelper.resId("R.layout.choose_car_product_year_item"), null);
				TextView name = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.choose_car_product_year_name"));
				name.setTextSize(AppConfig.baseTextSize);
				name.setTextColor(AppColors.colorSlate);
				convertView.setTag(name);
			}
			((TextView) convertView.getTag()).setText(((Item) items.get(position)).getTitle());
			return convertView;
		}
	}
}
