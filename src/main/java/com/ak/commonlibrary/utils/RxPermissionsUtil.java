/*
 * Requests the camera permission through RxPermissions and passes the boolean result to a
 * CameraObserver subscriber. On approval the observer runs the caller's granted(); on refusal it
 * shows a centered toast asking the user to enable the camera. The observer holds the Activity
 * only to supply a Context for that toast.
 */
package com.ak.commonlibrary.utils;

import android.Manifest;
import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

/**
 * 运行时权限申请
 */
public class RxPermissionsUtil {

    /**
     * 申请相机权限，结果交给 observer
     */
    public static void requestCamera(Activity activity, CameraObserver observer) {
        RxPermissions.getInstance(activity).request(Manifest.permission.CAMERA).subscribe(observer);
    }

    /**
     * 允许时执行 granted()，拒绝时提示去开启
     */
    public abstract static class CameraObserver extends Subscriber<Boolean> {

        private final Activity mActivity;

        public CameraObserver(Activity activity) {
            mActivity = activity;
        }

        public abstract void granted();

        @Override
        public void onNext(Boolean granted) {
            if (granted) {
                granted();
            } else {
                ToastCenterUtils.toastCentershow(mActivity, "请开启相机权限");
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only printed, so neither granted() nor the toast runs.
            e.printStackTrace();
        }
    }
}
