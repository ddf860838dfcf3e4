/*
 * Gson fills customerPhone from the JSON field of that name; nothing else sets it.
 */
package com.cylevik.enterprise.model.bean;

public class AppConfig {

    private String customerPhone;

    public String getCustomerPhone() {
        return customerPhone;
    }
}
