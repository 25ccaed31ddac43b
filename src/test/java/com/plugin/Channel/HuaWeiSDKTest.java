/*
 * Drives HuaWeiSDK through HostExample under Robolectric, where GameServiceSDK answers
 * synchronously. Checks init, login signing, the signed pay request and how pay answers turn into
 * host callbacks, each carrying sdk id 213. GlobalParam keys come from each start, so a test that
 * changes one must do so after starting.
 */
package com.plugin.Channel;

import static org.junit.Assert.*;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiSDKTest {

	static final String APP_ID = "10086001";
	final HostExample host = new HostExample();

	/**
	 * Signs over returnCode and signedMsg, then overwrites errMsg, so the sign fits the reported
	 * message only when both agree. For example, "success" and "declined" signs
	 * "errMsg=declined&returnCode=0" while errMsg reads success; an empty signedMsg is dropped,
	 * leaving "returnCode=200001".
	 */
	void answer(HuaWeiSDK sdk, String returnCode, String errMsg, String signedMsg) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("returnCode", returnCode);
		m.put("errMsg", signedMsg);
		m.put("sign", Rsa.sign(HuaweiPayUtil.getSignData(m), GlobalParam.PAY_RSA_PRIVATE));
		m.put("errMsg", errMsg);
		// Feeds the answer straight to the plug-in's handler without going through startPay.
		sdk.handler.onResult(new PayResult(m));
	}

	@Test
	public void initStartsHuaweiOnlyWithAnAppId() throws Exception {
		host.start(APP_ID);
		// Logs build up across starts, so this check must come before the start with an empty app
		// id.
		assertFalse(ShadowLog.getLogsForTag("Unity").toString().contains("GameServiceSDK init failed!!"));
		host.start("");
		// With an empty app id GameServiceSDK reports rtnCode 1, and the plug-in is expected to
		// log the failure under tag Unity.
		assertTrue(ShadowLog.getLogsForTag("Unity").toString().contains("GameServiceSDK init failed!!"));
	}

	@Test
	public void loginSignsTheGameSignUnderBuoSecret() throws Exception {
		HuaWeiSDK sdk = host.start(APP_ID);
		sdk.sdkLogin(null);
		assertTrue(sdk.isLogin);
		// Cleared so the assert below sees only the second login's result.
		sdk.isLogin = false;
		// Not a Base64 private key, so no game sign can be made, and login is expected to fail.
		GlobalParam.BUO_SECRET = "no key";
		sdk.sdkLogin(null);
		assertFalse(sdk.isLogin);
	}

	@Test
	@Config(qualifiers = "de")
	public void billingSendsTheSignedRequestAndReportsTheAnswer() throws Exception {
		host.start(APP_ID).doBilling(new ConsumeCodeEntity("gold", "Gold", "100 gold", 1234));
		Map<String, Object> sent = GameServiceSDK.lastPayRequest;
		assertEquals("12.34", sent.get("amount"));
		Map<String, String> signed = new HashMap<String, String>();
		// Rebuilds just these six fields; getSignData sorts them and drops empty ones, so the sent
		// sign must cover exactly these.
		for (String key : new String[] { "userID", "applicationID", "amount", "productName", "productDesc", "requestId" }) {
			signed.put(key, (String) sent.get(key));
		}
		assertEquals(Rsa.sign(HuaweiPayUtil.getSignData(signed), GlobalParam.PAY_RSA_PRIVATE), sent.get("sign"));
		// Every pay here is answered at once with returnCode -1 and "unpaid", which must reach the
		// host as a single doFail.
		assertEquals(Arrays.asList("doFail 213 gold unpaid"), host.told);
	}

	@Test
	public void payAnswersReachTheHost() throws Exception {
		HuaWeiSDK sdk = host.start(APP_ID);
		// Set by hand because no doBilling ran; every callback echoes it.
		sdk.paycode = "gold";
		answer(sdk, "0", "success", "success");
		answer(sdk, "0", "success", "declined");
		answer(sdk, "0", "declined", "declined");
		// 200001 is expected to become doCancel, while other non-zero codes such as 12345 and
		// 30008 become doFail carrying errMsg.
		answer(sdk, "200001", "cancelled", "");
		answer(sdk, "12345", "unknown", "");
		answer(sdk, "30008", "expired", "");
		// Expected to hold even though sdkLogin never ran in this test.
		assertTrue(sdk.isLogin);
		assertEquals(Arrays.asList("doSuccess 213 gold", "doFail 213 gold success", "doFail 213 gold declined", "doCancel 213 gold",
				"doFail 213 gold unknown", "doFail 213 gold expired"), host.told);
	}

	@Test
	public void signaturesVerifyOnlyUnderTheirKey() throws Exception {
		host.start(APP_ID);
		// Both keys come from the one pair made in start, so this sign checks under
		// PAY_RSA_PUBLIC.
		String sign = RSAUtil.sha256WithRsa("data".getBytes("UTF-8"), GlobalParam.BUO_SECRET);
		assertTrue(RSAUtil.verify("data".getBytes("UTF-8"), GlobalParam.PAY_RSA_PUBLIC, sign));
		assertFalse(RSAUtil.verify("other".getBytes("UTF-8"), GlobalParam.PAY_RSA_PUBLIC, sign));
		// checkSign on a fresh instance is expected to reject the same pair that RSAUtil.verify
		// accepted above.
		assertFalse(new HuaWeiSDK().checkSign("data", sign));
	}
}
