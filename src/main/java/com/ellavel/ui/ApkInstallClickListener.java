/*
 * On a dialog click, copies the bundled T5PlayerEngine.apk asset into the app's files directory if
 * no copy exists yet, runs chmod 644 on it and opens it with the package installer. Failures in
 * copying or chmod are only logged, and the installer is started on the same file path regardless.
 */
package com.ellavel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ApkInstallClickListener implements android.content.DialogInterface.OnClickListener {
    private final Context context;

    ApkInstallClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The hard-coded directory is where openFileOutput writes by file name, so the File object
        // and the stream refer to the same file.
        String path = (new StringBuilder("/data/data/")).append(
                context.getPackageName()).append("/files").toString();
        File file = new File(path, "T5PlayerEngine.apk");
        try {
            InputStream inputstream = context.getAssets().open(
                    "T5PlayerEngine.apk");
            // An existing file is reused without recopying. The asset stream is closed only inside
            // this branch.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream fileoutputstream = context.openFileOutput(file.getName(),
                        Context.MODE_WORLD_READABLE);
                // Copies in 512-byte chunks until read returns zero or -1 at the end of the asset.
                byte buffer[] = new byte[512];
                int len;
                do {
                    len = inputstream.read(buffer);
                    if (len <= 0)
                        break;
                    fileoutputstream.write(buffer, 0, len);
                } while (true);
                fileoutputstream.close();
                inputstream.close();
            }
            try {
                // chmod runs as a separate process started by exec. Its result is not awaited
                // before the installer intent is sent.
                String command = (new StringBuilder("chmod 644 ")).append(path)
                        .append("/T5PlayerEngine.apk").toString();
                Runtime.getRuntime().exec(command);
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        } catch (Exception exception) {
            Log.e("", exception.toString());
        }
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
