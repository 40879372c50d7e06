/* Stand-in for the Baidu Trace SDK's HistoryTrackResponse: the points of a history track query, oldest first. */
package com.baidu.trace.api.track;

import java.util.List;

public class HistoryTrackResponse {

    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(List<TrackPoint> trackPoints) {
        this.trackPoints = trackPoints;
    }
}
