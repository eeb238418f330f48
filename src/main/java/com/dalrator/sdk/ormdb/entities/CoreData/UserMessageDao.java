/*
 * Maps UserMessage rows to the USER_MESSAGE table, whose columns are _id, OPERATION and CONTENT in
 * that order. IdEntityDao binds and reads _id. This class adds operation and content at statement
 * positions 2 and 3 and cursor offsets +1 and +2, and it supplies a blank UserMessage for reads.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table USER_MESSAGE. */
public class UserMessageDao extends IdEntityDao<UserMessage> {

	public static final String TABLENAME = "USER_MESSAGE";

	public static class Properties {
		/**
		 * These ordinals match the column order and the offsets used in readEntity, so changing
		 * one means changing the others.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Operation = new Property(1, String.class, "operation", false, "OPERATION");
		public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
	}

	public UserMessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	@Override
	protected UserMessage newEntity() {
		return new UserMessage();
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_MESSAGE\" (" + "\"_id\" INTEGER PRIMARY KEY, \"OPERATION\" TEXT, \"CONTENT\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MESSAGE\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UserMessage entity) {
		// The base call clears the old bindings and binds the id first. A null operation or
		// content then stays unbound and is stored as NULL.
		super.bindValues(stmt, entity);
		String v1 = entity.getOperation();
		if (v1 != null)
			stmt.bindString(2, v1);
		String v2 = entity.getContent();
		if (v2 != null)
			stmt.bindString(3, v2);
	}

	@Override
	protected void readEntity(Cursor cursor, UserMessage entity, int offset) {
		super.readEntity(cursor, entity, offset);
		entity.setOperation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}
}
