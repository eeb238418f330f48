package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.Toast;

class CustomSearchClickListener implements View.OnClickListener {
    final TireKindModule owner;

    CustomSearchClickListener(TireKindModule owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String w = this.owner.tireWidthInput.getText().toString().trim();
        String r = this.owner.tireRatioInput.getText().toString().trim();
        String i = this.owner.rimInput.getText().toString().trim();
        // All three fields are required after trimming; otherwise a short toast asks for a tire
        // size.
        if (w.equals("") || r.equals("") || i.equals("")) {
            Toast.makeText(this.owner.context, "请输入自定义轮胎型号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds width/ratio R rim, e.g. "205", "55", "16" give "205/55R16"; -1 starts a new
        // search.
        this.owner.customKeyword = w + "/" + r + "R" + i;
        this.owner.loadCategory(this.owner.customKeyword, -1);
        this.owner.searchLayout.setVisibility(View.GONE);
    }
}
