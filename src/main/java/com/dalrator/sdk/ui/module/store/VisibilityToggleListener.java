package com.dalrator.sdk.ui.module.store;

import android.view.View;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.tools.ClickUtil;

class VisibilityToggleListener implements View.OnClickListener {
    final ItemListModule owner;

    VisibilityToggleListener(ItemListModule owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Taps pass only when isClickAllowed() is true and AppConfig.busy is false; a visible panel
        // closes first, otherwise the screen goes back.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppConfig.busy) {
            return;
        }
        if (this.owner.panel.getVisibility() == View.VISIBLE) {
            this.owner.hidePanel();
        } else {
            AppContextHolder.goBack();
        }
    }
}
