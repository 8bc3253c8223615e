/*
 * Targets m51/ through RawRequestParams and adds no parameters of its own.
 */
package com.beltaro.request;

import com.beltaro.baseclass.RawRequestParams;

public class NoParamRequest extends RawRequestParams {

    public NoParamRequest() {
        super("m51/");
    }
}
