/*
 * Takes no arguments and adds no parameters; the base constructor receives only the path.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Asks m28/ for the latest app version; the installed version and channel go in the common fields.
 */
public class CheckVersionRequest extends ApiRequestUrl {

    public CheckVersionRequest() {
        super("m28/");
    }
}
