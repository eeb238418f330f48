/*
 * Supplies the _id handling that every IdEntity DAO shares. It binds the id as parameter 1, reads
 * it from the entity's first cursor column, writes the new row id back after an insert and returns
 * it as the key. Subclasses provide a blank entity through newEntity and extend bindValues and
 * readEntity for their later columns.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** The id part shared by the DAOs of IdEntity rows. */
public abstract class IdEntityDao<T extends IdEntity> extends AbstractDao<T, Long> {

	public IdEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	protected abstract T newEntity();

	@Override
	protected void bindValues(SQLiteStatement stmt, T entity) {
		// Clearing first stops values left from a previous row that reused this statement from
		// staying bound.
		stmt.clearBindings();
		Long v0 = entity.getId();
		if (v0 != null)
			stmt.bindLong(1, v0);
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected T readEntity(Cursor cursor, int offset) {
		T entity = newEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, T entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
	}

	@Override
	protected Long updateKeyAfterInsert(T entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(T entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
