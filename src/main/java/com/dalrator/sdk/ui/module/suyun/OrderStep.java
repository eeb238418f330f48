package com.dalrator.sdk.ui.module.suyun;

/**
 * A step of the ordering form (the form itself is not in this app).
 */
public class OrderStep {
}
