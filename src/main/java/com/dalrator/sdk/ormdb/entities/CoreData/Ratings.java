package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A rating.
 */
public class Ratings extends IdEntity {
}
