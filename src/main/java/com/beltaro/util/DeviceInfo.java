/*
 * Static lookups for app version name, device model and manufacturer. Each caches its value in a
 * static field after the first non-empty result, so later calls skip PackageManager and Build. A
 * null or empty result is not treated as cached, so the lookup runs again on the next call.
 */
package com.beltaro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class DeviceInfo {
	private static String appVersion;
	/** 手机型号 **/
	private static String phoneModel;
	/** 手机厂商 **/
	private static String phoneManufacturer;


    /**
     * 应用版本
     **/
    public static String getAppVersion(Context context) {
    	String appVersionName="";
		if(!TextUtils.isEmpty(appVersion)){
			appVersionName = appVersion;
		}else{
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				// Stored before the null check; a null versionName leaves the cache empty and the
				// method returns "".
				appVersion = pInfo.versionName;
				
				if (appVersion != null) {
					appVersionName = appVersion ;
				}
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		return appVersionName;
	}

	/** 手机型号 **/
	public static String getPhoneModel(){
		if(!TextUtils.isEmpty(phoneModel)){
			return phoneModel;
		}else{
			 phoneModel= Build.MODEL;
			 if(phoneModel != null){
				return  phoneModel; 
			 }else{
			  return "" ;
			 }
		}
	}
	
	/** 手机厂商 **/
	public static String getPhoneManufacturer(){
		if(!TextUtils.isEmpty(phoneManufacturer)){
			return phoneManufacturer;
		}else{
			phoneManufacturer= Build.MANUFACTURER;
			// Logs at error level on every uncached lookup.
			Log.e("phoneMfr", ""+phoneManufacturer);
			if(phoneManufacturer != null){
				return  phoneManufacturer; 
			}else{
			    // A null manufacturer gets a fixed fallback label, which is not cached.
			    return "杂牌" ;
			}
		}
	}
}
