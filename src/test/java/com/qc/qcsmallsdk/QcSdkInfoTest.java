/*
 * Robolectric tests of how QcSdkInfo reads manifest meta-data and keeps what it read in static
 * state. Before each test, setUp attaches one Bundle to the app's installed package info. Each
 * test then fills that Bundle, calls init or a lookup method, and checks the strings the getters
 * return.
 */
package com.qc.qcsmallsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QcSdkInfoTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Bundle metaData = new Bundle();
	private ApplicationInfo appInfo;

	@Before
	public void setUp(){
		// Swaps the package's meta-data for the test's empty Bundle, so each test sees only the
		// keys it puts.
		appInfo = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo;
		appInfo.metaData = metaData;
	}

	@Test
	public void initReadsEveryValue(){
		metaData.putString("QC_SMALL_APP_ID", "app1");
		metaData.putString("QC_SMALL_SECRET", "secret1");
		metaData.putString("LR_SMALL_LOG_LEVEL", "debug");
		metaData.putString("QC_CUSTOMER_SERVICE", "service1");
		metaData.putString("LR_CUSTOMER_GROUP", "group1");
		// Stored as an int, yet the getter must return the string "123".
		metaData.putInt("QC_PROJECT_ID", 123);
		metaData.putString("QC_SDK_TYPE", "1");
		QcSdkInfo.init(context);
		assertEquals("app1", QcSdkInfo.getAppId());
		assertEquals("secret1", QcSdkInfo.getAppSecret());
		assertEquals("debug", QcSdkInfo.getLogLevel());
		assertEquals("service1", QcSdkInfo.getCustomerService());
		assertEquals("group1", QcSdkInfo.getCustomerGroup());
		assertEquals("123", QcSdkInfo.getProjectId());
		assertEquals("1", QcSdkInfo.getSdkType());
	}

	@Test
	public void missingMetaDataOrPackageGivesEmptyValues(){
		// With no meta-data at all, init still sets defaults: "" for the app ID and "0" for the
		// SDK type.
		appInfo.metaData = null;
		QcSdkInfo.init(context);
		assertEquals("", QcSdkInfo.getAppId());
		assertEquals("0", QcSdkInfo.getSdkType());

		metaData.putString("QC_SMALL_APP_ID", "app1");
		// The package manager knows no such package, so the lookup fails and the app ID stays "",
		// even though the Bundle now holds "app1".
		QcSdkInfo.init(new ContextWrapper(context){
			@Override
			public String getPackageName(){
				return "com.example.unknown";
			}
		});
		assertEquals("", QcSdkInfo.getAppId());
	}

	@Test
	public void channelProjectKeepsItsFirstValue(){
		metaData.putString("QC_CHANNEL_CLASS", "ChannelA");
		assertEquals("ChannelA", QcSdkInfo.getChannelProject(context));
		metaData.putString("QC_CHANNEL_CLASS", "ChannelB");
		// The first result is cached, so the later manifest value is ignored.
		assertEquals("ChannelA", QcSdkInfo.getChannelProject(context));
	}

	@Test
	public void adCodeIdFallsBackToPlaceholders(){
		metaData.putString("AD_NATIVE", "native1");
		metaData.putString("AD_NULL", "null");
		assertEquals("native1", QcSdkInfo.getAdCodeId(context, "AD_NATIVE", "Native"));
		assertEquals("YOUR_NATIVE_PLACEMENT_ID", QcSdkInfo.getAdCodeId(context, "AD_MISSING", "Native"));
		// The literal "null" counts as missing for Interstitial, but the Banner case below returns
		// it unchanged.
		assertEquals("YOUR_INTERSTITIAL_PLACEMENT_ID", QcSdkInfo.getAdCodeId(context, "AD_NULL", "Interstitial"));
		assertEquals("YOUR_REWARDED_VIDEO_PLACEMENT_ID", QcSdkInfo.getAdCodeId(context, "AD_MISSING", "RewardedVideo"));
		assertEquals("null", QcSdkInfo.getAdCodeId(context, "AD_NULL", "Banner"));
	}

	@Test
	public void channelFallsBackToManifestUntilSet(){
		metaData.putString("QC_CHANNEL", "store_m");
		QcSdkInfo.init(context);
		assertEquals("store_m", QcSdkInfo.getChannelId());
		QcSdkInfo.setChannelId("store_x");
		assertEquals("store_x", QcSdkInfo.getChannelId());
		// Calling init again drops the value set by setChannelId and rereads the manifest.
		QcSdkInfo.init(context);
		assertEquals("store_m", QcSdkInfo.getChannelId());
	}
}
