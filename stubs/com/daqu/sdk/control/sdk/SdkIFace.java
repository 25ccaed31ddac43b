// Stand-in for the host API (daqu SDK control).
package com.daqu.sdk.control.sdk;

import android.content.Context;

import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;

public interface SdkIFace {
	int getSdkId();
	void init(Context context, SdkEntity sdkEntity, SDKIFaceCallBack sdkiFaceCallBack);
	void doBilling(ConsumeCodeEntity entity);
	void doExit();
	boolean doMute();
	void doPause();
	void doResume();
	void doMore();
	void sdkLogin(ISDKLoginCallBack callBack);
}
