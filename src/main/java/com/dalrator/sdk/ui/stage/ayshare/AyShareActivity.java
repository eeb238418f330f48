/*
 * In onCreate, reads the item and parent ids as strings from the intent, looks the item up, shows
 * the share text and opens the share chooser straight away. A missing or non-numeric id makes
 * Long.valueOf throw NumberFormatException, which is swallowed, so the text falls back to the raw
 * itemId string.
 */
package com.dalrator.sdk.ui.stage.ayshare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.stage.base.DalratorActivity;

/**
 * Shows the shared item (share_itemId / share_parentId) and hands its text to the system's share
 * chooser.
 */
public class AyShareActivity extends DalratorActivity {
	String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String itemId = getIntent().getStringExtra("share_itemId");
		String parentId = getIntent().getStringExtra("share_parentId");
		Item item = null;
		try {
			item = DataManager.findItem(Long.valueOf(itemId), Long.valueOf(parentId));
		} catch (NumberFormatException e) {
		}
		// With an item found, the text is its title and subtitle on two lines; for example,
		// "Title\nSub".
		shareText = item != null ? item.getTitle() + "\n" + item.getSubtitle() : itemId;
		TextView view = new TextView(this);
		view.setText(shareText);
		setContentView(view);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareText);
		// A null chooser title leaves the system's default heading.
		startActivity(Intent.createChooser(send, null));
	}
}
