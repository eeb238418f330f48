package com.dalrator.sdk.ui.stage.listener;

import com.dalrator.sdk.ui.module.callback.ModuleCallback;

/** The same callback as ModuleCallback, under the name the list screens use. */
public interface LoadCallback extends ModuleCallback {
}
