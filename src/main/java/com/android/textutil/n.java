package com.android.textutil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files in the app's picture folder.
 */
public class n {

    private n() {
    }

    /** A file named fileName in the app's picture folder, which is created when missing. */
    public static File a(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
