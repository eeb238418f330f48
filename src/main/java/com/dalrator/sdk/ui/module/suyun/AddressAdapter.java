/*
 * Feeds a ListView with a route of address stops, marking the first row as the start, the last row
 * as the end and any rows between as pass-by stops. setItems copies the given AddressInfo entries
 * into the adapter's own list and writes a position-specific hint into each one. When showMiddle
 * is false, setItems also drops the middle entries. getView then renders each kept entry: it
 * applies one shared icon layout, hides empty contact or phone text and picks the icon from the
 * row position.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    Context context;
    List items;
    /**
     * A single LayoutParams instance is shared by the icon of every inflated row, so changing it
     * affects all rows at once.
     */
    RelativeLayout.LayoutParams iconParams;
    /**
     * Row text is two sizes below the app base size, and contact and phone text are a further two
     * below that; a base of 16 gives 14 and 12.
     */
    int textSize = AppConfig.baseTextSize - 2, iconSize, margin = 0;
    boolean showMiddle = true;

    /**
     * Filtering happens inside setItems, so this only takes effect for setItems calls made after
     * it.
     */
    public void setShowMiddle(boolean showMiddle) {
        this.showMiddle = showMiddle;
    }

    public AddressAdapter(Context context) {
        super();
        this.context = context;
        iconSize = Dimens.listIconSize;
        iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // The margin is a fifth of the icon size on every side; a 60 px icon gets 12 px margins.
        margin = iconSize / 5;
        iconParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Reuses one internal list, clearing it between calls rather than keeping the caller's list.
     * The hints are written into the caller's AddressInfo objects themselves. With five entries
     * and showMiddle false, entries 0 and 4 are kept, while entries 1 to 3 only receive the middle
     * hint. A single entry takes the first-position branch, and an empty input leaves the list
     * empty.
     */
    public void setItems(List items) {

        if (this.items == null) {
            this.items = new ArrayList();
        } else {
            this.items.clear();
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AddressInfo addressInfo = (AddressInfo) items.get(i);
            if (i == 0) {
                addressInfo.hint = "\u8bf7\u8f93\u5165\u59cb\u53d1\u5730";
                this.items.add(addressInfo);
            } else if (i == size - 1) {
                addressInfo.hint = "\u8bf7\u8f93\u5165\u76ee\u7684\u5730";
                this.items.add(addressInfo);
            } else {
                addressInfo.hint = "\u8bf7\u8f93\u5165\u9014\u7ecf\u5730";
                if (this.showMiddle) {
                    this.items.add(addressInfo);
                }
            }
        }

    }

    /**
     * Reads the list that the first setItems call creates, so setItems must run before the list
     * view asks for a count.
     */
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    static class ViewHolder {
        TextView fromView;
        TextView nameView;
        TextView phoneView;
        ImageView iconView;
    }

    /**
     * A row is inflated only when no recycled view is passed in, and its views are cached in a
     * ViewHolder through setTag. Sizes, colors and the shared icon params are applied only at
     * inflation. Hint, text, visibility and icon are reset on every bind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.context,
                    ResourceHelper.resId("R.layout.suyun_order_address_list_item"), null);
            holder.fromView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.suyun_order_address_list_from"));
            holder.nameView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.suyun_order_address_list_name"));
            holder.phoneView = (TextView) convertView.findViewById(ResourceHelper.resId("R.id.suyun_order_address_list_phone"));
            holder.iconView = (ImageView) convertView.findViewById(ResourceHelper.resId("R.id.suyun_order_address_list_icon"));
            holder.iconView.setLayoutParams(this.iconParams);
            holder.fromView.setTextSize(this.textSize);
            holder.nameView.setTextSize(this.textSize - 2);
            holder.phoneView.setTextSize(this.textSize - 2);
            holder.nameView.setTextColor(AppConfig.listTextColor);
            holder.phoneView.setTextColor(AppConfig.listTextColor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressInfo addressInfo = (AddressInfo) this.items.get(position);
        holder.fromView.setHint(addressInfo.hint);
        holder.fromView.setText(addressInfo.address);
        String contactName = addressInfo.contactName;
        String phone = addressInfo.phone;
        // Both branches set visibility, because a recycled row may keep the state of a previous
        // item.
        if (contactName == null || contactName.equals("")) {
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(contactName);
            holder.nameView.setVisibility(View.VISIBLE);
        }
        if (phone == null || phone.equals("")) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setText(phone);
            holder.phoneView.setVisibility(View.VISIBLE);
        }
        // The icon follows the position among the kept items, not the original list. With
        // showMiddle false and three input entries, two rows remain, and they get the start and
        // end icons. A single row gets the start icon because position 0 is tested first.
        int count = this.items.size();
        if (position == 0) {
            holder.iconView.setImageResource(ResourceHelper
                    .resId("R.drawable.suyun_icon_start"));
        } else if (position == count - 1) {
            holder.iconView.setImageResource(ResourceHelper
                    .resId("R.drawable.suyun_icon_end"));
        } else {
            holder.iconView.setImageResource(ResourceHelper
                    .resId("R.drawable.suyun_icon_passby"));
        }
        return convertView;
    }
}
