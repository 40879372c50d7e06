/* Stand-in for the Baidu Trace SDK's OnEntityListener: answers of entity requests; each does nothing unless overridden. */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {

    public void onAddEntityCallback(AddEntityResponse response) {
    }

    public void onUpdateEntityCallback(UpdateEntityResponse response) {
    }

    public void onDeleteEntityCallback(DeleteEntityResponse response) {
    }

    public void onEntityListCallback(EntityListResponse response) {
    }

    public void onSearchEntityCallback(SearchResponse response) {
    }

    public void onBoundSearchCallback(BoundSearchResponse response) {
    }

    public void onAroundSearchCallback(AroundSearchResponse response) {
    }

    public void onPolygonSearchCallback(PolygonSearchResponse response) {
    }

    public void onDistrictSearchCallback(DistrictSearchResponse response) {
    }

    public void onReceiveLocation(TraceLocation location) {
    }
}
