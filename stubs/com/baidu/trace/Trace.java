// Plain stand-in for the Baidu trace (Yingyan) SDK's Trace (SDK not served): which service and entity to track.
package com.baidu.trace;

public class Trace {
    private final long serviceId;
    private final String entityName;
    private final boolean isNeedObjectStorage;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.isNeedObjectStorage = isNeedObjectStorage;
    }

    public long getServiceId() { return serviceId; }

    public String getEntityName() { return entityName; }

    public boolean isNeedObjectStorage() { return isNeedObjectStorage; }
}
