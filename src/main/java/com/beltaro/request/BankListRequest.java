/*
 * Adds no parameters; only the m33/ path goes to the base constructor.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * The list of supported banks on m33/; no loginKey is needed.
 */
public class BankListRequest extends ApiRequestUrl {

    public BankListRequest() {
        super("m33/");
    }
}
