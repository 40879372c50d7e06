/*
 * Drives the app-update flow under Robolectric by passing a JSON version record to
 * NativeApi.showAppUpdate. It then checks the dialog texts, the download from a local HTTP server,
 * the progress and status texts, the saved apk and the install intent. The server sends /a.apk in
 * two halves and holds the second half until the latch rest is released, so a test can watch a
 * download stopped halfway; /none.apk answers 404 for the failure path. await keeps running
 * JsSide.idle until a condition holds. DownloadApkUtil's size formatting is checked directly.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zallanix.hwks.rn.NativeApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * 1500000 bytes; 1500000/1048576 is about 1.431, the figure the finished progress text shows.
     */
    static final int SIZE = 1_500_000;
    /**
     * Released once a test has seen the partial progress; tearDown releases it too, so a blocked
     * handler can finish.
     */
    final CountDownLatch rest = new CountDownLatch(1);
    HttpServer server;
    JsSide js;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, which show reads back to build the apk URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.apk", ex -> {
            // Announces the full length up front, so the client knows the total while only half
            // has arrived.
            ex.sendResponseHeaders(200, SIZE);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[SIZE / 2]);
                out.flush();
                // Waits up to 10 s for the test; if the wait times out, the rest is sent anyway.
                rest.await(10, TimeUnit.SECONDS);
                out.write(new byte[SIZE - SIZE / 2]);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.createContext("/none.apk", ex -> {
            // A length of -1 sends no body, so the client sees a bare 404.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        js = JsSide.start();
    }

    @After
    public void tearDown() {
        // Unblocks any handler still waiting before the server stops without delay.
        rest.countDown();
        server.stop(0);
    }

    Dialog show(String force, String file) {
        NativeApi api = js.module("NativeApi");
        api.showAppUpdate("{\"versionname\":\"2.1\",\"des\":\"修复问题\",\"isforce\":\"" + force
                + "\",\"apkurl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/" + file + "\"}");
        // Relies on showAppUpdate showing its dialog before it returns.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Runs JsSide.idle before each check and after each 5 ms sleep; the assertion fails the
        // test once 10 s pass without done.
        for (JsSide.idle(); !done.getAsBoolean(); JsSide.idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    Dialog download(Dialog d) throws Exception {
        ProgressBar bar = d.findViewById(R.id.progress_bar);
        d.findViewById(R.id.downapk).performClick();
        // Right after the click, before any bytes arrive, the button shows the preparing text.
        assertEquals("准备下载", text(d, R.id.downapk));
        await(() -> bar.getProgress() > 0);
        // Only the first half has been sent, so progress must be above 0 and at most 50.
        assertTrue(bar.getProgress() <= 50);
        assertEquals("正在下载", text(d, R.id.downapk));
        // Releases the second half so the download can finish.
        rest.countDown();
        await(() -> "下载成功啦！".equals(text(d, R.id.text3)));
        assertEquals(100, bar.getProgress());
        return d;
    }

    @Test
    public void downloadsAndInstallsTheUpdate() throws Exception {
        Dialog d = show("0", "a.apk");
        assertTrue(d.isShowing());
        assertEquals("检测到新版本V2.1", text(d, R.id.text1));
        assertEquals("修复问题", text(d, R.id.text_desc));
        assertEquals(View.VISIBLE, d.findViewById(R.id.close).getVisibility());

        download(d);
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_prograss).getVisibility());
        // Percent, then the received and total sizes in M: 1500000 bytes gives 1.431M.
        assertEquals("100%  1.431M/1.431M", text(d, R.id.text2));
        assertEquals("立即更新", text(d, R.id.downapk));
        // The apk is saved in the external cache dir, with the version name in the file name.
        File apk = new File(js.activity.getExternalCacheDir(), "hwsk_2.1.apk");
        assertEquals(SIZE, apk.length());

        d.findViewById(R.id.downapk).performClick();
        Intent install = shadowOf(js.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install data is a content uri under the app's FileProvider authority; the size check
        // below shows it resolves to the downloaded file.
        assertTrue(install.getData().toString().startsWith("content://com.zallanix.hwks.fileProvider/"));
        assertEquals(SIZE, js.activity.getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-forced update closes its dialog once install starts.
        assertFalse(d.isShowing());
    }

    @Test
    public void forcedUpdateHidesCloseAndStaysAfterInstall() throws Exception {
        Dialog d = download(show("1", "a.apk"));
        // A forced update hides the close button, and the dialog stays up after install is
        // launched.
        assertEquals(View.GONE, d.findViewById(R.id.close).getVisibility());
        d.findViewById(R.id.downapk).performClick();
        assertTrue(shadowOf(js.activity).getNextStartedActivity().getData().toString().startsWith("content://"));
        assertTrue(d.isShowing());
    }

    /**
     * Native graphics on a fixed xxhdpi 360x640dp screen give real text layout, so line counts and
     * heights are measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void dialogShowsEveryLineOfTheDescription() {
        ((NativeApi) js.module("NativeApi")).showAppUpdate("{\"versionname\":\"2.1.0\",\"des\":"
                + "\"1. 修复已知问题\\n2. 优化配送路线规划\\n3. 新增订单提醒\",\"isforce\":\"1\",\"apkurl\":\"\"}");
        JsSide.idle();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.text_desc);
        // Three items separated by newlines must take at least three lines.
        assertTrue(desc.getLineCount() >= 3);
        // The view is as tall as its text layout, so no line is cut off.
        assertEquals(desc.getLayout().getHeight(), desc.getHeight());
    }

    @Test
    public void failedDownloadOffersRetryAndEmptyJsonShowsNothing() throws Exception {
        Dialog d = show("0", "none.apk");
        d.findViewById(R.id.downapk).performClick();
        // A 404 ends the download, and the button turns into a retry.
        await(() -> "点击重试".equals(text(d, R.id.downapk)));
        assertEquals("下载异常啦！", text(d, R.id.text_desc));
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_desc).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.view_prograss).getVisibility());
        // The button stays enabled so the retry can be tapped.
        assertTrue(d.findViewById(R.id.downapk).isEnabled());
        // No partial apk is left behind after the failure.
        assertFalse(new File(js.activity.getExternalCacheDir(), "hwsk_2.1.apk").exists());

        ((NativeApi) js.module("NativeApi")).showAppUpdate("");
        // Empty JSON opens no new dialog, so the latest dialog is still the earlier one.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fileSizeUsesBinaryUnitBands() {
        DownloadApkUtil u = new DownloadApkUtil();
        // Below 1024 the size stays in bytes; from 1024 it moves to K, so each unit band tops out
        // just under 1024 of that unit, as 1048575 shows.
        assertEquals("1023.000B", u.FormetFileSize(1023));
        assertEquals("1.000K", u.FormetFileSize(1024));
        assertEquals("1023.999K", u.FormetFileSize(1048575));
        assertEquals("1.500M", u.FormetFileSize(1572864));
        // 1024^3 bytes is 1.000G, and G is the largest unit, so 2^41 bytes prints as 2048.000G.
        assertEquals("1.000G", u.FormetFileSize(1073741824L));
        assertEquals("2048.000G", u.FormetFileSize(2L << 40));
    }
}
