/*
 * Has no members; DaoSession.getRatingsDao makes a new one per call.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

public class RatingsDao {
}
