// Plain stand-in for the Baidu trace SDK's OnTraceListener (SDK not served).
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int status, String message);

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onPushCallback(byte messageType, PushMessage message);

    void onInitBOSCallback(int status, String message);
}
