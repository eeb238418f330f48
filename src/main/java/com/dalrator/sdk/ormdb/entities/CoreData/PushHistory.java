package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A received push.
 */
public class PushHistory extends IdEntity {
}
