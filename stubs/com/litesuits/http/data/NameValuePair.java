/*
 * Stand-in for the LiteHttp library's NameValuePair (one form field): written from this app's
 * calls; not the original.
 */
package com.litesuits.http.data;

public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
