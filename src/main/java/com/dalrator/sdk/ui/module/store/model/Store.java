/*
 * Holds an install store and converts it to and from JSON under the keys storeName, storeAddress,
 * storePhone, lon and lat. SubsidyOrder saves orders through toJson and restores them through
 * fromJson.
 */
package com.dalrator.sdk.ui.module.store.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    public String name;
    public String address;
    public String phone;
    public Double longitude;
    public Double latitude;

    /**
     * Always returns a Store; on malformed text, the fields read before the error keep their
     * values and the rest stay null.
     */
    public static Store fromJson(String str) {
        Store store = new Store();
        JSONObject json;
        try {
            json = new JSONObject(str);
            if (json.has("storeName")) {
                store.name = json.getString("storeName");
            }
            if (json.has("storeAddress")) {
                store.address = json.getString("storeAddress");
            }
            if (json.has("storePhone")) {
                store.phone = json.getString("storePhone");
            }
            if (json.has("lon")) {
                store.longitude = json.getDouble("lon");
            }
            if (json.has("lat")) {
                store.latitude = json.getDouble("lat");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return store;
    }

    /**
     * A null store gives an empty JSONObject, not null.
     */
    public static JSONObject toJson(Store store) {
        JSONObject json = new JSONObject();
        if (store != null) {
            try {
                if (store.name != null) {
                    json.put("storeName", store.name);
                }
                if (store.address != null) {
                    json.put("storeAddress", store.address);
                }
                if (store.phone != null) {
                    json.put("storePhone", store.phone);
                }
                // The coordinates are put without null checks; put removes the key for a null
                // Double, so a store with no coordinates comes back from fromJson with null
                // longitude and latitude.
                json.put("lon", store.longitude);
                json.put("lat", store.latitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
