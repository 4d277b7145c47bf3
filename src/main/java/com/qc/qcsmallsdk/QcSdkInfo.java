/*
 * Loads SDK settings from the app's manifest meta-data into static fields and serves them through
 * static getters. init reads every value in one pass, and until it runs the getters return null,
 * except getSdkType, which returns "0". getChannelProject calls init itself and keeps the channel
 * class name after its first lookup. getAdCodeId looks up an ad ID by meta-data name and, when it
 * is blank, picks a fixed ID by ad style.
 */
package com.qc.qcsmallsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.qc.qcsmallsdk.utils.LogUtil;

public class QcSdkInfo {

	public static final int EMBED_NONE = 0;
    public static final int EMBED_QUICK_SDK = 1;

	private static final String APPID = "QC_SMALL_APP_ID";
	private static final String SECRET = "QC_SMALL_SECRET";
	private static final String CHANNEL_ID = "QC_CHANNEL";
	private static final String LOG_LEVEL = "LR_SMALL_LOG_LEVEL";
	private static final String CUSTOMER_SERVICE = "QC_CUSTOMER_SERVICE";
	private static final String CUSTOMER_GROUP = "LR_CUSTOMER_GROUP";
	private static final String PROJECT_ID = "QC_PROJECT_ID";
	private static final String AGENT_CHANNEL_NAME = "QC_CHANNEL_CLASS";
	private static final String SDK_TYPE = "QC_SDK_TYPE";

	private static String appId;
	private static String appSecret;
	private static String mChannelCommonProject;
	private static String channelId;
	private static String logLevel;
	private static String customerService;
	private static String customerGroup;
	private static String projectId;
	private static String sdkType;

	/**
	 * Runs init on every call, so all fields are re-read and any value set through setChannelId is
	 * replaced.
	 */
	protected static String getChannelProject(Context context){
		init(context);
		// getMetaData returns "" rather than null, so the first result is kept even when it is
		// empty.
		if(mChannelCommonProject == null){
			mChannelCommonProject = QcSdkInfo.getMetaData(context, AGENT_CHANNEL_NAME);
		}
		return mChannelCommonProject;
	}

	public static void init(Context context){
		// The CHANNEL_ID meta-data value is passed to WalleChannelReader as the default channel.
		channelId = WalleChannelReader.getChannel(context,QcSdkInfo.getMetaData(context, CHANNEL_ID));
		appId = QcSdkInfo.getMetaData(context, APPID);
		appSecret = QcSdkInfo.getMetaData(context, SECRET);
		logLevel = QcSdkInfo.getMetaData(context, LOG_LEVEL);
		customerService = QcSdkInfo.getMetaData(context, CUSTOMER_SERVICE);
		customerGroup = QcSdkInfo.getMetaData(context, CUSTOMER_GROUP);
		projectId = QcSdkInfo.getMetaData(context, PROJECT_ID);
		sdkType = QcSdkInfo.getMetaData(context,SDK_TYPE);
		Log.d("LrSdkInfo","sdktype =="+getSdkType());
	}

	/**
	 * Returns "" when the package lookup fails, the meta-data bundle is absent or the key is
	 * missing. Any other value goes through String.valueOf, so an integer entry 5 comes back as
	 * "5".
	 */
	private static String getMetaData(Context context, String key) {
		ApplicationInfo appInfo = null;
		String result = "";
		try {
			// Without GET_META_DATA, appInfo.metaData is null and every lookup returns "".
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("sdkinfo getMetaData catch exception, error message:"+e.getMessage());
			e.printStackTrace();
			return "";
		}

		if (appInfo.metaData != null) {
			if(appInfo.metaData.get(key) != null) {
				result = String.valueOf(appInfo.metaData.get(key));
			}

		}else{
			LogUtil.w("sdkinfo metaData is null");
			return "";
		}
		return result;
	}


	protected static String getAdCodeId(Context con,String adName,String adStyle){
		String adCodeId = QcSdkInfo.getMetaData(con, adName);//与应用绑定的
		// A meta-data value written as the text "null" also counts as unset.
		if(TextUtils.isEmpty(adCodeId) || TextUtils.equals(adCodeId, "null")){
			switch (adStyle) {
				case "Native":
					adCodeId = "YOUR_NATIVE_PLACEMENT_ID";
					break;
				case "Interstitial":
					adCodeId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
					break;
				case "RewardedVideo":
					adCodeId = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
					break;
				// An unknown style such as "Banner" leaves the empty or "null" value as it is.
				default:
					break;
			}
		}
		return adCodeId;
	}
	 
	/**
	 * The value lasts only until the next init or getChannelProject call.
	 */
	public static void setChannelId(String newChannelId){
		channelId = newChannelId;
	}

	public static String getChannelId(){
		return channelId;
	}

	public static String getAppId(){
		return appId;
	}

	public static String getAppSecret(){
		return appSecret;
	}

	public static String getLogLevel(){
		return logLevel;
	}

	public static String getCustomerService() {
		return customerService;
	}

	public static String getCustomerGroup() {
		return customerGroup;
	}

	public static String getProjectId() {
		return projectId;
	}

	public static String getSdkType() {
		// A null or empty value falls back to "0", the text form of EMBED_NONE.
		if(sdkType != null && !sdkType.equals("")){
			return sdkType;
		}
		return "0";
	}
}
