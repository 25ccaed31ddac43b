// Stand-in for Huawei's game service SDK, a sign-in and billing service.
package com.huawei.gameservice.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.PayResult;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UserResult;

import java.util.HashMap;
import java.util.Map;

public class GameServiceSDK {

	public static Map<String, Object> lastPayRequest;
	static String appId, payId;

	public static void init(Activity activity, String appId, String payId, GameEventHandler handler) {
		GameServiceSDK.appId = appId;
		GameServiceSDK.payId = payId;
		Result result = new Result();
		result.rtnCode = TextUtils.isEmpty(appId) ? 1 : 0;
		handler.onResult(result);
	}

	public static void checkUpdate(Activity activity, GameEventHandler handler) {
		handler.onResult(new Result());
	}

	public static void login(Activity activity, GameEventHandler handler, int authType) {
		UserResult result = new UserResult();
		result.isChange = 0;
		result.rtnCode = handler.getGameSign(appId, payId, String.valueOf(System.currentTimeMillis())) == null ? 1 : 0;
		handler.onResult(result);
	}

	/**
	 * Unlike Huawei's SDK, which opens a payment screen, this records the request and answers at
	 * once with returnCode -1.
	 */
	public static void startPay(Activity activity, Map<String, Object> params, GameEventHandler handler) {
		lastPayRequest = params;
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("returnCode", "-1");
		answer.put("errMsg", "unpaid");
		handler.onResult(new PayResult(answer));
	}
}
