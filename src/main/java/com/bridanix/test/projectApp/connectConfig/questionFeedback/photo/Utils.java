package com.bridanix.test.projectApp.connectConfig.questionFeedback.photo;

import android.os.Environment;

import java.io.File;

/**
 * The folder on shared storage where the feedback screens keep their pictures and videos.
 */
public class Utils {

    public static File getApplicationFolder() {
        return new File(Environment.getExternalStorageDirectory(), "InstallerFeedback");
    }

    /** Creates the folder when it is not there yet; true when it exists afterwards. */
    public static boolean checkApplicationFolder() {
        File folder = getApplicationFolder();
        return folder.isDirectory() || folder.mkdirs();
    }
}
