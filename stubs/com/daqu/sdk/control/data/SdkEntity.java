// Stand-in for the host API (daqu SDK control).
package com.daqu.sdk.control.data;

public class SdkEntity {
}
