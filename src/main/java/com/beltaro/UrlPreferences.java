/*
 * Stores server-supplied web page URLs, home image URLs, banner data and a few display values in
 * the private "URL_PREF" SharedPreferences file, behind one lazily created instance. Values that
 * arrive together are written by saveH5Urls and saveHomeImages in a single commit; the rest have
 * one setter per key. Every write uses commit, which blocks the calling thread until the file is
 * written. Each getter falls back to "" except getBannerId.
 */
package com.beltaro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UrlPreferences {

    private static UrlPreferences instance;
    /**
     * Synchronized so concurrent first calls create a single instance over the file.
     */
    synchronized public static UrlPreferences getInstance() {
        if (instance == null) {
            // Needs the application context from BeltaroApp.onCreate; calling earlier passes null.
            instance = new UrlPreferences(BeltaroApp.getAppContext());
        }
        return instance;
    }

    private SharedPreferences prefs;

    private UrlPreferences(Context ctx) {
        this.prefs = ctx.getSharedPreferences("URL_PREF", Context.MODE_PRIVATE);
    }

    /**
     * 记录H5 URL
     */
    public void saveH5Urls(String keySecurityH5, String keyHelpH5, String keyGywmH5, String keyAgreementRegisterH5,
                           String keyAgreementInvitesFriendsH5, String outletUrlH5, String cradUrl) {
        // All seven values go into one editor and one commit, so readers see either the whole old
        // set or the whole new one. A null argument removes that key, which then reads back as "".
        Editor editor = prefs.edit();
        editor.putString("securityH5", keySecurityH5);
        editor.putString("helpH5", keyHelpH5);
        editor.putString("gywmH5", keyGywmH5);
        editor.putString("agreementRegisteredH5", keyAgreementRegisterH5);
        editor.putString("agreementInviteFriendsH5", keyAgreementInvitesFriendsH5);
        editor.putString("outletURLH5", outletUrlH5);
        editor.putString("cradUrl", cradUrl);
        editor.commit();
    }

    public String getSecurityH5() {
        return this.prefs.getString("securityH5", "");
    }

    public String getHelpH5() {
        return this.prefs.getString("helpH5", "");
    }

    public String getGywmH5() {
        return this.prefs.getString("gywmH5", "");
    }

    public String getAgreementRegisteredH5() {
        return this.prefs.getString("agreementRegisteredH5", "");
    }

    public String getCradUrl() {
        return this.prefs.getString("cradUrl", "");
    }

    /**
     * 保存轮播图id
     * @param bannerId
     */
    public void setBannerId(String bannerId){
        Editor editor = prefs.edit();
        editor.putString("bannerId", bannerId);
        editor.commit();
    }

    /**
     * 获取轮播图id
     *
     * @return
     */
    public String getBannerId(){

        // Defaults to "0" rather than "", the only getter here with a non-empty default.
        return this.prefs.getString("bannerId", "0");
    }

    /**
     * 获取估值timer值
     * @return
     */
    public String getEvaluatingTimer() {
        return this.prefs.getString("evaluatingTimer", "");
    }

    /**
     * 设置估值timer值
     * @param evaluatingTimer
     */
    public void setEvaluatingTimer(String evaluatingTimer){
        Editor editor = prefs.edit();
        editor.putString("evaluatingTimer", evaluatingTimer);
        editor.commit();
    }

    //发现bannerData保存和获取
    public void setDiscoverBannerData(String discoverBannerData){
        Editor editor = prefs.edit();
        editor.putString("discoverBannerData", discoverBannerData);
        editor.commit();
    }

    public String getDiscoverBannerData(){
        return this.prefs.getString("discoverBannerData", "");
    }

    /**
     * 保存首页图片
     *
     */
    public void saveHomeImages(String startImg, String financialImg, String myImg, String newUserImg, String menuImg) {
        // The five image URLs are committed together. The menu image is stored under
        // "KEY_MENU_IMG", the same key getMenuImg reads.
        Editor editor = prefs.edit();
        editor.putString("start_img", startImg);
        editor.putString("financial_img", financialImg);
        editor.putString("my_img", myImg);
        editor.putString("new_user_img", newUserImg);
        editor.putString("KEY_MENU_IMG", menuImg);
        editor.commit();
    }

    public String getFinancialImg() {
        return this.prefs.getString("financial_img", "");
    }

    public String getMyImg() {
        return this.prefs.getString("my_img", "");
    }

    public String getNewUserImg() {
        return this.prefs.getString("new_user_img", "");
    }

    public String getMenuImg() {
        return this.prefs.getString("KEY_MENU_IMG", "");
    }

    public String getFooterBgImg() {
        return this.prefs.getString("footer_bg_img", "");
    }

    //mobile web 域名
    public String getMobileWebDns(){
        // Stays "" until setMobileWebDns stores a value.
        return this.prefs.getString("mobileWebDNS", "");
    }

    public void setMobileWebDns(String mobileWebDNS){
        Editor editor = prefs.edit();
        editor.putString("mobileWebDNS", mobileWebDNS);
        editor.commit();
    }

    /**
     * The footer background is stored on its own, not by saveHomeImages, so it keeps its value
     * when the other home images are replaced.
     */
    public void setFooterBgImg(String value) {
        Editor editor = prefs.edit();
        editor.putString("footer_bg_img", value);
        editor.commit();
    }

    public void setAppPatchResult(String result) {
        Editor editor = prefs.edit();
        editor.putString("app_patch_result", result);
        editor.commit();
    }

    public void setEvaluatingShow(String evaluatingShow) {
        Editor editor = prefs.edit();
        editor.putString("evaluatingShow", evaluatingShow);
        editor.commit();
    }

    public String getEvaluatingShow() {
        return this.prefs.getString("evaluatingShow", "");
    }
}
