/* Stand-in for the ImagePicker library's picker screen: a list of the device's pictures built in code;
   taps select up to maxCount, "确定" returns their paths as "selectItems". */
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {
    private static final String[] IMAGE_EXTS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEO_EXTS = {".mp4", ".3gp", ".mkv", ".webm"};

    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(picker.getTitle());
        title.setTextSize(18);
        title.setPadding((int) (12 * density), (int) (12 * density), 0, (int) (12 * density));
        root.addView(title);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<File> files = new ArrayList<>();
        // Media is found by walking the Pictures and DCIM folders on disk, while the library
        // queries the MediaStore, so files saved elsewhere do not appear here.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picker, files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), picker, files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int pad = (int) (4 * density);
        for (File file : files) {
            String path = file.getAbsolutePath();
            ImageView item = new ImageView(this);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setPadding(pad, pad, pad, pad);
            item.setContentDescription(path);
            item.setOnClickListener(v -> toggle(item, path, picker));
            // Each item is a full-width row in one scrolling column, where the library lays
            // thumbnails out in a grid.
            list.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density)));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().loadImage(item, path);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra("selectItems", new ArrayList<>(selected));
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }

    private void toggle(ImageView item, String path, ImagePicker picker) {
        if (selected.remove(path)) {
            item.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        if (selected.size() >= picker.getMaxCount()) {
            Toast.makeText(this, "最多只能选" + picker.getMaxCount() + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        if (picker.isSingleType() && !selected.isEmpty() && isVideo(selected.get(0)) != isVideo(path)) {
            Toast.makeText(this, "图片和视频不能同时选择", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(path);
        item.setBackgroundColor(Color.rgb(0x3f, 0x88, 0xf5));
    }

    private static void collect(File dir, ImagePicker picker, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, picker, out);
            } else if (picker.isShowImage() && hasExt(f.getName(), IMAGE_EXTS)
                    || picker.isShowVideo() && hasExt(f.getName(), VIDEO_EXTS)) {
                out.add(f);
            }
        }
    }

    private static boolean isVideo(String path) {
        return hasExt(path, VIDEO_EXTS);
    }

    private static boolean hasExt(String name, String[] exts) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : exts) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
