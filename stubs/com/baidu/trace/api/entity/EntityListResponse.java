/* Stand-in for the Baidu Trace SDK's EntityListResponse: the entities found by an entity list query. */
package com.baidu.trace.api.entity;

import java.util.List;

public class EntityListResponse {

    private final List<EntityInfo> entities;

    public EntityListResponse(List<EntityInfo> entities) {
        this.entities = entities;
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}
