package com.vivo.upgradelibrary.upmode;

import android.content.Context;
import android.content.pm.PackageInstaller;

import com.vivo.upgradelibrary.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a downloaded, verified APK to the platform's package installer.
 */
public final class PackageInstallTools implements InstallTools {
    private final Context context;
    private final File apk;
    private final InstallOptimal installOptimal;

    public PackageInstallTools(Context context, File apk, InstallOptimal installOptimal) {
        this.context = context;
        this.apk = apk;
        this.installOptimal = installOptimal;
    }

    public File getApkFile() {
        return apk;
    }

    /**
     * Writes the APK into an installer session and commits it; the platform asks the user and
     * installs. onInstallEnd follows the hand-off.
     */
    @Override
    public void installNow() {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            // MODE_FULL_INSTALL: the session carries the whole APK rather than adding splits to an
            // installed package.
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    // fsync while the stream is still open, so the bytes are on disk before commit
                    // reads them.
                    session.fsync(out);
                }
                // setPackage limits the result broadcast to this app, and using sessionId as the
                // request code keeps each session's PendingIntent separate.
                android.content.Intent intent = new android.content.Intent(context.getPackageName() + ".UPGRADE_INSTALLED");
                intent.setPackage(context.getPackageName());
                session.commit(android.app.PendingIntent.getBroadcast(context, sessionId, intent,
                        android.app.PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        } catch (Exception e) {
            // Every failure, including a missing file, is only logged. onInstallEnd still runs
            // below.
            Logger.debugThrowable("InstallTools", "installNow failed", e);
        }
        // This runs after success and failure alike. commit only hands the package off, so the
        // install itself may still be pending.
        if (installOptimal != null) {
            installOptimal.onInstallEnd();
        }
    }
}
