/*
 * Maps Item objects to the ITEM table, which has eleven columns in the order of the Properties
 * list, with itemId stored in _id as the key. Writing goes through bindValues, which binds each
 * non-null field at its 1-based statement position. Reading goes through readEntity, which takes
 * column offset+n for property n. Item has no IdEntity id, so this DAO extends AbstractDao
 * directly and handles the itemId key itself.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table ITEM. */
public class ItemDao extends AbstractDao<Item, Long> {

	public static final String TABLENAME = "ITEM";

	public static class Properties {
		/**
		 * Ordinal 0 and the true flag mark the primary key. The ordinals must match both the
		 * CREATE TABLE column order and the bind and read positions below.
		 */
		public final static Property ItemId = new Property(0, Long.class, "itemId", true, "_id");
		public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
		public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
		public final static Property Option1 = new Property(3, String.class, "option1", false, "OPTION1");
		public final static Property SpotLayout = new Property(4, Long.class, "spotLayout", false, "SPOT_LAYOUT");
		public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
		public final static Property Subtitle = new Property(6, String.class, "subtitle", false, "SUBTITLE");
		public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
		public final static Property Time = new Property(8, String.class, "time", false, "TIME");
		public final static Property HideTitle = new Property(9, String.class, "hideTitle", false, "HIDE_TITLE");
		public final static Property Option7 = new Property(10, String.class, "option7", false, "OPTION7");
	}

	public ItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// bindValues and readEntity depend on this column order, so adding a column means changing
		// this statement, Properties and both of those methods together.
		db.execSQL("CREATE TABLE " + constraint + "\"ITEM\" (" + "\"_id\" INTEGER PRIMARY KEY, \"PARENT_ID\" INTEGER, \"TYPE\" TEXT, \"OPTION1\" TEXT, \"SPOT_LAYOUT\" INTEGER, \"TITLE\" TEXT, \"SUBTITLE\" TEXT, \"IMAGE\" TEXT, \"TIME\" TEXT, \"HIDE_TITLE\" TEXT, \"OPTION7\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Item entity) {
		// Because the bindings are cleared first, a null field leaves its position unbound, so
		// SQLite stores NULL rather than the previous row's value.
		stmt.clearBindings();
		Long v0 = entity.getItemId();
		// Each statement position is the property ordinal plus one; for example title, ordinal 5,
		// binds at position 6.
		if (v0 != null)
			stmt.bindLong(1, v0);
		Long v1 = entity.getParentId();
		if (v1 != null)
			stmt.bindLong(2, v1);
		String v2 = entity.getType();
		if (v2 != null)
			stmt.bindString(3, v2);
		String v3 = entity.getOption1();
		if (v3 != null)
			stmt.bindString(4, v3);
		Long v4 = entity.getSpotLayout();
		if (v4 != null)
			stmt.bindLong(5, v4);
		String v5 = entity.getTitle();
		if (v5 != null)
			stmt.bindString(6, v5);
		String v6 = entity.getSubtitle();
		if (v6 != null)
			stmt.bindString(7, v6);
		String v7 = entity.getImage();
		if (v7 != null)
			stmt.bindString(8, v7);
		String v8 = entity.getTime();
		if (v8 != null)
			stmt.bindString(9, v8);
		String v9 = entity.getHideTitle();
		if (v9 != null)
			stmt.bindString(10, v9);
		String v10 = entity.getOption7();
		if (v10 != null)
			stmt.bindString(11, v10);
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is in this entity's first cursor column, and a NULL there gives a null key.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected Item readEntity(Cursor cursor, int offset) {
		Item entity = new Item();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, Item entity, int offset) {
		// offset is where this entity's columns start in the cursor row, and each field reads
		// offset plus its property ordinal; for example subtitle is read at offset + 6.
		entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setOption1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSpotLayout(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
		entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setSubtitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setHideTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setOption7(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
	}

	@Override
	protected Long updateKeyAfterInsert(Item entity, long rowId) {
		// Because _id is an INTEGER PRIMARY KEY, the returned row id is the _id value, so an item
		// inserted with a null itemId gets its key filled in.
		entity.setItemId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(Item entity) {
		// A null entity gives a null key instead of failing.
		return entity != null ? entity.getItemId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
