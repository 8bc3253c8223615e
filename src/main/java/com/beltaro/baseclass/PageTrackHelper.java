package com.beltaro.baseclass;

import com.beltaro.BeltaroApp;
import com.beltaro.common.ActionType;

public class PageTrackHelper {

    /** System property holding a base address that replaces the ActionType ones. */
    public static final String BASE_URL_PROPERTY = "beltaro.api.base";

    private String url;

    public void setUrl(String url) {
        // null is stored as "". setUrl must run before getFullUrl, which reads url without a null
        // check.
        this.url = url == null ? "" : url;
    }

    public String getFullUrl() {
        String str;
        // Absolute URLs are used unchanged. Relative paths get a base prefix: release builds
        // always use COM_ACTION, and other builds pick by getNetId, with unknown ids falling back
        // to the test base.
        if (this.url.startsWith("http")) {
            str = this.url;
        } else if (System.getProperty(BASE_URL_PROPERTY) != null) {
            // Set on this machine (tests, start command) to reach the local API stand-in, e.g.
            // "http://127.0.0.1:8089/"; when unset the ActionType bases below are used.
            str = System.getProperty(BASE_URL_PROPERTY) + this.url;
        } else {
            if (BeltaroApp.getInstance().isReleaseBuild()) {
                str = ActionType.COM_ACTION + this.url;
            } else {
                switch (BeltaroApp.getInstance().getNetId()) {
                    case 0:
                        str = ActionType.COM_ACTION + this.url;
                        break;
                    case 1:
                        str = ActionType.COM_ACTION_NEW + this.url;
                        break;
                    case 2:
                        str = ActionType.COM_ACTION_NEW1 + this.url;
                        break;
                    case 3:
                        str = ActionType.COM_ACTION_NEW_test + this.url;
                        break;
                    default:
                        str = ActionType.COM_ACTION_NEW_test + this.url;
                        break;
                }
            }
        }
        return str;
    }

}
