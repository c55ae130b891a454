/*
 * Installs an APK by running the platform pm tool as a child process, capturing its exit code and
 * both output streams.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import android.content.Context;

import com.vivo.upgradelibrary.ExceptionLog;
import com.vivo.upgradelibrary.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

public abstract class ShellUtils {
    /**
     * Names this context's package as the installer. If the process cannot be started or waited
     * on, the exit code stays -1 and the output holds whatever was read.
     */
    public static ShellResult runPmInstall(Context context, String path) {
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader failureReader = null;
        int exitCode = -1;
        int userId = -1;
        try {
            // Context.getUserId is not public API, so it is found by reflection. Any failure
            // leaves -1, and the --user option is then left out.
            userId = ((Integer) Context.class.getDeclaredMethod("getUserId", new Class[0]).invoke(context, new Object[0])).intValue();
        } catch (Exception e) {
            ExceptionLog.log("getUserId for context failed:Exception:", e, "ShellUtils", e);
            userId = -1;
        }
        Logger.d("ShellUtils", "getUserId for context:" + userId);
        String[] command = null;
        if (userId >= 0) {
            // Example for user 0: pm install --user 0 -r -i <package> <path>. Here -r replaces an
            // existing install and -i names the installing package.
            command = new String[]{"pm", "install", "--user", String.valueOf(userId), "-r", "-i", context.getPackageName(), path};
        } else {
            command = new String[]{"pm", "install", "-r", "-i", context.getPackageName(), path};
        }
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        Logger.d("ShellUtils", Arrays.toString(command));
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            process = processBuilder.start();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            failureReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Both streams are read only after the process has exited.
            exitCode = process.waitFor();
            while (true) {
                String line = successReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line ends and none are added back, so multi-line output becomes
                // one string.
                successMsg.append(line);
            }
            while (true) {
                String line2 = failureReader.readLine();
                if (line2 == null) {
                    break;
                }
                errorMsg.append(line2);
            }
        } catch (IOException e) {
            Logger.d("ShellUtils", "Exception:" + e, (Throwable) e);
        } catch (Exception e) {
            Logger.d("ShellUtils", "Exception:" + e, (Throwable) e);
        } finally {
            // The readers are closed and the process destroyed on every path, including after an
            // exception.
            try {
                if (successReader != null) {
                    successReader.close();
                }
                if (failureReader != null) {
                    failureReader.close();
                }
            } catch (IOException e) {
                Logger.d("ShellUtils", "Exception:" + e, (Throwable) e);
            }
            if (process != null) {
                process.destroy();
            }
        }
        return new ShellResult(exitCode, successMsg.toString(), errorMsg.toString());
    }
}
