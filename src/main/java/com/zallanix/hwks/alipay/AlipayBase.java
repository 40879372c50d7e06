/*
 * Runs an Alipay payment off the main thread and reports its outcome to a listener. pay starts a
 * new thread that blocks in PayTask.payV2, wraps the returned map in a Message and sends it to
 * mHandler. mHandler builds a PayResult on its own thread and calls success or fail; a null
 * listener drops the result.
 */
package com.zallanix.hwks.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayBase {
    private payResultLister lister;
    private Activity ac;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The handler field is created during construction, so the no-argument Handler binds to the
     * constructing thread's Looper. Construct this on a Looper thread such as the UI thread, or
     * construction throws, and listener calls arrive on that thread.
     */
    public AlipayBase(Activity ac,payResultLister lister) {
        this.lister = lister;
        this.ac = ac;
    }

    public void pay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ac);
                // payV2 blocks until the user finishes or leaves the payment, which is why it runs
                // on its own thread rather than the caller's.
                Map<String, String> result = alipay.payV2(orderInfo,true);
                //存在于一个map中
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (lister!=null){
                            lister.success(payResult);
                        }
                    } else {
                        if (lister!=null){
                            lister.fail(payResult);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    public interface payResultLister{
        void success(PayResult payResult);
        void fail(PayResult payResult);
    }
}
