// Stand-in for Huawei's game service SDK, a sign-in and billing service.
package com.huawei.gameservice.sdk.api;

public interface GameEventHandler {

	void onResult(Result result);

	String getGameSign(String appId, String cpId, String ts);
}
