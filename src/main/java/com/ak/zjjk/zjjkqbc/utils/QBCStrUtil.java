/*
 * String helpers: an MD5 hex digest of UTF-8 text, and the playing time of an AMR-NB recording
 * found by counting its frames.
 */
package com.ak.zjjk.zjjkqbc.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class QBCStrUtil {

    /**
     * 32 位小写 md5
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and padding with a zero give two hex digits per byte, 32
                // digits in total.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so wrapping only turns checked
            // exceptions that cannot occur into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * amr-nb 各模式一帧的字节数（含帧头）
     */
    private static final int[] AMR_FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    /**
     * amr 录音的时长（秒）：跳过 "#!AMR\n" 文件头后逐帧计数，每帧 20 毫秒
     */
    public static double getAmrDuration(String path) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            byte[] head = new byte[6];
            // The magic header is exactly 6 bytes long, counting the newline.
            if (in.read(head) != head.length || !"#!AMR\n".equals(new String(head, "ISO-8859-1"))) {
                throw new IOException("不是 amr 文件：" + path);
            }
            long frames = 0;
            for (int toc; (toc = in.read()) != -1; frames++) {
                // Bits 3 to 6 of the frame header byte pick the mode. Example: header 0x3C gives
                // mode 7, a 32-byte frame, so 31 more bytes are skipped.
                long rest = AMR_FRAME_SIZES[(toc >> 3) & 0x0F] - 1;
                // skip may pass over fewer bytes than asked, so it loops until the frame is passed
                // or the stream ends.
                for (long n; rest > 0 && (n = in.skip(rest)) > 0; ) {
                    rest -= n;
                }
            }
            // Each frame lasts 20 ms, so 500 frames give 10.0 seconds.
            return frames * 0.02;
        }
    }

    /**
     * amr 录音的时长，四舍五入到整秒
     */
    public static long getAmrDurationLong(String path) throws IOException {
        // Math.round rounds halves up, so 2.5 seconds gives 3.
        return Math.round(getAmrDuration(path));
    }
}
