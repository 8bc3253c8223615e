/*
 * Holds the process-wide session state (login flag, current user and loan, login key, user name,
 * channel id, login time, hand status and a net id) and sets up libraries when the process starts.
 * onCreate puts the instance and application context into static fields that getInstance and
 * getAppContext read, so callers of those, such as the preference singletons, must run after it.
 * The getters for the key and channel turn null into an empty string, so callers need no null
 * checks.
 */
package com.beltaro;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.pgyersdk.crash.PgyCrashManager;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.update.AppInitializer;
import com.beltaro.util.DensityUtils;
import com.beltaro.model.SimpleLoan;
import com.beltaro.model.SimpleUser;
import com.beltaro.util.ChannelHelper;

import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BeltaroApp extends Application {

    private boolean loggedIn = false; //是否登录
    private boolean releaseBuild = true; //是否release版本
    private int handStatus = 0; //手势密码状态

    private SimpleUser user = null; //登录用户
    private SimpleLoan loan = null;

    private String loginKey = null;
    private String userName = null; //用户名
    private String channelId = null;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean isLogin) {
        this.loggedIn = isLogin;
    }

    // Not getUser(): the platform jar the app is built against has a hidden Context.getUser().
    public SimpleUser getCurrentUser() {
        // With no user set, this builds a new empty SimpleUser on every call. Changes made to the
        // returned object are therefore not kept, and the app does not count as logged in.
        return user != null ? user : new SimpleUser();
    }

    public void setUser(SimpleUser user) {
        this.user = user;
    }

    public int getHandStatus() {
        return this.handStatus;
    }

    public void setHandStatus(int status) {
        this.handStatus = status;
    }

    public String getLoginKey() {
        // Null becomes "", so callers never see null; a key set explicitly to "" looks the same as
        // no key.
        return loginKey != null ? loginKey : "";
    }

    public void setLoginKey(String key) {
        this.loginKey = key;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public String getChannelId() {
        return this.channelId != null ? this.channelId : "";
    }

    private int netId = 2;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private Date loginTime;

    public void setLoginTime(Date loginTime){
        this.loginTime = loginTime;
    }

    public void setLoan(SimpleLoan loan) {
        this.loan = loan;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code run by the initializers below can already reach
        // getInstance and getAppContext.
        application = this;
        appContext = getApplicationContext();
        AppInitializer.install();

        if(releaseBuild){
            TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID", ChannelHelper.getChannel(appContext));
        }else {
            TCAgent.LOG_ON = true;
            // App ID: 在TalkingData创建应用后，进入数据报表页中，在“系统设置”-“编辑应用”页面里查看App ID。
            // 渠道 ID: 是渠道标识符，可通过不同渠道单独追踪数据。
            TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID", ChannelHelper.getChannel(appContext));
        }
        // Uncaught exceptions are left out of TCAgent's reporting; crash capture goes to
        // PgyCrashManager on the next line.
        TCAgent.setReportUncaughtExceptions(false);
        PgyCrashManager.register(this);

        // Every log line carries the "ZMCH" tag at full level, with thread info hidden.
        Logger.init("ZMCH").logLevel(LogLevel.FULL).hideThreadInfo();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
        // The app's folders are made when external storage is mounted.
        if (DensityUtils.isSdCardMounted()) {
            DensityUtils.createAppDirectories();
        }
    }

    private static BeltaroApp application;
    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized BeltaroApp getInstance() {
        return application;
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public boolean isReleaseBuild() {
        return this.releaseBuild;
    }

    public int getNetId() {
        return netId;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }
}
