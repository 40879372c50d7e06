/* Stand-in for the Baidu Trace SDK's PushMessage: no push server here, so none is ever delivered. */
package com.baidu.trace.model;

public class PushMessage {
}
