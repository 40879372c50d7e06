/* Stand-in for the Baidu Trace SDK's HistoryTrackRequest: an entity's track between two times (Unix seconds). */
package com.baidu.trace.api.track;

public class HistoryTrackRequest {

    private final long serviceId;
    private final String entityName;
    private long startTime;
    private long endTime;

    /**
     * This stub drops the tag argument; the SDK's request keeps it as its tag.
     */
    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
