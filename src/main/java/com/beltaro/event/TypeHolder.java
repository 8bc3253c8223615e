/*
 * Carries a type string, fixed at construction and returned by getType.
 */
package com.beltaro.event;

public class TypeHolder {
    private String type;

    public TypeHolder(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
