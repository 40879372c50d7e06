/*
 * Drives the NativeApi module's payment, third-party sign-in, sharing and image-compression calls
 * under Robolectric and checks what each one hands back to the JavaScript callback. Each test
 * instance starts the app through JsSide and takes NativeApi from that start. It shares one
 * callback recorder, cb, for checks that only need the latest answer. Loops make a fresh recorder
 * per call. Answers posted to the main looper are reached with JsSide.idle(), and asynchronous
 * ones are polled with await. WeChat pay is followed from the started WXPayEntryActivity through a
 * proxied IWXAPI to onResp.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zallanix.hwks.inter.LoadPicThread;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.wxapi.WXChargeAPi;
import com.zallanix.hwks.wxapi.WXChargeEntity;
import com.zallanix.hwks.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Random;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class PayShareTest {
    /**
     * Field initializers run once per test instance, so every test starts its own app before the
     * module is looked up.
     */
    private final JsSide js = JsSide.start();
    private final NativeApi api = js.module("NativeApi");
    /**
     * Shared recorder for tests that read only the latest answer; anything needing one answer per
     * call makes its own Calls.
     */
    private final JsSide.Calls cb = new JsSide.Calls();

    /**
     * Polls up to 1000 times, 5 ms apart (about 5 s at most), idling the main looper each round so
     * posted answers get delivered; it returns quietly on timeout and leaves the later assertions
     * to fail.
     */
    private static void await(JsSide.Calls cb) throws InterruptedException {
        for (int i = 0; i < 1000 && cb.calls.isEmpty(); i++) {
            Thread.sleep(5);
            JsSide.idle();
        }
    }

    /**
     * Runs one WeChat payment end to end and returns the last callback's arguments: wxpay starts
     * WXPayEntryActivity with the order in a serializable "params" extra, the request goes through
     * a recording IWXAPI proxy, and a PayResp with errCode is fed to onResp.
     */
    private Object[] pay(int errCode) {
        // A fresh recorder, so the returned arguments belong to this payment alone and not to cb.
        JsSide.Calls c = new JsSide.Calls();
        api.wxpay(JavaOnlyMap.of("appid", "wxa", "partnerid", "p1", "prepayid", "pp", "package_str", "Sign=WXPay",
                "noncestr", "n", "timestamp", "17", "sign", "s"), c);
        // The intent wxpay started from the host activity; the entry activity is built from it so
        // it sees the same extras.
        Intent intent = shadowOf(js.activity).getNextStartedActivity();
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        PayReq[] sent = new PayReq[1];
        // A dynamic proxy implements IWXAPI: it captures the PayReq given to sendReq and answers
        // true for boolean methods and null otherwise, so no WeChat client is needed.
        IWXAPI wx = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, a) -> {
                    if (m.getName().equals("sendReq")) sent[0] = (PayReq) a[0];
                    return m.getReturnType() == boolean.class ? true : null;
                });
        WXChargeAPi.sendReq(activity, wx, (WXChargeEntity) intent.getSerializableExtra("params"));
        // Each order field must reach the PayReq under its WeChat name, e.g. package_str becomes
        // packageValue and timestamp becomes timeStamp.
        assertEquals("wxa p1 pp Sign=WXPay n 17 s", String.join(" ", sent[0].appId, sent[0].partnerId,
                sent[0].prepayId, sent[0].packageValue, sent[0].nonceStr, sent[0].timeStamp, sent[0].sign));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        // onResp closes the entry activity, for both codes used below.
        assertTrue(activity.isFinishing());
        return c.last();
    }

    @Test
    public void wxpayAnswersByWeChatsErrCode() {
        // errCode 0 maps to true and -2 (user cancel in WeChat's codes) to false in the first
        // callback argument.
        assertEquals(true, pay(0)[0]);
        assertEquals(false, pay(-2)[0]);
        // With the host activity destroyed, wxpay answers false synchronously: cb is read without
        // any idling.
        js.controller.pause().stop().destroy();
        api.wxpay(JavaOnlyMap.of("appid", "wxa"), cb);
        assertEquals(false, cb.last()[0]);
    }

    @Test
    public void alipayPaysOnlyWithStatus9000() throws Exception {
        // Before any result is preset, PayTask answers resultStatus 6001, which alipay reports as
        // false with the raw result text as the second argument.
        api.alipay("order", cb);
        // alipay answers asynchronously, so the looper is polled until a callback arrives.
        await(cb);
        assertEquals(false, cb.last()[0]);
        assertTrue(((String) cb.last()[1]).contains("resultStatus={6001}"));
        // Presets the next PayTask result; only a resultStatus of 9000 turns into true.
        PayTask.setNextResult(Map.of("resultStatus", "9000", "result", "ok", "memo", ""));
        JsSide.Calls paid = new JsSide.Calls();
        api.alipay("order", paid);
        await(paid);
        assertEquals(true, paid.last()[0]);
    }

    @Test
    public void thridLoginNeedsAnAccountAndSignsOut() {
        // With no account set, the platform's showUser reports an error, which thridLogin forwards
        // as false.
        api.thridLogin("1", cb);
        // showUser answers through a post to the main looper, so it must be idled before cb is
        // read.
        JsSide.idle();
        assertEquals(false, cb.last()[0]);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setAccount("u7", "Li");
        // setAccount makes a new random token each time, so the expected token is read back from
        // the platform's stored data.
        String token = (String) new Gson().fromJson(wechat.getDb().exportData(), Map.class).get("token");
        api.thridLogin("1", cb);
        JsSide.idle();
        assertEquals(true, cb.last()[0]);
        Map<?, ?> user = new Gson().fromJson((String) cb.last()[1], Map.class);
        // The answered JSON joins the user id and nickname with the stored token.
        assertEquals("u7 Li " + token, user.get("userId") + " " + user.get("nickname") + " " + user.get("token"));
        // After a successful login the account is removed, so auth is no longer valid.
        assertTrue(!wechat.isAuthValid());
    }

    @Test
    public void shareWebPageSendsDefaultsToEachPlatform() {
        // Index i maps to share type i + 1: 1 WeChat, 2 Moments, 3 QQ, 4 QZone, 5 Weibo.
        String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
        for (int i = 0; i < names.length; i++) {
            JsSide.Calls c = new JsSide.Calls();
            // Empty title, text and url fall back to fixed defaults; the image URL is passed
            // through as given.
            api.shareWebPage(String.valueOf(i + 1), "", "", "", "http://127.0.0.1/a.png", c);
            JsSide.idle();
            // getLastShareParams holds the params of the latest share() on that platform.
            Platform.ShareParams sp = ShareSDK.getPlatform(names[i]).getLastShareParams();
            assertEquals("同城配送 https://www.app.example http://127.0.0.1/a.png",
                    sp.get("title") + " " + sp.get("url") + " " + sp.get("imageUrl"));
            // Moments (i == 1) gets no text at all; the other four get the default text.
            assertEquals(i == 1 ? null : "同城配送,放心选", sp.get("text"));
            // share() answers by a main-looper post: params with content give onComplete, reported
            // as true with a fixed message.
            assertEquals("true 分享成功", c.last()[0] + " " + c.last()[1]);
        }
        // An unknown type "9" shares nowhere and never calls back.
        api.shareWebPage("9", "t", "x", "u", "", cb);
        JsSide.idle();
        assertTrue(cb.calls.isEmpty());
    }

    /**
     * Writes a real 40x30 PNG into the activity's cache dir, because share params with an
     * imagePath to a missing file count as having no content.
     */
    private File image(String name) throws Exception {
        File f = new File(js.activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void shareImageResolvesEachPathForm() throws Exception {
        File f = image("a.png");
        // The same file in three forms: a content URI of the app's provider with a root prefix, a
        // file URI, and a plain path; each must resolve to the plain absolute path in imagePath.
        String[][] cases = {{"3", QQ.NAME, "content://com.zallanix.hwks.provider/root" + f.getAbsolutePath()},
                {"4", QZone.NAME, "file:///data/user/0/com.zallanix.hwks/cache/a.png"},
                {"5", SinaWeibo.NAME, f.getAbsolutePath()}};
        for (String[] c : cases) {
            JsSide.Calls done = new JsSide.Calls();
            api.shareImage(c[0], "t", c[2], done);
            JsSide.idle();
            // The path form is the failure message, so a broken case names itself.
            assertEquals(c[2], "true 分享成功", done.last()[0] + " " + done.last()[1]);
            assertEquals(f.getAbsolutePath(), ShareSDK.getPlatform(c[1]).getLastShareParams().get("imagePath"));
        }
        // A path to a missing file fails synchronously, before any share, with a message starting
        // with a fixed prefix.
        api.shareImage("3", "t", f.getAbsolutePath() + "x", cb);
        assertTrue(((String) cb.last()[1]).startsWith("图片不存在:"));
        // An empty path gives false with a fixed message, also without idling.
        api.shareImage("3", "t", "", cb);
        assertEquals("false 获取图片异常", cb.last()[0] + " " + cb.last()[1]);
    }

    @Test
    public void shareImageToWeChatHandsTheRequestToTheSdk() throws Exception {
        // WeChat image sharing runs on a LoadPicThread; joining every such thread makes sure the
        // SDK request has been made before anything is checked.
        api.shareImage("1", "t", image("b.png").getAbsolutePath(), cb);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof LoadPicThread) t.join();
        }
        JsSide.idle();
        // No callback arrives; the answer is left to the WeChat SDK, whose sendReq failure shows
        // only in its log.
        assertTrue(cb.calls.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    /**
     * Reference JPEG encoding that compressByQuality's output is compared with byte for byte.
     */
    private static byte[] jpeg(Bitmap b, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    @Test
    public void compressByQualityFitsMaxSizeWherePossible() {
        // Noise from a fixed seed compresses badly and the same way on every run, so the quality
        // has to drop for the JPEG to fit IMAGE_SIZE.
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) noise.setPixel(x, y, r.nextInt());
        int size = LoadPicThread.compressByQuality(noise, LoadPicThread.IMAGE_SIZE, false).length;
        // Fits the limit yet is larger than the quality-0 JPEG, so the quality stopped above the
        // lowest step.
        assertTrue(size <= LoadPicThread.IMAGE_SIZE && size > jpeg(noise, 0).length);
        // A 100-byte limit cannot be met, so the result is the quality-0 JPEG.
        assertArrayEquals(jpeg(noise, 0), LoadPicThread.compressByQuality(noise, 100, false));
        Bitmap small = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A small blank bitmap fits at full quality; passing true recycles the bitmap afterwards.
        assertArrayEquals(jpeg(small, 100), LoadPicThread.compressByQuality(small, LoadPicThread.IMAGE_SIZE, true));
        assertTrue(small.isRecycled());
    }
}
