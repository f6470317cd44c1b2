/*
 * On a dialog click, copies the T5PlayerEngine.apk asset into the app's files directory, makes it
 * readable to other apps and opens the package installer on that file.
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

class ApkInstallClickListener2 implements DialogInterface.OnClickListener{
	private final Context context;
	
	ApkInstallClickListener2(Context c){
		context = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		String path = "/data/data/" + context.getPackageName() + "/files";
		File file = new File(path, "T5PlayerEngine.apk");
		try {
			InputStream is = context.getAssets().open("T5PlayerEngine.apk");
			// An existing copy is kept as it is, so the asset is written out only on the first
			// click.
			if (!file.exists()) {
				file.createNewFile();
				FileOutputStream fos = context.openFileOutput(file.getName(),Context.MODE_WORLD_READABLE);
				int len = -1;
				byte[] buffer = new byte[512];
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				is.close();
			}
			// Read permission for others lets the installer, which is a separate app, open the
			// file.
			final String cmdchmod = "chmod 644 " + path + "/T5PlayerEngine.apk";
			try {
				Runtime.getRuntime().exec(cmdchmod);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("", e.toString());
		}
		// A failed copy is only logged, and the installer is still started on the same file path.
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
