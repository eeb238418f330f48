/*
 * Saves the tapped right-list row of CarYearModule, together with the left-list title at
 * selectedYearIndex, into the CarRecord found for the load event, then goes back.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;

class YearItemClickListener implements AdapterView.OnItemClickListener {
    final CarYearModule owner;

    YearItemClickListener(CarYearModule owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The year title comes from selectedYearIndex rather than from this list, so it must still
        // point at the entry whose children were loaded.
        String yearTitle = ((Item) this.owner.yearItems.get(this.owner.selectedYearIndex)).getTitle();
        String modelTitle = ((Item) this.owner.modelItems.get(position)).getTitle();
        CarRecord carRecord = CarRecord.find(this.owner.context, this.owner.loadEvent.getItemId().longValue(), this.owner.loadEvent.getParentId().longValue());
        carRecord.yearTitle = yearTitle;
        carRecord.modelTitle = modelTitle;
        CarRecord.save(carRecord, this.owner.context);
        AppContextHolder.goBack();
    }
}
