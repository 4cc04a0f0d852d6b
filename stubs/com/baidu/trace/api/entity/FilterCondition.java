// Plain stand-in for the Baidu trace SDK's FilterCondition (SDK not served): which entities to list.
package com.baidu.trace.api.entity;

import java.util.List;

public class FilterCondition {
    private long activeTime;
    private List<String> entityNames;

    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }

    public long getActiveTime() { return activeTime; }

    public void setEntityNames(List<String> entityNames) { this.entityNames = entityNames; }

    public List<String> getEntityNames() { return entityNames; }
}
