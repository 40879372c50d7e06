/* Stand-in for the Baidu Map SDK's RouteLine: a route's ends, steps, length (m) and duration (s). */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T> {
    private final RouteNode starting, terminal;
    private final List<T> steps;
    private final int distance, duration;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
