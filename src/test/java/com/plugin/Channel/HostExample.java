/*
 * Makes a fresh RSA key pair on each start and hands it to HuaWeiSDK's static init. It then binds
 * a new plug-in instance to a Robolectric activity, with a callback that records every outcome in
 * told. The run test follows a host's order: configure statically, init the instance, sign in,
 * then bill.
 */
package com.plugin.Channel;

import android.app.Activity;
import android.util.Base64;

import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

// Does the host's part: configures and starts the plug-in, signs in and bills one item. The tests start it here too.
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	/**
	 * Outcomes in arrival order, kept across every start on this instance, so tests compare the
	 * whole list.
	 */
	final List<String> told = new ArrayList<String>();

	HuaWeiSDK start(String appId) throws Exception {
		// Default key size and a new pair per call, so a sign made before a later start no longer
		// checks against the keys that start installs.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
		// The private key fills two slots; the tests read them back as BUO_SECRET and
		// PAY_RSA_PRIVATE, so signs made under either verify with PAY_RSA_PUBLIC.
		HuaWeiSDK.init(appId, "90086001", "80086001", privateKey, privateKey,
				Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP), 1);
		HuaWeiSDK sdk = new HuaWeiSDK();
		sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), new SdkEntity(), new SDKIFaceCallBack() {
			@Override
			public void doSuccess(int sdkId, String payCode) {
				tell("doSuccess " + sdkId + " " + payCode);
			}

			@Override
			public void doFail(int sdkId, String payCode, String msg) {
				tell("doFail " + sdkId + " " + payCode + " " + msg);
			}

			@Override
			public void doCancel(int sdkId, String payCode) {
				tell("doCancel " + sdkId + " " + payCode);
			}
		});
		return sdk;
	}

	void tell(String outcome) {
		System.out.println(outcome);
		told.add(outcome);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		HuaWeiSDK sdk = start("10086001");
		sdk.sdkLogin(null);
		// 600 is the fee in hundredths; by the rule HuaWeiSDKTest checks (1234 sent as "12.34"),
		// this bills "6.00".
		sdk.doBilling(new ConsumeCodeEntity("gold_600", "600 gold", "A bag of 600 gold", 600));
	}
}
