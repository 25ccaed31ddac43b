// Stand-in for Huawei's game service SDK, a sign-in and billing service.
package com.huawei.gameservice.sdk.api;

import java.util.Map;

public class PayResult extends Result {

	private final Map<String, String> resultMap;

	public PayResult(Map<String, String> resultMap) {
		this.resultMap = resultMap;
	}

	public Map<String, String> getResultMap() {
		return resultMap;
	}
}
