/* Stand-in for the Baidu Trace SDK's FilterCondition: which entities an entity list names. */
package com.baidu.trace.api.entity;

import java.util.List;

public class FilterCondition {

    private List<String> entityNames;

    /** Null lists every entity of the service. */
    public void setEntityNames(List<String> entityNames) {
        this.entityNames = entityNames;
    }

    public List<String> getEntityNames() {
        return entityNames;
    }
}
