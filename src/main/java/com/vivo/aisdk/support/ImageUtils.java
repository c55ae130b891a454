/*
 * Turns a Bitmap, a file path, a URL or a MediaStore-backed path into a smaller image, either as a
 * new Bitmap or as an encoded file (a plain file or a MediaStore entry). The usual path is: read
 * the tuning keys from a params map (compressBitmap/compressImage), load or take the bitmap, scale
 * and optionally rotate it (resizeBitmap/resizeAndRotateBitmap), then encode it at a given quality
 * (qualityCompress2File). If a byte limit is set, checkMultiCompress re-encodes at lower quality
 * and scale. Several helpers recycle the bitmap they are given, so callers pass them copies they
 * no longer need.
 */
package com.vivo.aisdk.support;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.aisdk.AISdkConstant;
import com.vivo.aisdk.fbe.FbeCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class ImageUtils {

    /**
     * Plain files at or below this many bytes (60 * 1024 = 61440) skip compression in
     * compress(String, ...), which returns the original path.
     */
    private static final int MIN_SIZE = 60 * 1024;
    /**
     * Builds the external storage root followed by Pictures/aisdk/.cv/, ending with a separator.
     * It is evaluated once, when the class is initialised.
     */
    public static final String PUBLIC_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "Pictures" + File.separator + "aisdk" + File.separator + ".cv" + File.separator;

    /**
     * @param path 待压缩图片的路径
     * @param width 待压缩图片的宽
     * @param height 待压缩图片的高
     * @param quality 质量
     * @param keepRatio 保持原比例
     * @return 压缩图片的路径
     */
    public static String compress(String path, int width, int height, int quality, boolean keepRatio) {
        // Null dir and format fall back to the default image directory and default format; a
        // maxPicSize and maxCount of 0 turn off the repeated re-compression loop.
        return compress(path, width, height, quality, keepRatio, null, null, 0, 0);
    }

    /**
     * @param bitmap 当前bitmap对象
     * @param width 待压缩图片的宽
     * @param height 待压缩图片的高
     * @param quality 质量
     * @param rotation 旋转角度
     * @param keepRatio 保持原比例
     * @param format 图片格式；如：jpeg,webp
     * @return 压缩后的bitmap
     */
    public static Bitmap compress2(Bitmap bitmap, int width, int height, int quality, int rotation, boolean keepRatio, String format) {
        // Stays null when the input is null or already recycled.
        Bitmap ret = null;
        long start = System.currentTimeMillis();
        if(bitmap != null && !bitmap.isRecycled()) {
            // Scales without keeping the ratio unless asked, then rotates. The rotation is
            // inverted first, so 90 becomes 270. The returned bitmap is always a new object, so
            // the caller's bitmap is left alone when the next step recycles it.
            Bitmap newBitmap = resizeAndRotateBitmap(bitmap, width, height, keepRatio, getRotateOrientation(rotation));
            // Encodes to memory and decodes back into a new Bitmap, recycling the scaled
            // intermediate. It yields null if encoding or decoding fails.
            ret = qualityCompress2File(newBitmap, quality, format);
        }
        return ret;
    }

    /**
     * 根据参数决定是否压缩图片，返回压缩后的Bitmap
     * 参数中使用的key：imgFormat、_AISDK_INNER_compressIsNeed、_AISDK_INNER_compressSize、
     * _AISDK_INNER_compressHeightSize、_AISDK_INNER_compressQuality、rotation
     *
     * @param params            压缩参数
     * @param bmp               原始Bitmap，为空或已回收时从imgPath加载
     * @param imgPath           原始文件路径或Url
     * @return                  压缩后的Bitmap
     */
    public static Bitmap compressBitmap(Map<String, String> params, Bitmap bmp, String imgPath) {
        long time = System.currentTimeMillis();
        // 内部增加是否压缩图片的参数
        String imgFormat = MapUtils.get(params, "imgFormat", AISdkConstant.DEFAULT_FORMAT);
        // Unlike compressImage, compression is off unless this key is present and parses to true.
        String compressStr = MapUtils.get(params, "_AISDK_INNER_compressIsNeed", null);
        boolean isNeedCompress = false;
        if(compressStr != null) {
            isNeedCompress = Utils.parse2Bool(compressStr, false);
        }
        Bitmap localBitmap = bmp;
        // A usable bmp wins. Otherwise imgPath is tried in order: as a URL, as a plain file, and
        // finally through its MediaStore content URI. When nothing can be loaded the result is
        // null.
        if(localBitmap == null || localBitmap.isRecycled()) {
            if(imgPath != null) {
                if(URLUtil.isValidUrl(imgPath)) {
                    localBitmap = FileUtils.getBitmapFromUrl(FbeCompat.getGlobalContext(), Uri.parse(imgPath), null);
                } else if(!FileUtils.isNeedMediaStore(FbeCompat.getGlobalContext(), imgPath)) {
                    localBitmap = BitmapFactory.decodeFile(imgPath);
                } else {
                    String contentUri = FileUtils.getImageContentUri(FbeCompat.getGlobalContext(), imgPath);
                    if(!TextUtils.isEmpty(contentUri)) {
                        localBitmap = FileUtils.getBitmapFromUrl(FbeCompat.getGlobalContext(), Uri.parse(contentUri), null);
                    } else {
                        localBitmap = null;
                    }
                }
            } else {
                localBitmap = null;
            }
        }
        // Without compression the loaded or given bitmap is returned as it is, with no scaling or
        // rotation.
        if(!isNeedCompress) {
            LogUtils.d("compressBitmap isNeedCompress = " + isNeedCompress + ", cost: " + (System.currentTimeMillis() - time));
            return localBitmap;
        }
        String compressHeightStr = MapUtils.get(params, "_AISDK_INNER_compressHeightSize", null);
        // Each tuning key falls back to its default (600 high, 600 wide, quality 80) when missing
        // or unparsable.
        int compressHeightSize = compressHeightStr != null ? StringUtils.parse2Int(compressHeightStr, 600) : 600;
        String compressSizeStr = MapUtils.get(params, "_AISDK_INNER_compressSize", null);
        int compressSize = compressSizeStr != null ? StringUtils.parse2Int(compressSizeStr, 600) : 600;
        String compressQualityStr = MapUtils.get(params, "_AISDK_INNER_compressQuality", null);
        int compressQuality = compressQualityStr != null ? StringUtils.parse2Int(compressQualityStr, 80) : 80;
        int rotation = 0;
        String rotationStr = MapUtils.get(params, "rotation", null);
        if(rotationStr != null) {
            rotation = StringUtils.parse2Int(rotationStr, 0);
        }
        LogUtils.d("compressBitmap isNeedCompress = " + isNeedCompress + ",compressSize = " + compressSize + ",compressHeightSize = " + compressHeightSize + ", compressQuality = " + compressQuality + ",format = " + imgFormat);
        Bitmap compressBm = localBitmap;
        // A null or recycled bitmap is returned unchanged, so callers can get null back here.
        if(localBitmap != null && !localBitmap.isRecycled()) {
            compressBm = compress2(localBitmap, compressSize, compressHeightSize, compressQuality, rotation, false, imgFormat);
        }
        LogUtils.d("compressBitmap compress bitmap Time = " + (System.currentTimeMillis() - time));
        return compressBm;
    }

    /**
     * 根据是否需要压缩的标识，决定是否压缩图片并返回图片路径
     * 重载函数
     * @param paramsMap         压缩图片的参数配置
     * @param bitmap            当前的图片
     * @param imgPath           图片的路径
     */
    public static String compressImage(Map<String, String> paramsMap, Bitmap bitmap, String imgPath) {
        return compressImage(paramsMap, bitmap, imgPath, null);
    }

    /**
     * 根据是否需要压缩的标识，决定是否压缩图片并返回图片路径
     * @param paramsMap         压缩图片的参数配置
     * @param bitmap            当前的图片
     * @param imgPath           图片的路径
     * @param compressDir       压缩路径
     * @return                  转化后/压缩后的图片路径
     */
    public static String compressImage(Map<String, String> paramsMap, Bitmap bitmap, String imgPath, String compressDir) {
        long time = System.currentTimeMillis();
        // 内部增加是否压缩图片的参数
        String imgFormat = MapUtils.get(paramsMap, "imgFormat", AISdkConstant.DEFAULT_FORMAT);
        String compressStr = MapUtils.get(paramsMap, "_AISDK_INNER_compressIsNeed", null);
        // Compression defaults to on here, the reverse of compressBitmap.
        boolean isNeedCompress = true;
        if(compressStr != null) {
            isNeedCompress = Utils.parse2Bool(compressStr, true);
        }
        String filePath = "";
        if(!isNeedCompress) {// 不需要压缩
            if(bitmap != null && !bitmap.isRecycled()) {// 有图片时以原质量保存为文件
                // The copy is needed because qualityCompress2File recycles what it encodes;
                // without it, the caller's bitmap would be recycled. It is saved at quality 100
                // with no scaling.
                Bitmap oldBitmap = bitmap.copy(bitmap.getConfig(), true);
                filePath = qualityCompress2File(null, oldBitmap, 100, compressDir, imgFormat);
            } else if(imgPath != null) {
                // With no bitmap, the original path is handed back as it is, and nothing is
                // written.
                filePath = imgPath;
            }
            LogUtils.d("isNeedCompress = " + isNeedCompress + ", file path = " + filePath);
            return filePath;
        }
        // 需要压缩,高度
        String compressHeightStr = MapUtils.get(paramsMap, "_AISDK_INNER_compressHeightSize", null);
        int compressHeightSize = compressHeightStr != null ? StringUtils.parse2Int(compressHeightStr, 600) : 600;// 需要压缩，高度
        String compressSizeStr = MapUtils.get(paramsMap, "_AISDK_INNER_compressSize", null);
        int compressSize = compressSizeStr != null ? StringUtils.parse2Int(compressSizeStr, 600) : 600;// 需要压缩，宽度
        String compressQualityStr = MapUtils.get(paramsMap, "_AISDK_INNER_compressQuality", null);
        int compressQuality = compressQualityStr != null ? StringUtils.parse2Int(compressQualityStr, 80) : 80;// 需要压缩，图片质量
        int rotation = 0;
        String rotationStr = MapUtils.get(paramsMap, "rotation", null);
        if(rotationStr != null) {
            rotation = StringUtils.parse2Int(rotationStr, 0);
        }
        // A maxPicSize of 0 (the default) disables the size-driven re-compression loop. maxCount
        // defaults to 10 and is capped at 10 later.
        int maxPicSize = 0;
        String maxPicSizeStr = MapUtils.get(paramsMap, "_AISDK_INNER_compressMaxPicSize", null);
        if(maxPicSizeStr != null) {
            maxPicSize = Utils.parse2Int(maxPicSizeStr, 0);
        }
        int maxCount = 10;
        String maxCountStr = MapUtils.get(paramsMap, "_AISDK_INNER_compressMaxCount", null);
        if(maxCountStr != null) {
            maxCount = Utils.parse2Int(maxCountStr, 10);
        }
        LogUtils.d("isNeedCompress = " + isNeedCompress + ",compressSize = " + compressSize + ",compressHeightSize = " + compressHeightSize + ", compressQuality = " + compressQuality + ",format = " + imgFormat + "," +
                "maxPicSize = " + maxPicSize + ", maxCount = " + maxCount);

        // A live bitmap takes priority over imgPath. When neither is usable, the result stays the
        // empty string.
        if(bitmap != null && !bitmap.isRecycled()) {
            filePath = compress(bitmap, compressSize, compressHeightSize, compressQuality, rotation, false, compressDir, imgFormat, maxPicSize, maxCount);
            LogUtils.d("compress Time = " + (System.currentTimeMillis() - time));
        } else if(imgPath != null) {
            filePath = compress(imgPath, compressSize, compressHeightSize, compressQuality, false, compressDir, imgFormat, maxPicSize, maxCount);
            LogUtils.d("compress Time = " + (System.currentTimeMillis() - time));
        }

        return filePath;
    }

    /**
     * @param bitmap 当前bitmap对象
     * @param width 待压缩图片的宽
     * @param height 待压缩图片的高
     * @param quality 质量
     * @param rotation 旋转角度
     * @param keepRatio 保持原比例
     * @return 压缩图片的路径
     */
    public static String compress(Bitmap bitmap, int width, int height, int quality, int rotation, boolean keepRatio) {
        return compress(bitmap, width, height, quality, rotation, keepRatio, null, null,  0, 0);
    }

    /**
     * @param bitmap 当前bitmap对象
     * @param width 待压缩图片的宽
     * @param height 待压缩图片的高
     * @param quality 质量
     * @param rotation 旋转角度
     * @param keepRatio 保持原比例
     * @param dir 压缩图片文件保存地址
     * @param format 图片格式；如：jpeg,webp
     * @return 压缩图片的路径
     */
    public static String compress(Bitmap bitmap, int width, int height, int quality, int rotation, boolean keepRatio, String dir, String format, int maxPicSize, int maxCount) {
        long start = System.currentTimeMillis();
        // This marker string is returned when the bitmap is null or recycled. A write failure
        // further down gives an empty string instead.
        String filePath = "INVALID_PARAMS";
        if(bitmap != null && !bitmap.isRecycled()) {
            // The rotation is inverted before use: 90 becomes 270, and 0 stays 0.
            Bitmap newBitMap = resizeAndRotateBitmap(bitmap, width, height, keepRatio, getRotateOrientation(rotation));

            // The scaled bitmap is recycled inside this call. The caller's original is kept
            // because resizeAndRotateBitmap always returns a different object.
            filePath = qualityCompress2File(null, newBitMap, quality, dir, format, maxPicSize, maxCount);
            LogUtils.d("compress " + "patch = " + filePath + ", cost = " + (System.currentTimeMillis() - start));
        }
        return filePath;
    }

    /**
     * @param path 待压缩图片的路径
     * @param width 待压缩图片的宽
     * @param height 待压缩图片的高
     * @param quality 质量
     * @param keepRatio 保持原比例
     * @param dir 压缩图片文件保存地址
     * @param format 图片格式；如：jpeg,webp
     * @param maxPicSize 图片模式体积的最大值
     * @param maxCount 图片再压缩的最大次数值(key=_AISDK_INNER_compressMaxCount)
     * @return 压缩图片的路径
     */
    public static String compress(String path, int width, int height, int quality, boolean keepRatio, String dir, String format, int maxPicSize, int maxCount) {
        // Null paths, missing plain files and failed MediaStore lookups or decodes all return this
        // marker.
        String patch = "INVALID_PARAMS";
        if(path == null) {
            return patch;
        }
        // URLs skip both the existence check and the size check below.
        if(!URLUtil.isValidUrl(path)) {
            if(FileUtils.isNeedMediaStore(FbeCompat.getGlobalContext(), path)) {
                // MediaStore-backed paths are swapped for their content URI string, so the decode
                // calls below read through that URI.
                path = FileUtils.getImageContentUri(FbeCompat.getGlobalContext(), path);
                if(TextUtils.isEmpty(path)) {
                    return patch;
                }
            }else {
                File file = new File(path);
                if(!file.exists()) {
                    return patch;
                }
                // Small plain files are returned untouched, without decoding or rotation.
                if(!checkNeedCompress(path)) {
                    return path;
                }
            }
        }

        long start = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        FileUtils.getBitmapFromPathOrUrl(FbeCompat.getGlobalContext(), path, options);
        int bmpWidth = options.outWidth;
        int bmpHeight = options.outHeight;
        LogUtils.d("bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);

        options.inSampleSize = 1;
        // The sample size is raised while both sampled sides still reach the target, then stepped
        // back once. Example: 4000x3000 with a 600x600 target stops the loop at 6 (666x500).
        // Stepping back gives 5, which decodes 800x600, the smallest sampling that still covers
        // both sides.
        while(bmpWidth / options.inSampleSize >= width && bmpHeight / options.inSampleSize >= height) {
            options.inSampleSize = ++options.inSampleSize;
        }
        options.inSampleSize = --options.inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = FileUtils.getBitmapFromPathOrUrl(FbeCompat.getGlobalContext(), path, options);
        if(bitmap == null) {
            return patch;
        }

        // EXIF orientation is not applied on this path. The scaling rules are those of
        // resizeBitmap, whose result is never the same object as its input.
        Bitmap newBitMap = resizeBitmap(bitmap, width, height, keepRatio);
        patch = qualityCompress2File(null, newBitMap, quality, dir, format, maxPicSize, maxCount);
        // The decoded bitmap can be recycled here because resizeBitmap returned either a copy or a
        // new bitmap.
        if(!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        LogUtils.d("compress " + "patch = " + patch + ", cost = " + (System.currentTimeMillis() - start));
        return patch;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return resizeBitmap(bitmap, width, height, true);
    }

    /**
     * With keepRatio the image fits inside width x height. Without it, the image covers the box,
     * so the shorter side ends at its target. The result is always a new bitmap, or null for null
     * or recycled input.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, boolean keepRatio) {
        if(bitmap != null && !bitmap.isRecycled()) {
            int srcBitmapWidth = bitmap.getWidth();
            int srcBitmapHeight = bitmap.getHeight();
            LogUtils.d("srcBitmap width = " + srcBitmapWidth + ", height = " + srcBitmapHeight);
            // keepRatio: images already inside the box are only copied. Otherwise one side at or
            // below its target is enough to skip scaling; for example, 500x2000 against 600x600
            // stays 500x2000.
            if (keepRatio) {
                if (srcBitmapWidth <= width && srcBitmapHeight <= height) {
                    return bitmap.copy(bitmap.getConfig(), true);
                }
            } else if (srcBitmapWidth <= width || srcBitmapHeight <= height) {
                return bitmap.copy(bitmap.getConfig(), true);
            }

            long start = System.currentTimeMillis();
            // Example: 1200x800 to 600x600 gives factors 0.5 and 0.75. keepRatio picks 0.5, giving
            // 600x400. Without keepRatio it picks 0.75, giving 900x600.
            float scaleWidth = ((float) width / srcBitmapWidth);
            float scaleHeight = ((float) height / srcBitmapHeight);
            float scaleF;
            if (keepRatio) {
                scaleF = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
            } else {
                scaleF = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleF, scaleF);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcBitmapWidth, srcBitmapHeight, matrix, true);
            // createBitmap can return the source itself when the matrix changes nothing. A copy is
            // made then, so the caller can recycle its original.
            if (resizedBitmap == bitmap) {
                return resizedBitmap.copy(resizedBitmap.getConfig(), true);
            }
            LogUtils.d("resize bitmap cost = " + (System.currentTimeMillis() - start));
            return resizedBitmap;
        } else {
            return null;
        }
    }

    public static Bitmap resizeAndRotate(Bitmap bitmap, int width, int height, int rotation) {
        long start = System.currentTimeMillis();
        Bitmap patchBitmap = null;
        if(bitmap != null && !bitmap.isRecycled()) {
            int orientation = getRotateOrientation(rotation);
            // keepRatio is fixed to false here, so the image covers width x height rather than
            // fitting inside it.
            patchBitmap = resizeAndRotateBitmap(bitmap, width, height, false, orientation);
            LogUtils.d("resizeAndRotate cost = " + (System.currentTimeMillis() - start));
        }
        return patchBitmap;
    }

    private static int getRotateOrientation(int rotation) {
        // Turns a requested rotation into the matrix angle, measured the other way: 90 becomes
        // 270, and 0 stays 0.
        return rotation == 0 ? 0: 360 - rotation;
    }

    /**
     * Same scaling rules as resizeBitmap, plus a rotation applied after scaling. When no scaling
     * is needed, a copy is only rotated.
     */
    public static Bitmap resizeAndRotateBitmap(Bitmap bitmap, int width, int height, boolean keepRatio, int orientation) {
        if(bitmap != null && !bitmap.isRecycled()) {
            int srcBitmapWidth = bitmap.getWidth();
            int srcBitmapHeight = bitmap.getHeight();
            LogUtils.d("srcBitmap width = " + srcBitmapWidth + ", height = " + srcBitmapHeight);
            if(keepRatio) {
                if(srcBitmapWidth <= width && srcBitmapHeight <= height) {
                    // A copy is passed because rotateBitmap recycles its input whenever rotation
                    // creates a new bitmap.
                    return rotateBitmap(bitmap.copy(bitmap.getConfig(), true), orientation);
                }
            } else if(srcBitmapWidth <= width || srcBitmapHeight <= height) {
                return rotateBitmap(bitmap.copy(bitmap.getConfig(), true), orientation);
            }
            long start = System.currentTimeMillis();
            float scaleWidth = ((float) width / srcBitmapWidth);
            float scaleHeight = ((float) height / srcBitmapHeight);
            float scaleF;
            if(keepRatio) {
                scaleF = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
            } else {
                scaleF = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleF, scaleF);
            // postRotate after postScale scales first, then rotates about the origin. createBitmap
            // then places the transformed bounds, so 90 or 270 swaps the output width and height.
            matrix.postRotate(orientation);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcBitmapWidth, srcBitmapHeight, matrix, true);
            if(resizedBitmap == bitmap) {
                return resizedBitmap.copy(resizedBitmap.getConfig(), true);
            }

            LogUtils.d("resizeAndRotate bitmap cost = " + (System.currentTimeMillis() - start));
            return resizedBitmap;
        } else {
            return null;
        }
    }

    private static boolean checkNeedCompress(String path) {
        boolean needCompress = false;
        // The size of a missing file reads as 0, which counts as not needing compression.
        long fileSize = new File(path).length();
        needCompress = fileSize > MIN_SIZE ? true : false;
        LogUtils.d("file size = " + fileSize + ", needCompress " + needCompress);
        return needCompress;
    }

    public static int getOrientation(String filePath) {
        int orientation = 0;
        if(!new File(filePath).exists()) {
            return orientation;
        }
        long start = System.currentTimeMillis();
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to angles. Normal, flipped, transposed and
            // missing tags give 0, as do a missing file and an IOException.
            switch(exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }
        } catch(IOException e) {
            LogUtils.e("get Orientation error: " + e);
        } finally {
            LogUtils.d("getOrientation cost = " + (System.currentTimeMillis() - start) + " orientation = " + orientation);
        }
        return orientation;
    }

    /**
     * Passing 0 for both limits skips the re-compression loop.
     */
    public static String qualityCompress2File(String oldFile, Bitmap bitmap, int options, String dir, String format) {
        return qualityCompress2File(oldFile, bitmap, options, dir, format, 0, 0);
    }

    public static String qualityCompress2File(String oldFile, Bitmap bitmap, int options, String dir, String format, int maxPicSize, int maxCount) {
        // The enum name ("JPEG" or "WEBP", upper case) is used both as the file extension and in
        // the MIME type below.
        CompressFormat fmt = getCompressFormat(format);
        boolean useMediaStore = false;
        // Empty dir falls back to the app's external files directory plus aisdk/.cv/.
        if(TextUtils.isEmpty(dir)) {
            dir = getDefaultImageDir();
        }
        // This single decision picks between writing a plain file and inserting a MediaStore row.
        useMediaStore = FileUtils.isNeedMediaStore(FbeCompat.getGlobalContext(), dir);
        String filePath = "";
        FileOutputStream fos = null;
        OutputStream os = null;
        ByteArrayOutputStream byteArrayOs = null;
        try {
            if(!useMediaStore) {
                File file = new File(dir);
                file.mkdirs();
                // The file is named temp_<millis> when there is no oldFile; otherwise it is the
                // old base name plus _compress. The old file is deleted first, so a repeated call
                // replaces it.
                filePath = getTempImagePath(dir, oldFile, fmt.name());
                file = new File(filePath);
                // 目标文件已存在时先删除
                if(file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                byteArrayOs = new ByteArrayOutputStream();
                // The encoded bytes are held in memory first, so the loop can replace them before
                // anything reaches the file.
                bitmap.compress(fmt, options, byteArrayOs);
                // 超过最大体积时循环再压缩
                checkMultiCompress(bitmap, maxPicSize, maxCount, fmt, options, byteArrayOs);
                byteArrayOs.writeTo(fos);
                byteArrayOs.flush();
                fos.flush();
            }else {
                byteArrayOs = new ByteArrayOutputStream();
                String fileName;
                // The name is built the same way as getTempImagePath, but without the directory
                // prefix, which goes into RELATIVE_PATH instead.
                if(TextUtils.isEmpty(oldFile)) {
                    fileName = "temp_" + System.currentTimeMillis() + "." + fmt.name();
                } else {
                    File file = new File(oldFile);
                    fileName = file.getPath().replace(file.getParent() + "/", "").replace(FileUtils.getFileSuffix(file), "") +
                            "_compress." + fmt.name();
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + fmt.name());
                values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                // RELATIVE_PATH takes dir with the external storage root and its separator
                // removed, leaving a path relative to shared storage.
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, dir.replace(Environment.getExternalStorageDirectory() + File.separator, ""));
                Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = FbeCompat.getGlobalContext().getContentResolver();
                Uri insertUri = resolver.insert(external, values);
                if(insertUri != null) {
                    os = resolver.openOutputStream(insertUri);
                    bitmap.compress(fmt, options, byteArrayOs);
                    // 超过最大体积时循环再压缩
                    checkMultiCompress(bitmap, maxPicSize, maxCount, fmt, options, byteArrayOs);
                    byteArrayOs.writeTo(os);
                    byteArrayOs.flush();
                    os.flush();
                    // On this branch the result is the content URI string, not a file system path.
                    // If the insert gives no URI, the result stays empty.
                    filePath = insertUri.toString();
                }else {
                    LogUtils.i("compress bitmap  uri is null ");
                }
            }
        } catch(Exception e) {
            LogUtils.e("compress bitmap fail " + e);
            // Any failure, including a partly written file, reports an empty path.
            filePath = "";
        } finally {
            // 关闭失败时忽略
            if(fos != null) {
                try {
                    fos.close();
                } catch(IOException e) {
                }
            }
            if(os != null) {
                try {
                    os.close();
                } catch(IOException e) {
                }
            }
            if(byteArrayOs != null) {
                try {
                    byteArrayOs.close();
                } catch(IOException e) {
                }
            }
            // The bitmap is always recycled when this method returns, whether it succeeded or
            // failed, so callers must pass a bitmap they no longer need.
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return filePath;
    }

    /**
     * Returns null when no global context is available. The string form of getExternalFilesDir is
     * used, so a null directory becomes the text "null".
     */
    private static String getDefaultImageDir() {
        String dir = null;
        if(FbeCompat.getGlobalContext() != null) {
            dir = String.valueOf(FbeCompat.getGlobalContext().getExternalFilesDir(null));
            dir += File.separator + "aisdk" + File.separator + ".cv" + File.separator;
        }else {
            LogUtils.w("getDefaultImageDir fail, context null");
        }
        return dir;
    }

    /**
     * 循环压缩：每次降低压缩质量并缩小图片，直到体积不超过needPicSize或压缩次数达到maxCount（最多10次）
     *
     * @param needCompressBitmap 待压缩的图片
     * @param needPicSize        图片体积的最大值
     * @param maxCount           再压缩的最大次数
     * @param format             图片格式
     * @param options            初始压缩质量
     * @param byteArrayOs        压缩结果
     */
    private static void checkMultiCompress(Bitmap needCompressBitmap, int needPicSize, int maxCount, CompressFormat format, int options, ByteArrayOutputStream byteArrayOs) {
        LogUtils.d("checkMultiCompress", " bitmap width = " + needCompressBitmap.getWidth() + ", image height = " + needCompressBitmap.getHeight());
        // The loop is skipped when no limit or count is set, or when the starting quality is
        // already below 70, which is the floor it lowers towards.
        if (needPicSize <= 0 || byteArrayOs == null || maxCount <= 0 || options < 70) {
            return;
        }

        // The count is capped at 10, so a request for 15 rounds still stops after 10.
        maxCount = maxCount > 10 ? 10 : maxCount;
        boolean isContinueCompress = byteArrayOs.size() > needPicSize ? true : false;
        int multiCount = 0;
        float zoom = 1.0f;
        while (isContinueCompress) {
            LogUtils.i("checkMultiCompress",  " imgSize is " + (byteArrayOs.size() / 1024) + ", maxPicSize is " + (needPicSize / 1024) + " KB, options = " + options +
                    ", zoom = " + zoom + ", maxCount = " + maxCount);
            // Each round lowers quality by 10, down to 70, and shrinks the scale by 0.9. Example:
            // starting at quality 80, the rounds use quality 70 at scale 0.9, then 70 at 0.81,
            // then 70 at 0.729.
            options -= 10;
            options = options < 70 ? 70 : options;
            zoom = zoom * 0.9f;
            multiCount++;
            long startStamp = System.currentTimeMillis();
            Matrix matrix = new Matrix();
            matrix.postScale(zoom, zoom);
            // Each round scales the original bitmap by the cumulative factor rather than the
            // previous result, so rounding errors do not add up.
            Bitmap patchBitmap = Bitmap.createBitmap(needCompressBitmap, 0, 0, needCompressBitmap.getWidth(), needCompressBitmap.getHeight(), matrix, true);
            // The earlier bytes are discarded, so the stream always holds only the latest attempt,
            // which is what gets written.
            byteArrayOs.reset();
            patchBitmap.compress(format, options, byteArrayOs);
            // The loop stops once the output is within the limit or maxCount rounds have run, even
            // if it is still too large.
            isContinueCompress = byteArrayOs.size() > needPicSize && multiCount < maxCount ? true : false;

            LogUtils.i("checkMultiCompress", "options = " + options + ", byteArrayOs.size/1024 = " + (byteArrayOs.size() / 1024) + " KB, cost = " + (System.currentTimeMillis() - startStamp) + "ms");

            if(!patchBitmap.isRecycled()) {
                patchBitmap.recycle();
            }
        }
    }

    /**
     * Round-trips the bitmap through an encoded byte array, so the result shows the compression
     * loss. The input is not recycled.
     */
    public static Bitmap qualityCompress2Bmp(Bitmap bitmap, int options, String format) {
        ByteArrayOutputStream byteArray = null;
        ByteArrayInputStream byteInput = null;
        Bitmap patchBitmap = null;
        try {
            byteArray = new ByteArrayOutputStream();
            CompressFormat fmt = getCompressFormat(format);
            bitmap.compress(fmt, options, byteArray);
            // 把压缩后的数据byteArray加载到ByteArrayInputStream中
            byteInput = new ByteArrayInputStream(byteArray.toByteArray());
            LogUtils.d("size = " + byteArray.toByteArray().length);
            // 把ByteArrayInputStream数据生成图片
            patchBitmap = BitmapFactory.decodeStream(byteInput, null, null);
        } catch(Exception e) {
            LogUtils.e("compress error = " + e);
            // 压缩失败时返回原图
            patchBitmap = bitmap;
        } finally {
            try {
                if(byteArray != null) {
                    byteArray.close();
                }
                if(byteInput != null) {
                    byteInput.close();
                }
            } catch(IOException e) {
                LogUtils.w("closeFile error:  " + e);
            }
        }
        return patchBitmap;
    }

    /**
     * Despite its name, this writes no file: it returns the decoded result of an in-memory encode,
     * or null on failure. The input is always recycled.
     */
    public static Bitmap qualityCompress2File(Bitmap bitmap, int options, String format) {
        ByteArrayOutputStream byteArray = null;
        Bitmap patchBitmap = null;
        try {
            byteArray = new ByteArrayOutputStream();
            CompressFormat fmt = getCompressFormat(format);
            bitmap.compress(fmt, options, byteArray);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray.toByteArray());
            patchBitmap = BitmapFactory.decodeStream(inputStream, null, null);
        } catch(Exception e) {
            LogUtils.e("compress bitmap fail " + e);
        } finally {
            if(byteArray != null) {
                try {
                    byteArray.close();
                } catch(IOException e) {
                }
            }
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return patchBitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bmp, int orientation) {
        if(orientation != 0 && bmp != null && !bmp.isRecycled()) {
            long start = System.currentTimeMillis();
            Matrix matrix = new Matrix();
            // Rotating about the centre still produces swapped bounds for 90 or 270, because
            // createBitmap places the transformed rectangle.
            matrix.setRotate(orientation, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            // The input is recycled only when a new bitmap was made. An angle of 0, null input and
            // recycled input all return the input unchanged.
            if(rotatedBitmap != bmp) {
                bmp.recycle();
            }
            LogUtils.d("rotateBitmap cost = " + (System.currentTimeMillis() - start));
            return rotatedBitmap;
        }
        return bmp;
    }

    public static CompressFormat getCompressFormat(String fmt) {
        CompressFormat format;
        // Matching is exact and case-sensitive: only "jpeg" and "webp" are recognised, and
        // anything else, including "JPEG", becomes JPEG.
        fmt = TextUtils.isEmpty(fmt) ? AISdkConstant.DEFAULT_FORMAT : fmt;
        switch(fmt) {
            case "jpeg":
                format = CompressFormat.JPEG;
                break;
            case "webp":
                format = CompressFormat.WEBP;
                break;
            default:
                format = CompressFormat.JPEG;
        }
        return format;
    }

    public static String getTempImagePath(String dir, String oldFile, String fmtName) {
        if(TextUtils.isEmpty(oldFile)) {
            return dir + "temp_" + System.currentTimeMillis() + "." + fmtName;
        }
        File file = new File(oldFile);
        // dir is joined without adding a separator, so it must already end with one, as the
        // default directory does. Example: dir /x/, oldFile /a/b/pic.png and name JPEG give
        // /x/pic_compress.JPEG when the suffix helper strips .png.
        return dir + file.getPath().replace(file.getParent() + "/", "").replace(FileUtils.getFileSuffix(file), "") +
                "_compress." + fmtName;
    }

    /**
     * 将图像压缩后保存到文件
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String filePath, int quality, String format) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // Missing parent directories are created. A bare file name has no parent and skips
            // this step.
            if(parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            fos = new FileOutputStream(file);
            CompressFormat fmt = getCompressFormat(format);
            bitmap.compress(fmt, quality, fos);
            LogUtils.d("bitmap width = " + bitmap.getWidth() + ", image height = " + bitmap.getHeight());
            fos.flush();
            // success only means nothing threw. The boolean that compress returns is not checked.
            success = true;
        } catch(Exception e) {
            LogUtils.e("compress bitmap fail " + e);
        } finally {
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch(IOException e) {
                LogUtils.w("closeFile error: " + e);
            }
            // The bitmap is recycled in every case, including on failure.
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return success;
    }

}
