/*
 * Carries one head path string, fixed at construction and read through getHeadPath.
 */
package com.beltaro.event;

public class HeadPathHolder {
    private String headPath;

    public HeadPathHolder(String headPath) {
        this.headPath = headPath;
    }

    public String getHeadPath() {
        return headPath;
    }
}
