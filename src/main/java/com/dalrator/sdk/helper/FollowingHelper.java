/*
 * Loads the followed items through a background FollowingTask and stores their IDs as Following
 * rows in the engine's DAO.
 */
package com.dalrator.sdk.helper;

import android.content.Context;

import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.broker.request.BrokerRequest;
import com.dalrator.sdk.ormdb.entities.CoreData.Following;
import com.dalrator.sdk.ui.callback.FollowingCallback;
import com.dalrator.sdk.ui.module.following.FollowingTask;

import java.util.List;

public class FollowingHelper {

	public static void loadFollowing(Context context, FollowingCallback cb) {
		// Builds a "following" broker request with the arguments 0 and 1; the task runs it and
		// reports to cb.
		BrokerRequest request = new BrokerRequest("following", 0,
				1);
		FollowingTask task = new FollowingTask(request, context, cb);
		task.execute(new String[0]);
	}

	/**
	 * Null or empty input leaves the table untouched, even when isUpdate is set. Otherwise
	 * isUpdate first deletes every row so the table matches the list. Each element must be a Long,
	 * or the cast throws partway through, after the earlier rows have been inserted.
	 */
	public static void saveFollowing(List list, boolean isUpdate) {
		if (list == null || list.size() == 0)
			return;

		if (isUpdate)
			SpotliveEngine.followingDao.deleteAll();

		for (int i = 0, size = list.size(); i < size; i++) {
			Following f = new Following();
			f.setItemId((Long) list.get(i));
			f.setStatus("followed");
			SpotliveEngine.followingDao.insert(f);
		}
	}

}
