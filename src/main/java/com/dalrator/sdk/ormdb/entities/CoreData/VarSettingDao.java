/*
 * Maps VarSetting rows to the VAR_SETTING table, whose columns are _id, NAME, VALUE and DOMAIN in
 * that order. IdEntityDao handles _id. This class binds the three strings at positions 2 to 4 and
 * reads them from offset+1 to offset+3. Any null field is left unbound, so it is stored as NULL.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table VAR_SETTING. */
public class VarSettingDao extends IdEntityDao<VarSetting> {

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

	@Override
	protected VarSetting newEntity() {
		return new VarSetting();
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// No unique constraint is declared, so the same name and domain can be stored in several
		// rows.
		db.execSQL("CREATE TABLE " + constraint + "\"VAR_SETTING\" (" + "\"_id\" INTEGER PRIMARY KEY, \"NAME\" TEXT, \"VALUE\" TEXT, \"DOMAIN\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VAR_SETTING\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, VarSetting entity) {
		// This call must come first, because it clears the statement and binds the id at position
		// 1.
		super.bindValues(stmt, entity);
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
	protected void readEntity(Cursor cursor, VarSetting entity, int offset) {
		// The base call reads the id at offset, and the later columns follow the Properties
		// ordinals; for example domain is read at offset + 3.
		super.readEntity(cursor, entity, offset);
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDomain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}
}
