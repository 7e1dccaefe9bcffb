/*
 * Lets the user take a photo or record a video with the device's camera app and returns the saved
 * file paths to the caller. capture() creates a timestamped file, shares it through FileProvider
 * and starts the camera with that file as its output; mFile remembers the file for
 * onActivityResult. The path is kept in saved instance state, so it survives this activity being
 * recreated while the camera is in front. A cancelled or empty capture deletes the file and leaves
 * this screen open.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.video;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄：拍照或录像，由相机应用写进暂存目录。拍照以 REQUEST_LUXIANGPAIZHAOFanhui 返回 picstr；
 * 录像以 REQUEST_LUXIANGFanhui 返回 videostr 和首帧封面 picstr
 */
public class QBCVideoActivity extends QBCCommonAppCompatActivity {

    public static final int REQUEST_LUXIANG = 0x50;
    /**
     * These two are result codes given to setResult, so the caller tells a photo from a video by
     * resultCode.
     */
    public static final int REQUEST_LUXIANGFanhui = 0x51;
    public static final int REQUEST_LUXIANGPAIZHAOFanhui = 0x52;
    /**
     * These are the request codes for the camera app, matched in onActivityResult.
     */
    private static final int PAIZHAO = 1;
    private static final int LUXIANG = 2;

    File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_video);
        // Restores the target file after recreation; without it the result would find mFile null
        // and be dropped.
        if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
            mFile = new File(savedInstanceState.getString("file"));
        }
        initCreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", PAIZHAO);
            }
        });
        findViewById(R.id.tv_luxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", LUXIANG);
            }
        });
    }

    private void capture(String action, String suffix, int requestCode) {
        mFile = new File(QBCFileManager.rootDirectoryPath_zanjia_Pic, "zjjk_" + System.currentTimeMillis() + suffix);
        // The authority must match the provider declared as the package name plus ".fileprovider",
        // and the file must lie under a path that provider shares.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
        Intent intent = new Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Putting the uri in the clip data lets the grant flags below apply to the output uri,
        // which the camera app needs in order to write to it.
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastCenterUtils.toastCentershow(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing has been captured through this screen yet.
        if (mFile == null) {
            return;
        }
        if (resultCode != RESULT_OK || mFile.length() == 0) {
            mFile.delete();
            return;
        }
        if (requestCode == PAIZHAO) {
            setResult(REQUEST_LUXIANGPAIZHAOFanhui, new Intent().putExtra("picstr", mFile.getAbsolutePath()));
            finish();
        } else if (requestCode == LUXIANG) {
            // The cover gets its own timestamped name in the same directory as the capture.
            File cover = new File(QBCFileManager.rootDirectoryPath_zanjia_Pic, "zjjk_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mFile.getAbsolutePath());
                Bitmap frame = retriever.getFrameAtTime();
                // A null frame or a source that cannot be read throws a RuntimeException, which is
                // caught below.
                retriever.release();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException | RuntimeException e) {
                // On failure nothing is returned, and this screen stays open.
                ToastCenterUtils.toastCentershow(this, "视频封面生成失败");
                return;
            }
            setResult(REQUEST_LUXIANGFanhui, new Intent().putExtra("picstr", cover.getAbsolutePath())
                    .putExtra("videostr", mFile.getAbsolutePath()));
            finish();
        }
    }
}
