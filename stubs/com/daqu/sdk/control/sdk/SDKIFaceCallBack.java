// Stand-in for the host API (daqu SDK control).
package com.daqu.sdk.control.sdk;

public interface SDKIFaceCallBack {
	void doSuccess(int sdkId, String payCode);
	void doFail(int sdkId, String payCode, String msg);
	void doCancel(int sdkId, String payCode);
}
