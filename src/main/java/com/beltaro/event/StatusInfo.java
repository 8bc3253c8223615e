/*
 * Read-only enabled flag and label; a newly constructed instance reports false and null.
 */
package com.beltaro.event;

public class StatusInfo {
    private boolean enabled;
    private String label;

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }
}
