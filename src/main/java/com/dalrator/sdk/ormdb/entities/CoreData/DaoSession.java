/*
 * Builds one DAO per table from the master's shared configs and registers each one with its entity
 * class. This lets the greenDAO session route generic calls such as insert or load to the right
 * DAO. Each DAO gets its own cloned config carrying the requested identity scope.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** The DAOs of one database session. */
public class DaoSession extends AbstractDaoSession {
	private final ItemDao itemDao;
	private final UserMessageDao userMessageDao;
	private final VarSettingDao varSettingDao;
	private final FollowingDao followingDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		itemDao = new ItemDao(config(daoConfigMap, ItemDao.class, type), this);
		userMessageDao = new UserMessageDao(config(daoConfigMap, UserMessageDao.class, type), this);
		varSettingDao = new VarSettingDao(config(daoConfigMap, VarSettingDao.class, type), this);
		followingDao = new FollowingDao(config(daoConfigMap, FollowingDao.class, type), this);
		registerDao(Item.class, itemDao);
		registerDao(UserMessage.class, userMessageDao);
		registerDao(VarSetting.class, varSettingDao);
		registerDao(Following.class, followingDao);
	}

	private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
		// Cloning keeps the identity scope set below on this session's copy rather than on the
		// master's shared config. A DAO class missing from the map makes get return null, and this
		// line then throws.
		DaoConfig config = map.get(daoClass).clone();
		config.initIdentityScope(type);
		return config;
	}

	public ItemDao getItemDao() {
		return itemDao;
	}

	public UserMessageDao getUserMessageDao() {
		return userMessageDao;
	}

	public VarSettingDao getVarSettingDao() {
		return varSettingDao;
	}

	/**
	 * The favourite, history, ratings and push-history DAO classes have no members, so each of
	 * these calls returns a new instance with no table behind it.
	 */
	public FavoriteDao getFavoriteDao() {
		return new FavoriteDao();
	}

	public HistoryDao getHistoryDao() {
		return new HistoryDao();
	}

	public RatingsDao getRatingsDao() {
		return new RatingsDao();
	}

	public PushHistoryDao getPushHistoryDao() {
		return new PushHistoryDao();
	}

	public FollowingDao getFollowingDao() {
		return followingDao;
	}
}
