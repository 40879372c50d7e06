/* Stand-in for the Baidu Trace SDK's TraceLocation (real-time location answer): never asked for here. */
package com.baidu.trace.model;

public class TraceLocation {
}
