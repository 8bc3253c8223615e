/*
 * Stores login-related values in the private "LOGIN_INFO" SharedPreferences file through one
 * lazily created instance. getInstance builds it from BeltaroApp.getAppContext, so the first call
 * must come after BeltaroApp.onCreate, or the constructor is given null. Each setter opens an
 * editor, writes one key and calls commit, which writes synchronously on the calling thread; its
 * boolean result is ignored. Getters fall back to "" for strings, false for most flags and 0 for
 * the update status.
 */
package com.beltaro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class LoginPreferences {

    private static LoginPreferences instance;
    /**
     * Synchronized so two threads racing on the first call cannot create two instances over the
     * same file.
     */
    synchronized public static LoginPreferences getInstance() {
        if (instance == null) {
            instance = new LoginPreferences(BeltaroApp.getAppContext());
        }
        return instance;
    }

    private SharedPreferences prefs;
    private LoginPreferences(Context context) {
        prefs = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
    }

    /**
     * 保存登录成功后返回的key
     * @param loginKey
     */
    public void setLoginKey(String loginKey){
        Editor editor = prefs.edit();
        editor.putString("login_key", loginKey);
        editor.commit();
    }

    public String getLoginKey(){
        // Returns "" when nothing was saved, the same value a stored empty string gives.
        return this.prefs.getString("login_key", "");
    }

    /**
     * 登录返回的userName
     * @param userName
     */
    public void setUserName(String userName){
        Editor editor = prefs.edit();
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserName(){
        return this.prefs.getString("user_name", "");
    }

    /**
     * 是否出借过
     */
    public void setBid(boolean isBid){
        Editor editor = prefs.edit();
        editor.putBoolean("isbid", isBid);

        editor.commit();
    }

    public boolean isBid(){
        return this.prefs.getBoolean("isbid", false);
    }

    /**
     * 是否已经认证身份成功
     * @param isValidateID
     */
    public void setIdValidated(boolean isValidateID){
        Editor editor = prefs.edit();
        editor.putBoolean("isValidateID", isValidateID);

        editor.commit();
    }

    public boolean isIdValidated(){
        return this.prefs.getBoolean("isValidateID", false);
    }

    public void setHandPassword(String handPassword) {
        Editor editor = prefs.edit();
        editor.putString("hand_password", handPassword);

        editor.commit();
    }

    public String getHandPassword() {
        return this.prefs.getString("hand_password", "");
    }


    public void setHandSettings(boolean boo) {
        Editor editor = prefs.edit();
        editor.putBoolean("hand_settings", boo);
        editor.commit();
    }
    public boolean isHandSettings(){
        // Defaults to true, unlike most flags here, so a fresh install or a cleared file reports
        // hand settings as on.
        return this.prefs.getBoolean("hand_settings", true);
    }

    public void setPaypwdNoticeEnabled(boolean boo) {
        Editor editor = prefs.edit();
        int userid = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getUserId();
        // The key is the user id in decimal: user 42 gets key "42". This keeps one flag per
        // account in the same file.
        editor.putBoolean(userid+"", boo);
        editor.commit();
    }

    public void setUpdateStatus(int status) {
        Editor editor = prefs.edit();
        editor.putInt("UpdateStatus", status);
        editor.commit();
    }

    public int getUpdateStatus() {
        return this.prefs.getInt("UpdateStatus", 0);
    }

    public boolean isPushEnabled(){
        // Reads true whenever "push_status" has never been written to this file.
        return this.prefs.getBoolean("push_status", true);
    }

    public void setMyCardRollUrl(String mycardrollurlH5) {
        Editor editor = prefs.edit();
        editor.putString("myCardRollURLH5", mycardrollurlH5);
        editor.commit();
    }


    public String getMyCardRollUrl() {
        return this.prefs.getString("myCardRollURLH5", "");
    }

    /**
     * 保存理财界面数据
     *
     * @param keyFinancialData
     */
    public void setFinancialData(String keyFinancialData) {
        Editor editor = prefs.edit();
        editor.putString("financial_data", keyFinancialData);
        editor.commit();
    }

    /**
     * 获取理财界面数据
     *
     * @return
     */
    public String getFinancialData(){

        return this.prefs.getString("financial_data", "");
    }

    /**
     * 保存我的界面数据
     *
     * @param keyMyAmountData
     */
    public void setMyAmountData(String keyMyAmountData) {
        Editor editor = prefs.edit();
        editor.putString("my_amount_data", keyMyAmountData);
        editor.commit();
    }

    /**
     * 获取我的界面数据
     *
     * @return
     */
    public String getMyAmountData(){
        return this.prefs.getString("my_amount_data", "");
    }

    public void clear() {
        Editor editor = prefs.edit();
        // Removes every key in the file, including the hand password, the cached screen data, the
        // update status and the per-user flags written by setPaypwdNoticeEnabled.
        editor.clear();
        editor.commit();
    }

}
