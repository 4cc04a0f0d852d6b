// Plain stand-in for the Aliyun face SDK's ZIMResponse (vendor ships local AARs only): a verify result.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
