/*
 * Maps Following rows to the FOLLOWING table, whose columns are _id, ITEM_ID and STATUS in that
 * order. IdEntityDao handles the id column. This class adds the other two, binding them at
 * positions 2 and 3 and reading them at offset+1 and offset+2.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table FOLLOWING. */
public class FollowingDao extends IdEntityDao<Following> {

	public static final String TABLENAME = "FOLLOWING";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ItemId = new Property(1, Long.class, "itemId", false, "ITEM_ID");
		public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
	}

	public FollowingDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	@Override
	protected Following newEntity() {
		return new Following();
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing when the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"FOLLOWING\" (" + "\"_id\" INTEGER PRIMARY KEY, \"ITEM_ID\" INTEGER, \"STATUS\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOWING\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Following entity) {
		super.bindValues(stmt, entity);
		Long v1 = entity.getItemId();
		// A null field is left unbound, and since super.bindValues cleared the bindings first, the
		// column is stored as NULL.
		if (v1 != null)
			stmt.bindLong(2, v1);
		String v2 = entity.getStatus();
		if (v2 != null)
			stmt.bindString(3, v2);
	}

	@Override
	protected void readEntity(Cursor cursor, Following entity, int offset) {
		super.readEntity(cursor, entity, offset);
		// The isNull checks keep an SQL NULL as a Java null instead of turning it into 0.
		entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}
}
