// Stand-in for lwkandroid ImagePicker (com.lwkandroid:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Without UI of its own: ONLY_CAMERA has the camera app write a photo into a new file under the
 * cache path; SINGLE and MUTLI let the system picker choose images, which are copied there. The
 * files go back as ArrayList&lt;ImageBean&gt; under "ImageBeans" with RESULT_OK.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_PICK_TYPE = "pickType";
    static final String EXTRA_MAX_NUM = "maxNum";
    static final String EXTRA_CACHE_PATH = "cachePath";
    private static final String STATE_PHOTO = "photoFile";
    private static final int REQUEST_PICK = 1;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO);
            photoFile = path == null ? null : new File(path);
            return;
        }
        Object pickType = getIntent().getSerializableExtra(EXTRA_PICK_TYPE);
        Intent intent;
        if (pickType == ImagePickType.ONLY_CAMERA) {
            photoFile = new File(cacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = ImagePickerFileProvider.uriFor(this, photoFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickType == ImagePickType.MUTLI);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageBean> beans = new ArrayList<>();
        if (photoFile != null) {
            if (resultCode == RESULT_OK && photoFile.length() > 0) {
                beans.add(new ImageBean(photoFile.getAbsolutePath()));
            } else {
                photoFile.delete();
            }
        } else if (resultCode == RESULT_OK && data != null) {
            int maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 1);
            ClipData clip = data.getClipData();
            // maxNum only caps how many picks are copied, so extra items chosen in the system
            // picker are dropped without notice, unlike the library, whose own grid stops
            // selection at maxNum.
            for (int i = 0; clip != null && i < clip.getItemCount() && beans.size() < maxNum; i++) {
                copyIn(clip.getItemAt(i).getUri(), beans);
            }
            if (beans.isEmpty() && data.getData() != null) {
                copyIn(data.getData(), beans);
            }
        }
        if (beans.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", beans));
        }
        finish();
    }

    private File cacheDir() {
        String path = getIntent().getStringExtra(EXTRA_CACHE_PATH);
        File dir = path == null ? getCacheDir() : new File(path);
        dir.mkdirs();
        return dir;
    }

    private void copyIn(Uri uri, ArrayList<ImageBean> beans) {
        // Every copy is named .jpg whatever its real format, and the path is a new cache file,
        // unlike the library, which returns the picked image's own path.
        File file = new File(cacheDir(), "IMG_" + System.currentTimeMillis() + "_" + beans.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            beans.add(new ImageBean(file.getAbsolutePath()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
