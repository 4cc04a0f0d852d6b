// Plain stand-in for the Baidu trace SDK's OnEntityListener (SDK not served).
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {
    public void onEntityListCallback(EntityListResponse response) {
    }
}
