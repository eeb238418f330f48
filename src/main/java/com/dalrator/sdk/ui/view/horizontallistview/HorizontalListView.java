/*
 * Shows every adapter view side by side in one horizontal LinearLayout that scrolls sideways.
 * attachAdapter moves the data observer from the old adapter to the new one and fills the row.
 * After that, each onChanged refills the row.
 */
package com.dalrator.sdk.ui.view.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways; it rebuilds when the adapter's data
 * changes.
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout row;
	private ListAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void attachAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		// Rebuilds the row from scratch: all children are removed and getView gets no convertView,
		// so no view is recycled.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			row.addView(adapter.getView(i, null, row));
	}
}
