package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A favourite item.
 */
public class Favorite extends IdEntity {
}
