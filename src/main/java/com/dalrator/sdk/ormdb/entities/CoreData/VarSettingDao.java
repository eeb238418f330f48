package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table VAR_SETTING. */
public class VarSettingDao extends AbstractDao<VarSetting, Long> {

	public static final String TABLENAME = "VAR_SETTING";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
		public final static Property Domain = new Property(3, String.class, "domain", false, "DOMAIN");
	}

	public VarSettingDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"VAR_SETTING\" (" + "\"_id\" INTEGER PRIMARY KEY, \"NAME\" TEXT, \"VALUE\" TEXT, \"DOMAIN\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VAR_SETTING\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, VarSetting entity) {
		stmt.clearBindings();
		Long v0 = entity.getId();
		if (v0 != null)
			stmt.bindLong(1, v0);
		String v1 = entity.getName();
		if (v1 != null)
			stmt.bindString(2, v1);
		String v2 = entity.getValue();
		if (v2 != null)
			stmt.bindString(3, v2);
		String v3 = entity.getDomain();
		if (v3 != null)
			stmt.bindString(4, v3);
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected VarSetting readEntity(Cursor cursor, int offset) {
		VarSetting entity = new VarSetting();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, VarSetting entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDomain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	@Override
	protected Long updateKeyAfterInsert(VarSetting entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(VarSetting entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
