/*
 * Connects the host SdkIFace contract to the Huawei GameServiceSDK for init, login and payment.
 * The static init copies app and key settings into GlobalParam. The instance init keeps the
 * Activity and result callback, then starts the game service, which runs an update check on
 * success. doBilling signs a pay request and hands it to startPay. The shared handler then turns
 * the asynchronous result into exactly one doSuccess, doCancel or doFail call, tagged with sdkId
 * and the stored paycode. Call order matters: static init, then instance init, then billing.
 */
package com.plugin.Channel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;
import com.daqu.sdk.control.sdk.SdkIFace;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.PayResult;
import com.huawei.gameservice.sdk.api.Result;
import com.huawei.gameservice.sdk.api.UserResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HuaWeiSDK implements SdkIFace {

	final String TAG = "Unity";
	/**
	 * Passed back with every purchase callback so the host can tell which channel answered.
	 */
	final int sdkId = 213;
	String PAY_RSA_PUBLIC = "";

	Activity mActivity;
	SdkEntity sdkEntity;
	SDKIFaceCallBack sdkiFaceCallBack;	

	/**
	 * Key of the latest purchase. The handler reports against it, so a second doBilling before the
	 * first result arrives would label the first result with the second key.
	 */
	String paycode = "";
	boolean isLogin = false;
	@Override
	public int getSdkId() {
		return sdkId;
	}

	@Override
	public void init(Context context, SdkEntity sdkEntity, SDKIFaceCallBack sdkiFaceCallBack) {
		Log.w(TAG, "init");
		// The Context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity)context;
		this.sdkEntity = sdkEntity;
		this.sdkiFaceCallBack = sdkiFaceCallBack;
		// 华为sdk初始化
		GameServiceSDK.init(mActivity, GlobalParam.APP_ID, GlobalParam.PAY_ID, new GameEventHandler() {
			
			@Override
			public void onResult(Result result) {
				Log.w(TAG, "result" + result);
				// Any nonzero rtnCode stops here, so checkUpdate runs only after a successful
				// init.
				if (result.rtnCode != 0) {
					Log.w(TAG, "GameServiceSDK init failed!!");
					return;
				}
				
				checkUpdate();
			}
			
			@Override
			public String getGameSign(String arg0, String arg1, String arg2) {
				// The game sign covers the three arguments joined in order, with no separator.
				return createGameSign(arg0 + arg1 + arg2);
			}
		});
	}
	
	
	@Override
	public void doBilling(ConsumeCodeEntity entity) {
		paycode = entity.getKey();
		Log.w(TAG, paycode);
		// US symbols keep the decimal point as '.' in every locale. The fee is in hundredths:
		// feeNum 600 gives 6.0f and "6.00", and feeNum 1 gives "0.01".
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		String amount = df.format(entity.getFeeNum()/100f);
		String productName = entity.getName();
		String productDesc = entity.getData();
		Log.w(TAG, amount);

		// The request id is a timestamp to the millisecond, so two calls in the same millisecond
		// get the same id.
		String requestId = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());

		// Only these six fields are signed. Their values must match the ones put in paramsMap
		// exactly, or the sign will not verify.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", GlobalParam.PAY_ID);
		params.put("applicationID", GlobalParam.APP_ID);
		params.put("amount", amount);
		params.put("productName", productName);
		params.put("productDesc", productDesc);
		params.put("requestId", requestId);

		String noSign = HuaweiPayUtil.getSignData(params);
		Log.d(TAG, "签名参数noSign：" + noSign);

		String sign = Rsa.sign(noSign, GlobalParam.PAY_RSA_PRIVATE);

		Log.d(TAG, "签名： " + sign);

		// The request repeats the signed fields and adds unsigned extras: userName,
		// serviceCatalog, showLog and orientation.
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("amount", amount);
		paramsMap.put("productName", productName);
		paramsMap.put("requestId", requestId);
		paramsMap.put("productDesc", productDesc);

		paramsMap.put("userName", "Example Company");
		paramsMap.put("applicationID", GlobalParam.APP_ID);
		paramsMap.put("userID", GlobalParam.PAY_ID);

		paramsMap.put("sign", sign);
		paramsMap.put("serviceCatalog", "X6");
		paramsMap.put("showLog", true);
		paramsMap.put("screentOrient", GlobalParam.PAY_ORI);
		
		Log.d(TAG, "支付请求参数 : " + paramsMap.toString());

		// The result arrives later through handler, not as a return value.
		GameServiceSDK.startPay(mActivity, paramsMap, handler);
	}

	@Override
	public void doExit() {

	}

	@Override
	public boolean doMute() {
		return false;
	}

	@Override
	public void doPause() {

	}

	@Override
	public void doResume() {

	}

	@Override
	public void doMore() {
	}
	
	@Override
	public void sdkLogin(ISDKLoginCallBack callBack) {
		Log.w(TAG, "sdkLogin");
		login();
	}
	
	protected void login() {
		// On success the result is cast to UserResult and the login flag is set.
		GameServiceSDK.login(mActivity, new GameEventHandler() {
			@Override
			public void onResult(Result result) {
				if (result.rtnCode != 0) {
					Log.w(TAG, "login failed:" + result.toString());
				} else {
					isLogin = true;
					Log.w(TAG, "login success" + result.toString());
					UserResult u = (UserResult) result;
					// the player switched accounts, log in again
					if (u.isChange != null && u.isChange.intValue() == 1) {
						// Each time a result reports an account change, this starts a fresh login
						// through the same callback.
						login();
					}
				}
			}

			@Override
			public String getGameSign(String arg0, String arg1, String arg2) {
				return createGameSign(arg0+arg1+arg2);
			}
		}, 1);

	}
	
	/**
	 * Verifies the UTF-8 bytes of ts against gameAuthSign under the embedded public key. Any
	 * exception, such as a bad encoding, key or sign, yields false.
	 */
	protected boolean checkSign(String ts, String gameAuthSign) {
		boolean result = false;
		try {
			result = RSAUtil.verify(ts.getBytes("UTF-8"),
					"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB",
					gameAuthSign);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	// a pay answer counts only when its sign over the other fields verifies under the pay public key
	private boolean checkPaySign(Map<String, String> m) {
		// Works on a copy, so removing "sign" leaves the caller's map intact for the errMsg
		// lookups that follow. Any exception during verification counts as a failed check.
		Map<String, String> data = new HashMap<String, String>(m);
		String sign = data.remove("sign");
		try {
			return RSAUtil.verify(HuaweiPayUtil.getSignData(data).getBytes("UTF-8"), GlobalParam.PAY_RSA_PUBLIC, sign);
		} catch (Exception e) {
			return false;
		}
	}
	
	private void checkUpdate() {
		// A failed update check is only logged and does not affect login or payment.
		GameServiceSDK.checkUpdate(mActivity, new GameEventHandler() {

			@Override
			public void onResult(Result result) {
				if (result.rtnCode != 0) {
					Log.w(TAG, "check Huawei update failed!!");
				}
			}
			@Override
			public String getGameSign(String arg0, String arg1, String arg2) {
				return createGameSign(arg0 + arg1 + arg2);
			}

		});
	}
	
	/**
	 * Signs with SHA256withRSA using BUO_SECRET. If signing throws, the trace is printed and null
	 * is returned.
	 */
	private String createGameSign(String data) {
		String result = null;
		try {
			result = RSAUtil.sha256WithRsa(data.getBytes("UTF-8"), GlobalParam.BUO_SECRET);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// maps the payment return code to success, cancel or failure
	GameEventHandler handler = new GameEventHandler() {
		@Override
		public void onResult(Result result) {
			// Assumes every result delivered to this handler is a PayResult.
			Map<String, String> m = ((PayResult) result).getResultMap();
			Log.w(TAG, "return Code:" + m.get("returnCode"));
			if ("0".equals(m.get("returnCode"))) {
				// A returnCode of "0" is not enough on its own. errMsg must also be "success" and
				// the sign must verify, or the purchase is reported as failed.
				if ("success".equals(m.get("errMsg")) && checkPaySign(m)) {
					sdkiFaceCallBack.doSuccess(sdkId, paycode);
				}else{
					sdkiFaceCallBack.doFail(sdkId, paycode, m.get("errMsg"));
				}
			} else if ("30008".equals(m.get("returnCode")) || "200102".equals(m.get("returnCode"))) {
				// These two codes fail the purchase and then start a new login.
				sdkiFaceCallBack.doFail(sdkId, paycode, m.get("errMsg"));
				login();
			} else if ("-1".equals(m.get("returnCode")) || "200100".equals(m.get("returnCode"))
					|| "30001".equals(m.get("returnCode")) 
					|| "30002".equals(m.get("returnCode"))
					|| "30004".equals(m.get("returnCode")) 
					|| "30005".equals(m.get("returnCode"))
					|| "30006".equals(m.get("returnCode")) 
					|| "30007".equals(m.get("returnCode"))
					|| "30008".equals(m.get("returnCode")) 
					|| "30099".equals(m.get("returnCode"))
					|| "200103".equals(m.get("returnCode"))) {
				sdkiFaceCallBack.doFail(sdkId, paycode, m.get("errMsg"));
			} else if ("30000".equals(m.get("returnCode")) || "200001".equals(m.get("returnCode")))  {
				// Only these two codes count as a cancel.
				sdkiFaceCallBack.doCancel(sdkId, paycode);
			} else {
				// Unlisted codes also fail, so every result produces exactly one callback.
				sdkiFaceCallBack.doFail(sdkId, paycode, m.get("errMsg"));
			}

			Log.w(TAG, "errMsg:" + m.get("errMsg"));
		}
		
		@Override
		public String getGameSign(String arg0, String arg1, String arg2) {
			return null;
		}
	};
	
	/**
	 * Must run before the instance init and doBilling, since both read these GlobalParam values.
	 */
	public static void init(String appId, String cpId, String payId, String buoSecret, String payRsaPrivate,
			String payRsaPublic, int orientation) {
		GlobalParam.APP_ID = appId;
		GlobalParam.CP_ID = cpId;
		GlobalParam.PAY_ID = payId;
		GlobalParam.BUO_SECRET = buoSecret;
		GlobalParam.PAY_RSA_PRIVATE = payRsaPrivate;
		GlobalParam.PAY_RSA_PUBLIC = payRsaPublic;
		GlobalParam.PAY_ORI = orientation;
	}
}
