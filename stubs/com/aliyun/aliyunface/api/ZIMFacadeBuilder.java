// Plain stand-in for the Aliyun face SDK's ZIMFacadeBuilder (vendor ships local AARs only).
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
