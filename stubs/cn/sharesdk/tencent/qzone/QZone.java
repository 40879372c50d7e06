/* Stand-in for ShareSDK's QZone platform: behaves as Platform does. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";
}
