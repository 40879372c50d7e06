/* Stand-in for the Baidu Trace SDK's DeleteEntityResponse: the app never makes this request, so none is delivered. */
package com.baidu.trace.api.entity;

public class DeleteEntityResponse {
}
