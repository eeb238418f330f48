/*
 * Ties the item, user message, setting and following DAOs into one greenDAO schema at version 1.
 * The static helpers create or drop every table. The open helpers run them when the SQLite file is
 * created or upgraded. An instance registers each DAO class so that newSession can build sessions
 * over one open database. The base OpenHelper does nothing on upgrade, while DevOpenHelper drops
 * and recreates every table, so all stored rows are lost.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of the app's database schema: creates the tables and opens sessions. */
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	/**
	 * With ifNotExists true each statement gets IF NOT EXISTS, so running this on a database that
	 * already has the tables does not fail.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		ItemDao.createTable(db, ifNotExists);
		UserMessageDao.createTable(db, ifNotExists);
		VarSettingDao.createTable(db, ifNotExists);
		FollowingDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		ItemDao.dropTable(db, ifExists);
		UserMessageDao.dropTable(db, ifExists);
		VarSettingDao.dropTable(db, ifExists);
		FollowingDao.dropTable(db, ifExists);
	}

	public static class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name, CursorFactory factory) {
			// Passing SCHEMA_VERSION makes Android call onUpgrade when it opens a file stored at a
			// lower version.
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// false is enough here, because on a fresh database the tables cannot exist yet.
			createAllTables(db, false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Development helper: an upgrade drops and recreates every table. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(ItemDao.class);
		registerDaoClass(UserMessageDao.class);
		registerDaoClass(VarSettingDao.class);
		registerDaoClass(FollowingDao.class);
	}

	// no identity cache: rows written by background loaders are read back fresh
	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
