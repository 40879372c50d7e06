/*
 * Reacts to two JPush broadcasts. When the user opens a notification, it copies the push extras
 * into an intent and starts MainActivity. When a custom message arrives, it forwards only the
 * extra and message id by local broadcast under MainActivity.MESSAGE_RECEIVED_ACTION, and drops
 * the message if MainActivity is not in the foreground. Both paths tag their intent with a
 * NOTIFICATION_TYPE extra, "push" or "message", so the receiving side can tell them apart.
 */
package com.zallanix.hwks.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zallanix.hwks.MainActivity;

/**
 * 极光推送广播接收: an opened notification starts MainActivity with type "push"; a custom message is
 * passed on to MainActivity only while it is in the foreground.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //打开通知
            Bundle extras = intent.getExtras();
            Intent main = new Intent(context, MainActivity.class);
            if (extras != null) {
                main.putExtras(extras);
            }
            main.putExtra("cn.jpush.android.NOTIFICATION_TYPE", "push");
            // NEW_TASK is required to start an activity from a receiver's non-activity context;
            // CLEAR_TOP brings an existing MainActivity up instead of stacking another one.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(main);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息
            if (MainActivity.isForeground) {
                Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
                msgIntent.putExtra(JPushInterface.EXTRA_EXTRA, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
                msgIntent.putExtra(JPushInterface.EXTRA_MSG_ID, intent.getStringExtra(JPushInterface.EXTRA_MSG_ID));
                msgIntent.putExtra("cn.jpush.android.NOTIFICATION_TYPE", "message");
                // The broadcast stays inside the app's process; a message that arrives in the
                // background is not kept for later.
                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
            }
        }
    }
}
