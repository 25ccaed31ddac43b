// Stand-in for the host API (daqu SDK control).
package com.daqu.sdk.control.data;

public class ConsumeCodeEntity {

	private final String key, name, data;
	private final int feeNum;

	public ConsumeCodeEntity(String key, String name, String data, int feeNum) {
		this.key = key;
		this.name = name;
		this.data = data;
		this.feeNum = feeNum;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public int getFeeNum() {
		return feeNum;
	}
}
