/*
 * Stand-in for the Baidu face SDK's tracker (not on any registry): the detection thresholds this app sets.
 */
package com.baidu.idl.facesdk;

/**
 * Values are only stored, never read, unlike the Baidu SDK, which applies these thresholds to
 * detection.
 */
public class FaceTracker {

    private float blurThr;
    private float illumThr;
    private int cropFaceSize;
    private int[] eulurAngleThr;
    private int minFaceSize;
    private float notFaceThr;
    private float occluThr;
    private boolean checkQuality;
    private boolean verifyLive;

    public void set_blur_thr(float thr) {
        blurThr = thr;
    }

    public void set_illum_thr(float thr) {
        illumThr = thr;
    }

    public void set_cropFaceSize(int size) {
        cropFaceSize = size;
    }

    public void set_eulur_angle_thr(int yaw, int pitch, int roll) {
        eulurAngleThr = new int[]{yaw, pitch, roll};
    }

    public void set_min_face_size(int size) {
        minFaceSize = size;
    }

    public void set_notFace_thr(float thr) {
        notFaceThr = thr;
    }

    public void set_occlu_thr(float thr) {
        occluThr = thr;
    }

    public void set_isCheckQuality(boolean check) {
        checkQuality = check;
    }

    public void set_isVerifyLive(boolean verify) {
        verifyLive = verify;
    }
}
