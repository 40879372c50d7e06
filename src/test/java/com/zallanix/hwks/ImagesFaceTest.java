/*
 * Checks image picking, compression and face liveness through the NativeApi module. Test images
 * are random-noise bitmaps written to the public pictures folder, so their byte size follows side
 * length and quality. The picker and liveness activities are built from the intent the module
 * started, and their results are handed back to the main activity by hand. Compression runs on a
 * thread named luban, which tests join before reading the callback.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.zallanix.hwks.face.FaceLivenessExpActivity;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.utils.BitmapUtil;
import com.zallanix.hwks.utils.LuBanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ImagesFaceTest {
    private final JsSide js = JsSide.start();
    private final NativeApi api = js.module("NativeApi");
    private final JsSide.Calls cb = new JsSide.Calls();
    private final File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    private static byte[] noise(int side, Bitmap.CompressFormat format, int quality) {
        // Seeding Random with side gives each size the same pixels on every run. OR-ing in
        // 0xff000000 makes every pixel opaque, and a 600-pixel side at quality 100 yields the
        // over-500 KB JPEG checked below.
        int[] px = new Random(side).ints(side * side).map(c -> c | 0xff000000).toArray();
        Bitmap b = Bitmap.createBitmap(px, side, side, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(format, quality, out);
        return out.toByteArray();
    }

    private String file(String name, byte[] bytes) throws Exception {
        File f = new File(pics, name);
        // The pictures folder may not exist yet in the test file system.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f.getAbsolutePath();
    }

    private static void awaitLuban() throws InterruptedException {
        // Waits up to 30 s for each live thread named luban, then drains the main looper so
        // callbacks posted to it run. With no such thread it only drains.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("luban")) t.join(30000);
        JsSide.idle();
    }

    private View view(Activity a, String text, int flag) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, flag);
        // Returns the first match, or throws if nothing matches. The flag chooses content
        // description or visible text.
        return found.get(0);
    }

    @Test
    public void picksTwoImagesAndCompressesTheLargeOne() throws Exception {
        String big = file("big.jpg", noise(600, Bitmap.CompressFormat.JPEG, 100));
        String small = file("small.jpg", noise(20, Bitmap.CompressFormat.JPEG, 80));
        assertTrue(new File(big).length() > 500 * 1024);
        // The limit is two images, and the picker must be started with request code 1.
        api.chooseImages(2, cb);
        IntentForResult start = shadowOf(js.activity).getNextStartedActivityForResult();
        assertEquals(1, start.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, start.intent).setup().get();
        ImageView thumb = (ImageView) view(picker, big, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Thumbnails load in the background. The loop polls up to 4000 × 5 ms, about 20 s,
        // draining the looper each time, before clicking the large image.
        for (int i = 0; i < 4000 && thumb.getDrawable() == null; i++) {
            Thread.sleep(5);
            JsSide.idle();
        }
        assertTrue(thumb.getDrawable() != null);
        thumb.performClick();
        view(picker, small, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        view(picker, "确定", View.FIND_VIEWS_WITH_TEXT).performClick();
        // Passes the picker's result code and data back to the main activity, as the system would
        // on return.
        shadowOf(js.activity).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitLuban();
        String[] paths = new Gson().fromJson((String) cb.last()[0], String[].class);
        assertEquals(1, cb.calls.size());
        // The large image comes back as a smaller copy in the cache folder, while the small one
        // keeps its original path.
        assertEquals(js.activity.getCacheDir(), new File(paths[0]).getParentFile());
        assertTrue(new File(paths[0]).length() < new File(big).length());
        assertEquals(small, paths[1]);
    }

    @Test
    public void cancelledPickerCallsNothing() {
        api.chooseImages(2, cb);
        IntentForResult start = shadowOf(js.activity).getNextStartedActivityForResult();
        // A cancelled result with no data must give no callback at all.
        shadowOf(js.activity).receiveResult(start.intent, Activity.RESULT_CANCELED, null);
        JsSide.idle();
        assertTrue(cb.calls.isEmpty());
    }

    @Test
    public void luBanKeepsGifsAndFallsBackToTheOriginalsOnError() throws Exception {
        // The bytes are PNG under an upper-case .GIF name, and the callback must hand the path
        // back unchanged.
        String gif = file("anim.GIF", noise(600, Bitmap.CompressFormat.PNG, 100));
        LuBanUtil.compressImg(js.activity, Arrays.asList(gif), cb);
        awaitLuban();
        assertArrayEquals(new Object[]{new Gson().toJson(Arrays.asList(gif))}, cb.last());
        String missing = new File(pics, "gone.jpg").getAbsolutePath();
        // One missing file makes the whole list come back as the original paths.
        LuBanUtil.compressImg(js.activity, Arrays.asList(gif, missing), cb);
        awaitLuban();
        assertEquals(new Gson().toJson(Arrays.asList(gif, missing)), cb.last()[0]);
        // An empty list gives no callback, so the count stays at the two earlier calls.
        LuBanUtil.compressImg(js.activity, new ArrayList<>(), cb);
        assertEquals(2, cb.calls.size());
    }

    /**
     * Each run uses fresh Calls and needs request code 99. It finishes the face activity by back
     * press or by a completion carrying one image under bestImage0. The result is forwarded only
     * if the activity is finishing, and the helper returns the last callback arguments, or null if
     * none came.
     */
    private Object[] liveness(FaceStatusEnum status, String image, boolean back) {
        JsSide.Calls c = new JsSide.Calls();
        api.livingBody(c);
        IntentForResult start = shadowOf(js.activity).getNextStartedActivityForResult();
        assertEquals(99, start.requestCode);
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class, start.intent).setup().get();
        if (back) {
            face.onBackPressed();
        } else {
            HashMap<String, String> images = new HashMap<>();
            images.put("bestImage0", image);
            face.onLivenessCompletion(status, "", images);
        }
        if (face.isFinishing()) {
            shadowOf(js.activity).receiveResult(start.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        }
        return c.last();
    }

    @Test
    public void livenessReturnsTheBestImageCompressedOver200Kb() {
        // A 500-pixel quality-100 JPEG is well past 200 KB once encoded. The result must equal
        // what base64ToSize gives for 200 and differ from the input.
        String big = Base64.encodeToString(noise(500, Bitmap.CompressFormat.JPEG, 100), Base64.DEFAULT);
        assertTrue(BitmapUtil.base64file_size(big) > 200 * 1024);
        Object[] got = liveness(FaceStatusEnum.OK, big, false);
        assertEquals(true, got[0]);
        assertEquals(BitmapUtil.base64ToSize(big, 200), got[1]);
        assertNotEquals(big, got[1]);
    }

    @Test
    public void livenessSmallImageTimeoutAndBack() {
        String small = Base64.encodeToString(noise(40, Bitmap.CompressFormat.JPEG, 90), Base64.DEFAULT);
        // An image under the limit comes back unchanged, after true.
        assertArrayEquals(new Object[]{true, small}, liveness(FaceStatusEnum.OK, small, false));
        // A timeout leaves the activity open, so no callback arrives and only the toast is shown.
        assertNull(liveness(FaceStatusEnum.Error_LivenessTimeout, small, false));
        assertEquals("采集超时", ShadowToast.getTextOfLatestToast());
        // Backing out answers false with an empty string.
        assertArrayEquals(new Object[]{false, ""}, liveness(null, null, true));
    }

    @Test
    public void base64SizeDropsPaddingAndCountsThreeBytesPerFourChars() {
        // NO_WRAP keeps newlines out of the count. 9 bytes encode to 12 characters with no
        // padding: 12 × 3 / 4 = 9. 7 bytes give 12 characters ending in two '=', and 10 × 3 / 4 =
        // 7.5.
        assertEquals(9.0, BitmapUtil.base64file_size(Base64.encodeToString(new byte[9], Base64.NO_WRAP)), 0);
        assertEquals(7.5, BitmapUtil.base64file_size(Base64.encodeToString(new byte[7], Base64.NO_WRAP)), 0);
    }
}
