/*
 * Empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.zallanix.hwks.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
    public PushService() { }
}
