// Plain stand-in for the Baidu trace SDK's HistoryTrackRequest (SDK not served).
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {
    private long serviceId;
    private String entityName;
    private boolean processed;
    private int pageSize;
    private int pageIndex;
    private ProcessOption processOption;
    private long startTime;
    private long endTime;

    public long getServiceId() { return serviceId; }

    public void setServiceId(long serviceId) { this.serviceId = serviceId; }

    public String getEntityName() { return entityName; }

    public void setEntityName(String entityName) { this.entityName = entityName; }

    public void setProcessed(boolean processed) { this.processed = processed; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public void setProcessOption(ProcessOption processOption) { this.processOption = processOption; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getStartTime() { return startTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public long getEndTime() { return endTime; }
}
