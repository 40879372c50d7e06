/* Stand-in for the Baidu Trace SDK's Trace: which service and entity the positions are recorded under. */
package com.baidu.trace;

import android.app.Notification;

public class Trace {

    private long serviceId;
    private String entityName;
    private Notification notification;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        // Object storage is not kept by the stand-in.
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Notification getNotification() {
        return notification;
    }

    /** Shown while the trace runs. */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
