/*
 * Stand-in for ShareSDK's OnekeyShare: written from this app's calls; not the original. The
 * setters collect what would be shared; show() shares nothing, it keeps a copy of it (read with
 * lastShown()) and writes it to the log.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {

    private static Map<String, String> lastShown = null;

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * What the last show() would have shared, by setter name ("platform", "title", "text", ...);
     * null before any.
     */
    public static synchronized Map<String, String> lastShown() {
        return lastShown;
    }

    public void setSilent(boolean silent) {
        params.put("silent", String.valueOf(silent));
    }

    public void disableSSOWhenAuthorize() {
        params.put("sso", "false");
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            lastShown = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }
        Log.i("OnekeyShare", "share " + params);
    }
}
