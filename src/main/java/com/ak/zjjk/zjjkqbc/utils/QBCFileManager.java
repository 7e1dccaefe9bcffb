/*
 * A singleton, created on first use, that finds and creates the app's folders for staged voice and
 * picture files and stores their absolute paths in static fields. initRootDirectoryPath must run
 * after QBCThridInitBean.mContext is set, and until it runs both paths are empty strings.
 */
package com.ak.zjjk.zjjkqbc.utils;

import com.ak.zjjk.zjjkqbc.QBCThridInitBean;

import java.io.File;

/**
 * 应用的文件目录：聊天暂存的语音、图片
 */
public class QBCFileManager {

    public static String rootDirectoryPath_zanjia_Yuyin = "";
    public static String rootDirectoryPath_zanjia_Pic = "";

    private static QBCFileManager instance;

    public static synchronized QBCFileManager getInstance() {
        if (instance == null) {
            instance = new QBCFileManager();
        }
        return instance;
    }

    /**
     * 取应用的外部文件目录（没有时用内部目录），建好各子目录
     */
    public void initRootDirectoryPath() {
        File root = QBCThridInitBean.mContext.getExternalFilesDir(null);
        // External storage can be unavailable, so the internal files folder is used instead.
        if (root == null) {
            root = QBCThridInitBean.mContext.getFilesDir();
        }
        rootDirectoryPath_zanjia_Yuyin = mkdir(new File(root, "zanjia/yuyin"));
        rootDirectoryPath_zanjia_Pic = mkdir(new File(root, "zanjia/pic"));
    }

    private static String mkdir(File dir) {
        // mkdirs also creates the missing parent zanjia folder.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
