/*
 * Static helpers for the app's file I/O: they copy assets, files and directory trees, read and
 * write text in app-private storage or at plain paths, strip punctuation from search strings,
 * resolve content URIs to paths and hex-encode bytes. Most methods hold no shared state except the
 * log tag, and they are independent of each other. copyDirectory recurses into copyFile, and the
 * stream-based methods release their streams in finally blocks through close or direct close
 * calls. Failures are mostly logged and turned into empty strings, empty lists or null rather than
 * thrown.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import helpers.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class FileUtil {

    /**
     * Log tag passed to Logit by most methods here; fluse and getPathFromUri pass the literal
     * "FileUtil" instead.
     */
    public static String TAG = "FileUtil";

    /**
     * A null argument is a no-op and any close failure is only logged, so finally blocks can call
     * this on streams that may never have been opened.
     */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            Logit.i(TAG, e.getMessage());
        }
    }

    /**
     * 从Assets中复制文件
     *
     * @param context
     */
    public static void copyActorFromAssets(Context context, String dirName,
            String actorDirName, String actorName) {
        // getDir returns (creating if needed) a private directory; actorName is the target file
        // name inside it, while actorDirName is the asset path that is read.
        File assetDir = context.getDir(dirName, Context.MODE_PRIVATE);
        File assetFile = new File(assetDir, actorName);
        if (!assetFile.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                assetFile.createNewFile();
            } catch (IOException e) {
                Logit.i(TAG, e.getMessage());
            }
        }
        // FileOutputStream truncates the file, so an existing copy is fully replaced by the
        // asset's bytes.
        if (assetFile.exists()) { // 文件存在时，用Assets中的内容覆盖写入
            InputStream myInput = null;
            OutputStream myOutput = null;
            try {
                myInput = context.getAssets().open(actorDirName);
                myOutput = new FileOutputStream(assetFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
            } catch (Exception e) {
                Logit.i(TAG, e.getMessage());
            } finally {
                if (myInput != null) {
                    try {
                        myInput.close();
                    } catch (IOException e) {
                        Logit.i(TAG, e.getMessage());
                    }
                }
                if (myOutput != null) {
                    try {
                        myOutput.close();
                    } catch (IOException e) {
                        Logit.i(TAG, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 文件夹拷贝
     *
     * @param srcDir
     * @param destDir
     */
    public static void copyDirectory(File srcDir, File destDir) {
        // Directories are mirrored recursively, creating destDir with mkdirs; if list() returns
        // null, nothing inside is copied but destDir is still created.
        if (srcDir.isDirectory()) {
            if (!destDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                destDir.mkdirs();
            }
            String[] children = srcDir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    copyDirectory(new File(srcDir, children[i]), new File(destDir, children[i]));
                }
            }
        } else {
            // Reached for plain files and also when srcDir does not exist, in which case copyFile
            // fails silently.
            copyFile(srcDir, destDir);
        }
    }

    /**
     * 文件拷贝
     *
     * @param srcfile
     * @param destfile
     */
    public static void copyFile(File srcfile, File destfile) {
        // Byte-for-byte copy through a 1 KB buffer; destfile is created or truncated, and its
        // parent directory must already exist.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcfile);
            fos = new FileOutputStream(destfile);
            byte[] buf = new byte[1024];
            int i;
            while ((i = fis.read(buf)) > 0) {
                fos.write(buf, 0, i);
            }
        } catch (Exception e) {
        } finally {
            close(fis);
            close(fos);
        }
    }

    /**
     * Null is ignored and a flush failure is logged, not rethrown.
     */
    public static void fluse(Flushable f) {
        try {
            if (f == null) {
                return;
            }
            f.flush();
        } catch (Exception exception) {
            Logit.e("FileUtil", "fluse exception", exception);
        }
    }

    /**
     * 格式化字符串,去除特殊字符，保留中文
     *
     * @param searchStr 要格式化的字符串
     */
    public static String format(String searchStr) {
        if (null == searchStr)
            return null;

        String tmpStr = searchStr;
        // The class lists ASCII and full-width punctuation plus the plain space; letters, digits,
        // Chinese characters, tabs and newlines survive, e.g. "Hello, 世界！" becomes "Hello世界".
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？|-]";
        // 用空字符”"替换其中上述定义的所有特殊字符，并同时把中文字符保留
        tmpStr = tmpStr.replaceAll(regEx, "");

        return tmpStr;
    }

    public static String formatChinese(String searchStr) {
        if (null == searchStr)
            return null;

        String tmpStr = searchStr;
        // Keeps only code points U+4E00 to U+9FA5, the common CJK ideograph block, e.g.
        // "abc中文123！" becomes "中文".
        String regEx = "[^\u4E00-\u9FA5]";
        // 用空字符”"替换所有非中文字符，只保留中文字符
        tmpStr = tmpStr.replaceAll(regEx, "");

        return tmpStr;
    }

    /**
     * 格式化字符串,到小写
     *
     * @param searchStr 要格式化的字符串
     */
    public static String formatLowCase(String searchStr) {
        // Same stripping as format, then lower-casing, e.g. "Hi, A!" becomes "hia".
        if (null == searchStr)
            return null;

        String tmpStr = searchStr;
        // 删除特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？|-]";
        // 用空字符”"替换其中上述定义的所有特殊字符，并同时把中文字符保留
        tmpStr = tmpStr.replaceAll(regEx, "");
        // 全变成小写
        tmpStr = tmpStr.toLowerCase(Locale.getDefault());
        return tmpStr;
    }

    public static File getCurrentFile(String fileName, String suff, File fileDir,
            Context context) {
        // Returns null for an empty name, a null directory, a directory that cannot be created, or
        // a path that exists but is not a directory.
        if (TextUtils.isEmpty(fileName) || null == fileDir) {
            return null;
        }
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                return null;
            }
        }
        if (!fileDir.isDirectory()) {
            return null;
        }
        // The file name comes from DebugLog.concat(fileName, suff); if createNewFile fails, the
        // failure is logged and a File for a missing path is still returned.
        File file = new File(fileDir, DebugLog.concat(fileName, suff));
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (IOException e) {
                Logit.i(TAG, e.getMessage());
            }
        }
        return file;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String strPre11;
        // Only the MediaStore "_data" column, which holds a filesystem path, is requested.
        String[] arrayOfString = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, arrayOfString, null, null, null);
            // An empty or null cursor and any exception all produce null; the cursor is closed in
            // finally on every path.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                strPre11 = cursor.getString(cursor.getColumnIndex("_data"));
            } else {
                strPre11 = null;
            }
        } catch (Exception exception) {
            strPre11 = null;
            Logit.w("FileUtil", "insertPlayRecord, e = " + exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return strPre11;
    }

    /**
     * 读取本地数据目录的文件
     *
     * @param ctx
     * @param fileName
     * @return
     */
    public static String openFileInData(Context ctx, String fileName) {
        // Returns "" when the file is missing, empty or unreadable, so callers cannot tell these
        // cases apart.
        String content = "";

        FileInputStream fileIn = null;

        try {
            // The existence check builds the same path under getFilesDir that openFileInput reads
            // from.
            String thisFilePath = ctx.getFilesDir().toString() + File.separator + fileName;
            File thisFile = new File(thisFilePath);
            if (!thisFile.exists()) {
                Logit.e(TAG, "File does not exit");
                return content;
            }

            fileIn = ctx.openFileInput(fileName);
            // The buffer is sized from available() and filled by one read call, then decoded with
            // the platform default charset.
            int length = fileIn.available();
            if (length > 0) {
                byte[] buffer = new byte[length];
                fileIn.read(buffer);
                content = new String(buffer);
            }
        } catch (Exception e) {
            Logit.i(TAG, e.getMessage());
            Logit.e(TAG, "Read file failed");
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    Logit.i(TAG, e.getMessage());
                    Logit.e(TAG, "Close FileInputStream failed");
                }
            }
        }

        return content;
    }

    /**
     * 读取Assets中的文件
     *
     * @param context
     * @param path
     * @return
     */
    public static String readAssetsFile(Context context, String path) {
        // Every line gets "\n" appended, so "\r\n" endings become "\n" and a trailing newline is
        // added even if the asset lacks one; on an I/O error the text read so far is returned.
        InputStream titleInput = null;
        BufferedReader titleInputReader = null;
        StringBuilder result = new StringBuilder();
        try {
            titleInput = context.getAssets().open(path);
            titleInputReader = new BufferedReader(new InputStreamReader(titleInput));
            String x = "";
            while ((x = titleInputReader.readLine()) != null) {
                result.append(x).append("\n");
            }
        } catch (IOException e) {
            Logit.i(TAG, e.getMessage());
        } finally {
            close(titleInputReader);
            close(titleInput);
        }
        return result.toString();
    }

    /**
     * Returns lines without terminators, decoded with the default charset; an asset that cannot be
     * opened yields an empty list.
     */
    public static ArrayList<String> readAssetsFileByLines(Context context, String path) {
        InputStream titleInput = null;
        BufferedReader titleInputReader = null;
        ArrayList<String> AssetsList = new ArrayList<>();

        try {
            titleInput = context.getAssets().open(path);
            titleInputReader = new BufferedReader(new InputStreamReader(titleInput));
            String x;
            while ((x = titleInputReader.readLine()) != null) {
                AssetsList.add(x);
            }
            // The reader is closed here and again in finally; per the Closeable contract the
            // second close has no effect.
            titleInputReader.close();
        } catch (IOException e) {
            Logit.i(TAG, e.getMessage());
        } finally {
            if (titleInputReader != null) {
                try {
                    titleInputReader.close();
                } catch (IOException e) {
                }
            }
            if (titleInput != null) {
                try {
                    titleInput.close();
                } catch (IOException e) {
                    Logit.i(TAG, e.getMessage());
                }
            }
        }
        return AssetsList;
    }

    /**
     * 读取文件
     *
     * @param fileName
     * @return
     */
    public static String readFile(String fileName) {
        // Same behavior as openFileInData, but fileName is any absolute or relative path.
        String content = "";

        FileInputStream fileIn = null;

        try {
            File file = new File(fileName);
            if (!file.exists()) {
                Logit.e(TAG, "File does not exit");
                return content;
            }

            fileIn = new FileInputStream(file);
            int length = fileIn.available();
            if (length > 0) {
                byte[] buffer = new byte[length];
                fileIn.read(buffer);
                content = new String(buffer);
            }
        } catch (Exception e) {
            Logit.i(TAG, e.getMessage());
            Logit.e(TAG, "Read file failed");
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    Logit.i(TAG, e.getMessage());
                    Logit.e(TAG, "Close FileInputStream failed");
                }
            }
        }

        return content;
    }

    /**
     * A missing file gives null, while a read error gives an empty or partial list; lines are
     * decoded as UTF-8, unlike the assets readers.
     */
    public static ArrayList<String> readFileByLines(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ArrayList<String> fileList = new ArrayList<>();
        InputStream is = null;
        BufferedReader reader = null;
        String line = null;
        try {
            is = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            while ((line = reader.readLine()) != null) {
                fileList.add(line);
            }
            reader.close();
        } catch (IOException e) {
            Logit.i(TAG, e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logit.i(TAG, e.getMessage());
                }
            }
        }
        return fileList;
    }

    /**
     * 媒体文件扫描
     *
     * @param context 包含上下文的Context
     * @param file    需扫描的文件
     */
    public static void scanFile(Context context, File file) {
        // Submits one path with the MIME type "text/directory"; the completion callback is empty,
        // so the scan runs asynchronously and callers get no result.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}
                , new String[]{"text/directory"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * fileList must be non-null, since iterating null throws an exception that only an IOException
     * catch does not handle; the parent directory must already exist.
     */
    public static void writeFileByLines(ArrayList<String> fileList, String path) {
        File file = new File(path);
        FileOutputStream outputStream = null;
        BufferedWriter bufferedWriter = null;

        try {
            if (!file.exists()) {
                Logit.i(TAG, "file is not exists");
                file.createNewFile();
            }
            Logit.i(TAG, "file write start");
            // Append mode: repeated calls add lines after existing content, each entry followed by
            // "\n" in the default charset.
            outputStream = new FileOutputStream(path, true);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            for (String text : fileList) {
                bufferedWriter.write(text + "\n");
            }
        } catch (IOException e) {
            Logit.i(TAG, e.getMessage());
        } finally {
            if (bufferedWriter != null) {
                try {
                    // Closing the BufferedWriter flushes its buffer, so buffered lines reach the
                    // file only here; errors from this close are discarded.
                    bufferedWriter.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logit.i(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Returns null, not "", for a null or empty array; otherwise two lowercase hex digits per
     * byte, e.g. {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                // The mask maps the signed byte to 0..255; without it, -1 would print as
                // "ffffffff" instead of "ff".
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                // Values below 16 give one digit, e.g. 10 gives "a", so a leading 0 keeps every
                // byte two characters wide.
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * 持久化存储文件
     *
     * @param ctx
     * @param fileName
     * @param content
     */
    public static void writeFileInData(Context ctx, String fileName, String content, int mode) {
        FileOutputStream fileOut = null;

        try {
            // mode goes straight to openFileOutput, so Context.MODE_PRIVATE replaces the file and
            // Context.MODE_APPEND adds to it; content is encoded with the default charset, and a
            // null content is caught and logged.
            fileOut = ctx.openFileOutput(fileName, mode);
            fileOut.write(content.getBytes());
        } catch (Exception e) {
            Logit.i(TAG, e.getMessage());
            Logit.e(TAG, "Write file failed!");
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    Logit.i(TAG, e.getMessage());
                    Logit.e(TAG, "Close FileOutputStream failed");
                }
            }
        }
    }
}
