/*
 * Stand-in for the HERE mobile SDK's MapSettings, which no registry here serves: sets up the
 * folder of the map's disk cache for the app's own map service.
 */
package com.here.android.mpa.common;

import java.io.File;

public class MapSettings {
    /** True when the intent name is given and the folder exists or could be made. */
    public static boolean setIsolatedDiskCacheRootPath(String path, String intentName) {
        if (intentName == null || intentName.isEmpty()) {
            return false;
        }
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
