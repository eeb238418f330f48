/*
 * Handles taps on a list owned by ItemListModule: the tapped row either becomes a saved CarRecord
 * followed by going back, or opens the item's own screen through DataManager. The path taken
 * depends only on SpotliveEngine.uniKey, and the row is read from the owner's items by the raw
 * position.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.ClickUtil;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final ItemListModule owner;

    ItemClickHandler(ItemListModule owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handling continues only when ClickUtil.isClickAllowed() returns true.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Item item = (Item) this.owner.items.get(position);
        // When uniKey equals this fixed string the choice is recorded instead of opened, with both
        // the tapped item and owner.parentItem feeding the record.
        boolean isHistory = SpotliveEngine.uniKey.equals("YOUR_APP_ID");
        if (isHistory) {
            CarRecord carRecord = new CarRecord();
            carRecord.categoryId = this.owner.parentItem.getItemId();
            carRecord.parentId = this.owner.parentItem.getParentId();
            carRecord.itemId = item.getItemId();
            carRecord.itemTitle = item.getTitle();
            carRecord.categoryTitle = this.owner.parentItem.getTitle();
            // The record's time comes from owner.timer, and it is saved marked as selected.
            carRecord.timestamp = this.owner.timer.getTime();
            carRecord.kindsStr = item.getOption7();
            carRecord.selected = true;
            CarRecord.save(carRecord, this.owner.context);
            AppContextHolder.goBack();
            return;
        }
        // item.getType() must be numeric text, because Integer.parseInt throws
        // NumberFormatException otherwise.
        DataManager.openItem(item.getItemId(), item.getParentId(), Integer.parseInt(item.getType()), item.getOption1(), item.getSpotLayout(), SpotliveEngine.nextUiPrefs, this.owner.context);
    }
}
