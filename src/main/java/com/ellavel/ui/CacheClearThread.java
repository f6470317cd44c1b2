package com.ellavel.ui;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;
import com.utils.FileUtils;

/**
 * Clears the image memory cache, the files under FileUtils.sdPath and the database tables, then
 * resets the size label. It runs on its own thread so this slow work stays off the caller's
 * thread.
 */
class CacheClearThread extends Thread {
    final ClearCacheClickListener owner;

    CacheClearThread(ClearCacheClickListener clearcacheclicklistener) {
        owner = clearcacheclicklistener;
    }

    public void run() {
        ShareApplication.imageLoader.imageCache.clearCaches();
        owner.activity.deleteFilesInfo(FileUtils.sdPath);
        // The table names come from a string-array resource, so changing the set of cleared tables
        // means editing that array.
        DatabaseManager.getInstance().clearTables(owner.activity.getApplicationContext().getResources().getStringArray(R.array.app_sql_delete));
        Utils.dismissProcessDialog();
        Utils.showToast("缓存清理完毕");
        // The label change goes through Utils.handler, so it runs on that handler's thread instead of
        // this worker thread.
        Utils.handler.post(new CacheSizeResetRunnable(this));
    }
}
