/*
 * Builds each address on every call from the UrlPreferences and BeltaroApp singletons, with
 * nothing cached here. The risk page joins the mobile base, the page name and the current login
 * key as its loginKey query parameter.
 */
package com.beltaro.util;

import com.beltaro.BeltaroApp;
import com.beltaro.UrlPreferences;

/**
 * Addresses of the app's web pages, built from those the server handed out and UrlPreferences
 * keeps.
 */
public class UrlConfig {

    /**
     * The risk assessment page of the mobile site, for the logged-in user.
     */
    public static String getRiskAssessUrl() {
        return UrlPreferences.getInstance().getMobileWebDns() + "app_risk_assessment.htm?loginKey="
                + BeltaroApp.getInstance().getLoginKey();
    }

    /**
     * The "about us" page.
     */
    public static String getAboutUrl() {
        return UrlPreferences.getInstance().getGywmH5();
    }
}
