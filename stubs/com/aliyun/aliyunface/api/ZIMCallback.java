// Plain stand-in for the Aliyun face SDK's ZIMCallback (vendor ships local AARs only).
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
