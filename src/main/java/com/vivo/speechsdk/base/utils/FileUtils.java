/*
 * Small file helpers: two methods set POSIX permissions on one existing path, either fixed or
 * parsed from a string, and one reads a whole asset into a byte array. A missing file is logged
 * and skipped. Only the fixed-mode setter lets an IOException from the file system reach the
 * caller; the others log failures.
 */
package com.vivo.speechsdk.base.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashSet;
import java.util.Set;

public class FileUtils {

	/**
	 * java.nio.file is only available from Android O, so both permission setters need API 26.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void changeFolderPermission(File file) throws IOException {
		if (file == null || !file.exists()) {
			LogUtil.e("FileUtils", "file is null or not exists");
			return;
		}

		Set<PosixFilePermission> permissions = new HashSet<>();
		permissions.add(PosixFilePermission.OWNER_READ);
		permissions.add(PosixFilePermission.OWNER_WRITE);
		permissions.add(PosixFilePermission.OWNER_EXECUTE);
		permissions.add(PosixFilePermission.GROUP_READ);
		permissions.add(PosixFilePermission.GROUP_WRITE);
		permissions.add(PosixFilePermission.GROUP_EXECUTE);

		// Sets mode 770 on the path. It is not recursive: only this file or folder changes.
		Files.setPosixFilePermissions(Paths.get(file.getAbsolutePath()), permissions);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void changeFolderPermissionFromString(File file, String perm) throws IOException {
		if (file == null || !file.exists()) {
			LogUtil.e("FileUtils", "file is null or not exists");
			return;
		}
		try {
			// fromString expects the nine-character form such as "rwxr-x---"; a malformed string
			// throws IllegalArgumentException, which is caught and logged like a file-system
			// failure, leaving permissions unchanged.
			Set<PosixFilePermission> permissions = PosixFilePermissions.fromString(perm);
			Files.setPosixFilePermissions(Paths.get(file.getAbsolutePath()), permissions);
		} catch (Exception e) {
			LogUtil.e("FileUtils", "Change folder " + file.getAbsolutePath() + " permission failed.");
		}
	}

	/**
	 *
	 * @param context
	 * @param fileName 位于assets下的文件名
	 * @return 返回字节数组
	 */
	public static byte[] readAssets(Context context, String fileName) {
		InputStream inputStream = null;
		byte[] buffer = null;

		try {
			inputStream = context.getAssets().open(fileName);
			// If open throws, buffer stays null and null is returned; if read throws after
			// allocation, the allocated array is still returned.
			int size = inputStream.available(); // 获取文件的字节数
			buffer = new byte[size];
			inputStream.read(buffer);
		} catch (IOException e) {
			LogUtil.e("FileUtils", e.getMessage());
		} finally {
			// Closes the stream on both the success and failure paths.
			IoUtil.closeQuietly(inputStream);
		}
		return buffer;
	}
}
