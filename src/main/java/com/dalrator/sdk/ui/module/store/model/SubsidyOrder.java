/*
 * Keeps subsidised-goods orders and stores them all as one JSON array string in preferences under
 * subsidyOrderListKey. saveOrder reads every stored order through loadOrders, appends the new one
 * and rewrites the whole array with saveOrders. loadOrders gets the parsed array from
 * readOrderArray and rebuilds each order field by field, and a missing key leaves that field at
 * its default.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.content.Context;

import com.dalrator.sdk.pay.GoodsItem;
import com.dalrator.sdk.tools.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubsidyOrder {

    /**
     * Filled lazily by statusLabel and null until its first call.
     */
    private static Map statusLabels;
    /**
     * Static order in progress; saveOrder sets it back to null after storing.
     */
    public static SubsidyOrder current;

    private String orderNumber;
    private List goodsList;
    private Store installStore;
    private boolean hasInstall = false;
    private Address invoiceAddress;
    private Address shippingAddress;
    private Double totalMoney;
    /**
     * Starts at 0, so an order whose install fee is never set still writes installMoney; a null
     * totalMoney instead drops its key and reloads as null.
     */
    private Double installMoney = 0D;
    private String createTime;

    /**
     * Neither saveOrders nor loadOrders reads or writes status, so a reloaded order always has 0
     * here.
     */
    public int status;

    /**
     * Builds the map on the first call; a code with no entry returns null.
     */
    public static String statusLabel(int code) {
        if (statusLabels == null) {
            statusLabels = new HashMap();
            statusLabels.put(200, "");
            statusLabels.put(210, "");
            statusLabels.put(220, "");
        }
        return (String) statusLabels.get(code);
    }

    /**
     * The stored list is re-read and fully rewritten on every save, and current is cleared only
     * after the write.
     */
    public static void saveOrder(SubsidyOrder order, Context context) {
        List orders = loadOrders(context);
        orders.add(order);
        saveOrders(orders, context);

        current = null;
    }

    public static List loadOrders(Context context) {
        List list = new ArrayList();
        // readOrderArray returns null when the stored text does not parse, and the result is then
        // an empty list.
        JSONArray array = readOrderArray(context);
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = (JSONObject) array.opt(i);
                SubsidyOrder order = new SubsidyOrder();
                // A JSONException in any field drops only this entry, along with whatever was
                // already set on it, and the loop moves on to the next one.
                try {
                    if (json.has("goodsList")) {
                        order.setGoodsList(GoodsItem.fromJsonList(json.getString("goodsList")));
                    }
                    // installStore is saved as a nested object; getString turns it back into JSON
                    // text for Store.fromJson to parse.
                    if (json.has("installStore")) {
                        order.setInstallStore(Store.fromJson(json.getString("installStore")));
                    }
                    if (json.has("orderNumber")) {
                        order.setOrderNumber(json.getString("orderNumber"));
                    }
                    if (json.has("invoiceAddress")) {
                        order.setInvoiceAddress(Address.fromJson(json.getString("invoiceAddress")));
                    }
                    if (json.has("shippingAddress")) {
                        order.setShippingAddress(Address.fromJson(json.getString("shippingAddress")));
                    }
                    if (json.has("hasInstall")) {
                        order.setHasInstall(json.getBoolean("hasInstall"));
                    }
                    if (json.has("totalMoney")) {
                        order.setTotalMoney(json.getDouble("totalMoney"));
                    }
                    if (json.has("createTime")) {
                        order.setCreateTime(json.getString("createTime"));
                    }
                    if (json.has("installMoney")) {
                        order.setInstallMoney(json.getDouble("installMoney"));
                    }
                    list.add(order);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    private static void saveOrders(List list, Context context) {
        JSONArray array = new JSONArray();
        int len = list.size();
        // saveOrder always adds an order before calling this, so from there the list is never
        // empty.
        if (len == 0)
            return;
        for (int i = 0; i < len; i++) {
            JSONObject json = new JSONObject();
            SubsidyOrder order = (SubsidyOrder) list.get(i);
            // If a put fails, the partly filled object is still appended, which keeps one array
            // entry per order.
            try {
                // put removes the key for a null value, so an unset orderNumber or createTime is
                // left out and reloads as null.
                json.put("orderNumber", order.orderNumber);
                json.put("goodsList", GoodsItem.toJson(order.getGoodsList()));
                json.put("installStore", Store.toJson(order.getInstallStore()));
                json.put("invoiceAddress", order.getInvoiceAddress());
                json.put("shippingAddress", order.getShippingAddress());
                // hasInstall is a primitive, so it is always written, as false unless it was set.
                json.put("hasInstall", order.getHasInstall());
                json.put("totalMoney", order.getTotalMoney());
                json.put("createTime", order.getCreateTime());
                json.put("installMoney", order.getInstallMoney());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(json);
        }
        PreferenceUtil.init(context);
        PreferenceUtil.putString("subsidyOrderListKey", array.toString());
    }

    private static JSONArray readOrderArray(Context context) {
        PreferenceUtil.init(context);
        String result = PreferenceUtil.getString("subsidyOrderListKey", "");
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public Address getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(Address invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public List getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List goodsList) {
        this.goodsList = goodsList;
    }

    public Store getInstallStore() {
        return installStore;
    }

    public void setInstallStore(Store installStore) {
        this.installStore = installStore;
    }

    public boolean getHasInstall() {
        return hasInstall;
    }

    public void setHasInstall(boolean b) {
        this.hasInstall = b;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getInstallMoney() {
        return installMoney;
    }

    public void setInstallMoney(Double installMoney) {
        this.installMoney = installMoney;
    }
}
