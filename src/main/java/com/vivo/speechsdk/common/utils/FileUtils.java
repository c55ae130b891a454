/*
 * File helpers for POSIX directory permissions (API 26 and up), reading a whole asset, reading a
 * text file and reading a byte range. setFolderPermission walks up to the topmost existing
 * ancestor and then applies changeFolderPermission on the way back down. Errors are logged and
 * reported through return values such as false, null, "" or 0 instead of being thrown.
 */
package com.vivo.speechsdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashSet;
import java.util.Set;

public class FileUtils {

    private static String TAG = "FileUtils";

    /**
     * Sets read/write/execute for owner and group, none for others. Returns true only when
     * permissions were changed; false when already rwxrwx---, missing, or on failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean changeFolderPermission(File file) {
        if (file == null || !file.exists()) {
            LogUtil.e(TAG, "file is null or not exists");
            return false;
        }
        try {
            Path filePath = Paths.get(file.getAbsolutePath());
            //先检查目录权限，如果是770则不用设定
            Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(filePath);
            if ("rwxrwx---".equals(PosixFilePermissions.toString(permissions))){
                LogUtil.i(TAG , file.getAbsolutePath()+"："+PosixFilePermissions.toString(permissions));
                return false;
            }
            // This set is exactly rwxrwx---; any "others" bits the directory had are dropped,
            // because the set replaces the existing permissions rather than adding to them.
            Set<PosixFilePermission> perms = new HashSet<>();
            perms.add(PosixFilePermission.OWNER_READ);
            perms.add(PosixFilePermission.OWNER_WRITE);
            perms.add(PosixFilePermission.OWNER_EXECUTE);
            perms.add(PosixFilePermission.GROUP_READ);
            perms.add(PosixFilePermission.GROUP_WRITE);
            perms.add(PosixFilePermission.GROUP_EXECUTE);
            Files.setPosixFilePermissions(filePath, perms);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG , "Change folder " + file.getAbsolutePath() + " permission failed.");
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void changeFolderPermissionFromString(File file, String permission_string) {
        if (file == null || !file.exists()) {
            LogUtil.e(TAG, "file is null or not exists");
            return;
        }
        try {
            Set<PosixFilePermission> perms = PosixFilePermissions.fromString(permission_string);
            Files.setPosixFilePermissions(Paths.get(file.getAbsolutePath()), perms);
        } catch (Exception e) {
            LogUtil.e(TAG , "Change folder " + file.getAbsolutePath() + " permission failed.");
        }
    }

    /**
     * Returns the asset bytes, or null if opening fails. The buffer size comes from available().
     * Only IOException is caught.
     */
    public static byte[] readAssets(Context context, String path) {
        InputStream is = null;
        byte[] buf = null;
        try {
            is = context.getAssets().open(path, AssetManager.ACCESS_BUFFER);
            int size = is.available();
            buf = new byte[size];
            is.read(buf);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            IoUtil.closeQuietly(is);
        }
        return buf;
    }

    /**
     * Lines are appended with no separator, so a file holding "a\nb" returns "ab". Text is decoded
     * with the platform default charset, and any IOException returns "".
     */
    public static String readFile(File file) {
        FileInputStream fi = null;
        BufferedReader reader = null;
        try {
            fi = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fi));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        } finally {
            // Closing the underlying stream is enough here because the reader holds no separate
            // resource of its own.
            IoUtil.closeQuietly(fi);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void setFolderPermission(File file) {
        //向上递归
        if(file!=null && file.exists()) {
            setFolderPermission(file.getParentFile());
            changeFolderPermission(file);
        }
    }

    /**
     * Reads up to length bytes starting at offset seek into buf from index 0, and returns how many
     * were read. It returns 0 at end of file or on any exception. Example: with a 100-byte file,
     * seek 90 and length 20, it returns 10.
     */
    public static int readFile(File file, byte[] buf, int length, long seek) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(seek);
            int i = raf.read(buf, 0,length);
            if(i == -1 ) {
                return 0;
            }
            return i;
        } catch (Exception e) {
            LogUtil.e(TAG, "readFile", e);
            return 0;
        } finally {
            IoUtil.closeQuietly(raf);
        }
    }
}
