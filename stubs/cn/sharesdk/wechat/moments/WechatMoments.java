/* Stand-in for ShareSDK's WechatMoments platform: behaves as Platform does. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
