// Stand-in for RxPermissions 0.8 (com.tbruyelle.rxpermissions:rxpermissions), which no registry serves in a fitting version: only the members this app calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * On subscription emits true when every permission is granted, otherwise false. When the
     * context is an Activity the missing permissions are then requested from the user, so a
     * later call can succeed.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // This emits before the user answers, unlike RxPermissions, which waits for the
            // answer.
            if (!missing.isEmpty() && context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 0);
            }
            return missing.isEmpty();
        });
    }
}
