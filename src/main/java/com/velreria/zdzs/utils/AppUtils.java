/*
 * Sets the status bar colour, reads the installed versionCode, and locates and installs an update
 * package. getApkFile fixes the one path, update.apk in private files, that installAPKAction reads
 * back, so the two must agree.
 */
package com.velreria.zdzs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.velreria.zdzs.R;

import java.io.File;

/**
 * The app's version, the status bar, and the install of a downloaded update.
 */
public class AppUtils {
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 10086;

    public static void setStatusColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
    }

    /** The manifest's versionCode. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package reads as versionCode 0, so any comparison treats the installed
            // version as older than every positive code.
            return 0;
        }
    }

    /** Where UpdateDialog puts the downloaded update. */
    public static File getApkFile(Context context) {
        return new File(context.getFilesDir(), "update.apk");
    }

    /** Opens the system installer on the downloaded update. */
    public static void installAPKAction(Activity activity) {
        // The file sits in private storage, so the installer gets a content URI from the provider
        // named package name plus .fileprovider, and the read-grant flag lets it open that URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", getApkFile(activity));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
