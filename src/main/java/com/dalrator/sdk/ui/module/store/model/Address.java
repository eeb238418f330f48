/*
 * Holds a mailing address that fromJson fills from a JSON string. Each field is copied only when
 * its key is present, so a missing key leaves that field null.
 */
package com.dalrator.sdk.ui.module.store.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {
    public String firstName;
    public String lastName;
    public String organization;
    public String street;
    public String secondStreet;
    public String city;
    public String region;
    public String zipCode;
    public String country;
    public String phone;

    /**
     * Builds an Address from JSON text and always returns a new object, never null.
     */
    public static Address fromJson(String str) {
        Address address = new Address();
        JSONObject json;
        try {
            json = new JSONObject(str);

            // The keys are lowercase (firstname, zipcode, street2) while the fields are
            // camel-case, so a key spelled differently leaves its field null.
            if (json.has("firstname")) {
                address.firstName = json.getString("firstname");
            }
            if (json.has("lastname")) {
                address.lastName = json.getString("lastname");
            }
            if (json.has("organization")) {
                address.organization = json.getString("organization");
            }
            if (json.has("street")) {
                address.street = json.getString("street");
            }
            if (json.has("street2")) {
                address.secondStreet = json.getString("street2");
            }
            if (json.has("city")) {
                address.city = json.getString("city");
            }
            if (json.has("region")) {
                address.region = json.getString("region");
            }
            if (json.has("zipcode")) {
                address.zipCode = json.getString("zipcode");
            }
            if (json.has("country")) {
                address.country = json.getString("country");
            }
            if (json.has("phone")) {
                address.phone = json.getString("phone");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return address;
    }
}
