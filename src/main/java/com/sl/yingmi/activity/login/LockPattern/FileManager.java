/*
 * Builds file paths for saving data, choosing external storage when it is mounted and otherwise a
 * path under the system data directory. It can also create the gesture-key folder on external
 * storage.
 */
package com.sl.yingmi.activity.login.LockPattern;

import android.os.Environment;

import java.io.File;

public class FileManager {

 private static String PACKAGE_NAME = "com.jinr.core";
 
    /**
     * Evaluated once, when the class is first loaded.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/com.lyjr.gesturekey/";
    
    public static void initSDDir(){
        FileManager.creatSDDir(FileManager.SDPATH);
    }

    public static String getSaveFilePath() {
        // Only the MEDIA_MOUNTED state counts as having a card, so read-only or removed storage
        // falls back to the data-directory path.
        if (hasSDCard()) {
            return getSDCardDownloadFilePath();              // 保存到sd卡/download目录下
        } else
            return getRootFilePath();               // 保存到本应用程序目录下
    }
    
    
    
    /**
     * 在SD卡上创建文件夹
     */
    public static File creatSDDir(String path) {
        File dir = new File(path);
        // Creates any missing parent folders too.
        dir.mkdirs();
        return dir;
    }

    
    public static String getRootFilePath() {
        return Environment.getDataDirectory().getAbsolutePath() + "/data/"
                + PACKAGE_NAME;
    }
    
    /**
     * SD卡是否存在
     */
    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
    }

    
    public static String getSDCardDownloadFilePath() {
        return Environment.getExternalStorageDirectory() + "/download/"
                + PACKAGE_NAME;
    }
}
