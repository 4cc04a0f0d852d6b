// Plain stand-in for the Baidu trace SDK's EntityInfo (SDK not served): one tracked entity.
package com.baidu.trace.api.entity;

public class EntityInfo {
    private String entityName;
    private LatestLocation latestLocation;

    public String getEntityName() { return entityName; }

    public void setEntityName(String entityName) { this.entityName = entityName; }

    public LatestLocation getLatestLocation() { return latestLocation; }

    public void setLatestLocation(LatestLocation latestLocation) { this.latestLocation = latestLocation; }
}
