/*
 * Hosts the React Native component "ks" and bridges JPush notifications and activity results to
 * it. The push method reads notification data from an intent: on launch it becomes launch options,
 * and on a later intent it is sent as a "notification" event. A LocalBroadcastManager receiver
 * sends the same JSON for broadcasts carrying MESSAGE_RECEIVED_ACTION. onCreate shows the splash
 * screen, registers that receiver and starts Bugly, and onDestroy unregisters it. Activity results
 * go to one optional ActivityResultCallBack, and a static flag records whether the activity is
 * resumed.
 */
package com.zallanix.hwks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.google.gson.Gson;
import com.zallanix.hwks.entity.PushEntity;
import com.zallanix.hwks.jpush.LocalBroadcastManager;
import com.zallanix.hwks.listener.ActivityResultCallBack;
import com.zallanix.hwks.utils.BuglyReportUtil;
import com.zallanix.hwks.utils.Tools;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
    /**
     * Static, so other classes can read it; it is true between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Single slot: each call to the setter replaces the previous listener, which then receives
     * every result after the superclass has handled it.
     */
    public ActivityResultCallBack mActivityResultCallBack;

    /**
     * 注册回调事件
     * @param activityResultCallBack
     */
    public void setActivityResultCallBack(ActivityResultCallBack activityResultCallBack) {
        this.mActivityResultCallBack = activityResultCallBack;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultCallBack!=null){
            mActivityResultCallBack.callBack(this,requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //显示欢迎页
        SplashScreen.show(this,R.style.SplashScreenTheme);
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        registerMessageReceiver();  // used for receive msg
        //初始化bugly
        initBuglyCrashReportInfo();
    }

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    /**
     * Action the local receiver listens for; senders must use this exact string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.zallanix.hwks.MESSAGE_RECEIVED_ACTION";

    @Override
         protected ReactActivityDelegate createReactActivityDelegate() {
             return new ReactActivityDelegate(this, getMainComponentName()) {

                @Nullable
                @Override
                protected Bundle getLaunchOptions() {
                    // A start from a notification passes the push data to JavaScript as launch
                    // options; null when the intent carries no push.
                    return push(getIntent(), true);
                }
            };
        }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("PushDebug" , "onNewIntent");
        // The returned bundle is dropped here, so for a running activity the data reaches
        // JavaScript only through the event sent inside push.
        push(intent, false);
    }

    /**
     * Returns null unless the extras have notification type "push". Otherwise it reports the open
     * to JPush, packs message id, extra and type into JSON via PushEntity, and returns title,
     * alert and that JSON under pushTitle, pushAlert and pushExtra.
     */
    private Bundle push(Intent intent, boolean isLaunch) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if ("push".equals(extras.getString("cn.jpush.android.NOTIFICATION_TYPE"))) {
                String alert = extras.getString("cn.jpush.android.ALERT");
                String pushTitle = extras.getString("cn.jpush.android.TITLE");
                String pushExtra = extras.getString("cn.jpush.android.EXTRA");
                String pushMessageId = extras.getString("cn.jpush.android.MSG_ID");
                Bundle bundle = new Bundle();
                bundle.putString("pushTitle", pushTitle);
                bundle.putString("pushAlert", alert);
                PushEntity pushEntity = new PushEntity();
                pushEntity.setMsg_id(pushMessageId);
                pushEntity.setExtra(pushExtra);
                pushEntity.setType(extras.getString("cn.jpush.android.NOTIFICATION_TYPE"));
                String pushMessage = new Gson().toJson(pushEntity);
                bundle.putString("pushExtra", pushMessage);
                JPushInterface.reportNotificationOpened(this, extras.getString("cn.jpush.android.MSG_ID"));

                // At launch the same JSON already travels in the launch options, so the event goes
                // out only for intents that arrive later.
                if (! isLaunch) {
                    Tools.sendEvent(getReactInstanceManager().getCurrentReactContext(), "notification", pushMessage);
                }
                Log.e("PushDebug" , pushExtra);
                return bundle;
            }
        }
        return null;
    }

    //初始化 Bugly
    public void initBuglyCrashReportInfo(){
        BuglyReportUtil.initReport(this);
    }


    private MessageReceiver messageReceiver;

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * Turns a local broadcast carrying JPush fields into the same PushEntity JSON that push
     * builds, and emits it as a "notification" event.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while building or sending the event is logged and swallowed rather
            // than escaping onReceive.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String pushExtra = intent.getStringExtra("cn.jpush.android.EXTRA");
                    String pushMessageId = intent.getStringExtra("cn.jpush.android.MSG_ID");
                    String type = intent.getStringExtra("cn.jpush.android.NOTIFICATION_TYPE");
                    PushEntity pushEntity = new PushEntity();
                    pushEntity.setMsg_id(pushMessageId);
                    pushEntity.setExtra(pushExtra);
                    pushEntity.setType(type);
                    String pushMessage = new Gson().toJson(pushEntity);
                    Tools.sendEvent(MainActivity.this.getReactInstanceManager().getCurrentReactContext(), "notification", pushMessage);
                }
            } catch (Exception e){
                Log.e("PushDebug", "notification not sent", e);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver created in onCreate so the broadcast manager stops holding this
        // activity's inner receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }


    @Override
    protected String getMainComponentName() {
        // Must match the name the JavaScript bundle registers its root component under, or React
        // Native cannot start the view.
        return "ks";
    }

}
