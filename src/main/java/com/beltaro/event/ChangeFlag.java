/*
 * Carries a single boolean change flag, set once by the constructor.
 */
package com.beltaro.event;

public class ChangeFlag {
    private boolean changed;

    public ChangeFlag(boolean isChange) {
        changed = isChange;
    }
}
