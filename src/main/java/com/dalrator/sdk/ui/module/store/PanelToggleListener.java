package com.dalrator.sdk.ui.module.store;

import android.view.View;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.tools.ClickUtil;

class PanelToggleListener implements View.OnClickListener {
    final CarYearModule owner;

    PanelToggleListener(CarYearModule owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Taps pass only when isClickAllowed() is true and AppConfig.busy is false; a shown year list
        // hides first, otherwise the screen goes back.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppConfig.busy) {
            return;
        }
        if (this.owner.yearList.getVisibility() == View.VISIBLE) {
            this.owner.hideYearList();
        } else {
            AppContextHolder.goBack();
        }
    }
}
