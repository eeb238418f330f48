package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table PUSH_HISTORY. */
public class PushHistoryDao extends IdEntityDao<PushHistory> {

	public static final String TABLENAME = "PUSH_HISTORY";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
	}

	public PushHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"PUSH_HISTORY\" (" + "\"_id\" INTEGER PRIMARY KEY);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_HISTORY\"");
	}

	@Override
	protected PushHistory newEntity() {
		return new PushHistory();
	}
}
