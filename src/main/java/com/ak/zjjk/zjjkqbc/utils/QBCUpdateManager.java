/*
 * Shows an update dialog that cannot be cancelled, built from the bean's version, content, status
 * and download URL. The user's choice is reported as "update" or "cancel" through the callback
 * given to the constructor. Only status "1" adds the later button; for any other status, updating
 * is the only way out.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ak.zjjk.zjjkqbc.activity.Index.QBCCheckUpdateBean;
import com.github.lazylibrary.util.StringUtils;

/**
 * 新版本提示：立即更新在浏览器里打开下载地址；可选更新（status 1）可以稍后再说。
 * 对话框结束后通过 DownCallBackInterface 回调。
 */
public class QBCUpdateManager {

    private final Context mContext;
    private final DownCallBackInterface mDownCallBackInterface;

    public QBCUpdateManager(Context context, DownCallBackInterface downCallBackInterface) {
        mContext = context;
        mDownCallBackInterface = downCallBackInterface;
    }

    public void openUpdateDialog(final QBCCheckUpdateBean bean) {
        // A null version or content is shown as empty text rather than "null".
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + (bean.getVersionCode() == null ? "" : bean.getVersionCode()))
                .setMessage(bean.getContent() == null ? "" : bean.getContent())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank URL skips the browser, and a device with no app for the URL only
                        // logs the error; in both cases the callback still receives "update".
                        if (!StringUtils.isBlank(bean.getDownloadUrl())) {
                            try {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        mDownCallBackInterface.DownCallBackInterface("update", mContext);
                    }
                });
        // Comparing against the literal keeps a null status from throwing.
        if ("1".equals(bean.getStatus())) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mDownCallBackInterface.DownCallBackInterface("cancel", mContext);
                }
            });
        }
        builder.show();
    }

    /**
     * The first argument is "update" or "cancel"; the context passed is the one given to the
     * manager.
     */
    public interface DownCallBackInterface {
        void DownCallBackInterface(String params, Context mContext);
    }
}
