// Stand-in for Huawei's game service SDK, a sign-in and billing service.
package com.huawei.gameservice.sdk.api;

public class Result {

	public int rtnCode;
}
