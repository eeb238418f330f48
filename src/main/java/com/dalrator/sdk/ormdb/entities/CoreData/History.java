package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A viewed item.
 */
public class History extends IdEntity {
}
