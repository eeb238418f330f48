/*
 * Checks that SpotliveEngine.shareItem starts AyShareActivity from the given activity. The item
 * and parent ids go in as the share_itemId and share_parentId extras, and the intent must resolve
 * to an installed activity.
 */
package com.dalrator.sdk.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalrator.sdk.ui.stage.ayshare.AyShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Sharing an item
@RunWith(RobolectricTestRunner.class)
public class ShareItemTest {

	@Test
	public void shareItemStartsAyShareWithItemAndParent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SpotliveEngine.shareItem(activity, "11", "1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AyShareActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("11", intent.getStringExtra("share_itemId"));
		assertEquals("1", intent.getStringExtra("share_parentId"));
		// Resolving through the package manager returns null unless the activity is declared for
		// the app.
		assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
	}
}
