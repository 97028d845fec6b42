/*
 * Installs an asset bundle: native code checks whether the package is installed for a version, and
 * if not, the asset is copied to a temporary file in the app's files directory and handed to a
 * native installer. The shorter overload reads the app's version code, stores it in the static
 * versionCode and delegates to the explicit overload, which does nothing but log when the check
 * succeeds.
 */
package com.talnelix;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** PackageManager is used to deal with the installation, removal and querying of assets bundles.
*/
public class PackageManager {
    // public static methods
    public static void installPackage(Context context, String assetFile, String packageName) throws IOException {
        // Falls back to 1 when the app's own package info cannot be found.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).versionCode;
        }
        catch(android.content.pm.PackageManager.NameNotFoundException e) { }

        PackageManager.versionCode = versionCode;
        installPackage(context, assetFile, packageName, versionCode);
    }

    public static void installPackage(Context context, String assetFile, String packageName, int versionCode) throws IOException {
        // The package name, files directory and version code are passed to the native check.
        if(isPackageInstalled(packageName, context.getFilesDir().getAbsolutePath(), versionCode)) {
            Log.i("TalneLix", "Package already installed. Skipping.");
        }
        else {
            File file = new File(context.getFilesDir().getAbsoluteFile() + "/insttmpfile");

            AssetFileDescriptor astream = context.getAssets().openFd(assetFile);
            if(astream != null) {
                byte[] buf = new byte[1024];
                FileInputStream s = astream.createInputStream();
                FileOutputStream os = new FileOutputStream(file);
                int count;

                // Copies in 1 KiB chunks until read returns -1 at the end of the asset.
                while((count = s.read(buf)) != -1) {
                    os.write(buf, 0, count);
                }

                os.close();
                s.close();
                astream.close();

                // Streams are closed before the install so the installer reads the complete file;
                // the temporary file is deleted afterwards.
                performInstall(file.getAbsolutePath(), context.getFilesDir().getAbsolutePath(), packageName, versionCode);

                file.delete();
            }
        }
    }

    // Current release code
    public static int versionCode = 1;

    // Native methods
    public static native boolean isPackageInstalled(String db, String filesDir, int versionCode);
    public static native void performInstall(String packageFile, String filesDir, String packageName, int versionCode);
    public static native void removeEntryFromPackageList(String packageName, String filesDir);
}
