// Stand-in for lcw ImagePicker (com.lcw.library:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Without UI of its own: the system picker chooses images and/or videos, each is copied into
 * the app's cache folder under its own name, and the paths go back as ArrayList&lt;String&gt;
 * under "selectItems" with RESULT_OK.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SHOW_IMAGE = "showImage";
    static final String EXTRA_SHOW_VIDEO = "showVideo";
    static final String EXTRA_MAX_COUNT = "maxCount";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        boolean image = getIntent().getBooleanExtra(EXTRA_SHOW_IMAGE, true);
        boolean video = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, true);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (image && video) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType(video ? "video/*" : "image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        try {
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra(EXTRA_TITLE)), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            ClipData clip = data.getClipData();
            // maxCount only caps how many picks are copied, so extra items chosen in the system
            // picker are dropped without notice, unlike the library, whose own grid stops the user
            // at maxCount.
            for (int i = 0; clip != null && i < clip.getItemCount() && paths.size() < maxCount; i++) {
                copyIn(clip.getItemAt(i).getUri(), paths);
            }
            if (paths.isEmpty() && data.getData() != null) {
                copyIn(data.getData(), paths);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        }
        finish();
    }

    /** Copies the content into the cache folder, keeping its name and so its extension. */
    private void copyIn(Uri uri, ArrayList<String> paths) {
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        // The path handed back is a fresh copy in the cache, not the media file's own path as the
        // library returns, so each pick costs a full copy and gives a new file every time.
        File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + "_" + displayName(uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment();
        }
        name = name.replace('/', '_');
        if (name.indexOf('.') < 0) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            name = extension == null ? name : name + "." + extension;
        }
        return name;
    }
}
