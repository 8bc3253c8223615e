/*
 * Carries a source page string, set in the constructor and returned unchanged by getSourcePage.
 */
package com.beltaro.event;

public class SourcePageHolder {
    private String sourcePage;

    public SourcePageHolder(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage() {
        return sourcePage;
    }
}
