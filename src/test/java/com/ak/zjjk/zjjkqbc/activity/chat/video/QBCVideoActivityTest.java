/*
 * Presses the photo button twice and inspects each camera request. The first request returns
 * RESULT_CANCELED and must leave the screen open. For the second, three bytes are written to
 * activity.mFile before RESULT_OK, and the screen must then close with its own result code and the
 * file's absolute path under "picstr".
 */
package com.ak.zjjk.zjjkqbc.activity.chat.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCFileManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's "拍摄" screen: the camera app writes the photo into the chat's picture folder through
 * the app's file provider, and the photo's path goes back to the chat; a cancelled shot sends nothing.
 */
public class QBCVideoActivityTest extends AppTestBase {

    @Test
    public void returnsTheTakenPhoto() throws Exception {
        // The root paths are set first because the last assertion compares against
        // QBCFileManager.rootDirectoryPath_zanjia_Pic.
        QBCFileManager.getInstance().initRootDirectoryPath();
        QBCVideoActivity activity = Robolectric.buildActivity(QBCVideoActivity.class).setup().get();
        activity.findViewById(R.id.tv_paizhao).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content URI under the app's file provider authority, not a raw file
        // path.
        assertEquals("com.ak.zjjk.zjjkqbc.fileprovider", output.getAuthority());

        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_paizhao).performClick();
        // A new request is read for the second shot so the result is delivered against that
        // request.
        camera = shadowOf(activity).getNextStartedActivity();
        // The file gets content before the OK result, as the camera app would write it.
        try (FileOutputStream out = new FileOutputStream(activity.mFile)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(QBCVideoActivity.REQUEST_LUXIANGPAIZHAOFanhui, shadowOf(activity).getResultCode());
        String picstr = shadowOf(activity).getResultIntent().getStringExtra("picstr");
        assertEquals(activity.mFile.getAbsolutePath(), picstr);
        assertTrue(picstr.startsWith(QBCFileManager.rootDirectoryPath_zanjia_Pic));
    }
}
