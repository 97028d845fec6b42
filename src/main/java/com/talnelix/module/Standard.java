/*
 * Keeps the package name and directory from construction and passes both to the native open call
 * when create() runs.
 */
package com.talnelix.module;

/**
 * Opens a content package installed on the device (see com.talnelix.PackageManager). A null
 * directory leaves the engine at its own packages directory.
 */
public class Standard extends Module {
    private String mPackageName;
    private String mPackagesDirectory;

    public Standard(String packageName, String packagesDirectory) {
        mPackageName = packageName;
        mPackagesDirectory = packagesDirectory;
    }

    @Override
    public void create() {
        // Both values go to native code as given, null included.
        nativeOpenPackage(mPackageName, mPackagesDirectory);
    }

    private static native void nativeOpenPackage(String packageName, String packagesDirectory);
}
