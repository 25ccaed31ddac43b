/*
 * Holds the channel's IDs, signing keys and PAY_ORI as process-wide static fields, null or zero
 * until set.
 */
package com.plugin.Channel;

public class GlobalParam {

	public static String APP_ID;
	public static String CP_ID;
	public static String PAY_ID;
	public static String BUO_SECRET;
	public static String PAY_RSA_PRIVATE;
	public static String PAY_RSA_PUBLIC;
	public static int PAY_ORI;
}
