/*
 * Tests chat file handling through QBCCosServiceCfg. upload sends a file as a chat message of a
 * given type and waits; subscriber fills the same two-slot result from file_transform replies. The
 * first test checks the stored path's format and owner, that the transformed address is the server
 * URL plus "/files/" and the path, that the bytes read back match, and that an unknown path fails.
 * The second test reads an upload back with a plain GET through the app's shared OkHttp client.
 */
package com.ak.zjjk.zjjkqbc.third.cos;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat media through the file service: upload to the stub server's store, turn the stored path
 * into an address (the transform URL initHost set) and read the same bytes back from it.
 */
public class QBCCosServiceCfgTest extends AppTestBase {

    /**
     * Slot 0 holds a success (stored path or address) and slot 1 a failure message; neither upload
     * nor subscriber clears them, so the test resets slot 0 before each reuse.
     */
    private final String[] result = new String[2];

    @Test
    public void uploadsTransformsAndServesTheFile() throws Exception {
        loginAs("d1001");
        File file = File.createTempFile("voice", ".amr");
        // ISO-8859-1 maps each character to one byte, so the byte count equals the string length.
        byte[] bytes = "#!AMR\n voice bytes".getBytes("ISO-8859-1");
        Files.write(file.toPath(), bytes);
        QBCCosServiceCfg cos = QBCCosServiceCfg.instance(RuntimeEnvironment.getApplication());
        upload(file, "3");
        // The failure text doubles as the assertion message, so a failed upload shows why.
        assertNull(result[1], result[1]);
        // For type "3" the stored path is "im/3/", then digits, then ".amr".
        assertTrue(result[0], result[0].matches("im/3/\\d+\\.amr"));
        assertEquals("d1001", server.store.find("files", "path", result[0]).get("uid").getAsString());

        String path = result[0];
        result[0] = null;
        cos.file_transform(path, subscriber());
        waitUntil("transform", () -> result[0] != null || result[1] != null);
        assertEquals(server.url() + "/files/" + path, result[0]);
        try (InputStream in = new URL(result[0]).openStream()) {
            // The buffer is one byte longer than expected, and copyOf trims it to the n bytes
            // actually read, so an extra byte would fail the comparison.
            byte[] read = new byte[bytes.length + 1];
            int n = in.read(read);
            assertArrayEquals(bytes, java.util.Arrays.copyOf(read, n));
        }

        result[0] = null;
        // Only the extension differs, so the path names no stored file and the reply is the
        // "文件不存在" error.
        cos.file_transform(path.replace(".amr", ".mp4"), subscriber());
        waitUntil("unknown file", () -> result[0] != null || result[1] != null);
        assertEquals("文件不存在", result[1]);
    }

    @Test
    public void anUploadedFileIsReadBackThroughTheAppsClient() throws Exception {
        loginAs("d1001");
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "jpeg bytes".getBytes("UTF-8"));
        upload(file, "2");
        // a plain GET, without a request body, through the interceptors of the shared client
        Request get = new Request.Builder().url(server.url() + "/files/" + result[0]).build();
        // try-with-resources closes the response and its body.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(get).execute()) {
            assertEquals(200, response.code());
            assertEquals("jpeg bytes", response.body().string());
        }
    }

    /**
     * Uploads the file as a chat message of the given type and waits: result[0] is the stored
     * path, result[1] a failure.
     */
    private void upload(File file, String type) {
        // Each call takes the instance again; the listener writes only the url on success and only
        // the message on failure.
        QBCCosServiceCfg.instance(RuntimeEnvironment.getApplication()).sendimfile_private(file, true, type, new QBCCosServiceCfg.ZJJK_UPLoad() {
            @Override
            public void onSuccess(String code, String fileType, String url) {
                result[0] = url;
            }

            @Override
            public void onFail(String code, String fileType, String msg) {
                result[1] = msg;
            }
        });
        // Waits for either slot; the callers check which one was filled.
        waitUntil("upload", () -> result[0] != null || result[1] != null);
    }

    private SubscriberNetWork<Object> subscriber() {
        return new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                result[1] = errorStr;
            }

            @Override
            public void showNetResult(Object o) {
                result[0] = o.toString();
            }
        };
    }
}
