// Plain stand-in for the Baidu trace SDK's EntityListRequest (SDK not served).
package com.baidu.trace.api.entity;

public class EntityListRequest {
    private long serviceId;
    private int pageSize;
    private int pageIndex;
    private FilterCondition filterCondition;

    public long getServiceId() { return serviceId; }

    public void setServiceId(long serviceId) { this.serviceId = serviceId; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public FilterCondition getFilterCondition() { return filterCondition; }

    public void setFilterCondition(FilterCondition filterCondition) { this.filterCondition = filterCondition; }
}
