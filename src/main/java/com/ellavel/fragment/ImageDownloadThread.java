/*
 * Fetches one article image for ArticleWebViewClient.onLoadResource on its own thread. The
 * download runs only when image/<fileName> is missing. Exceptions are printed rather than thrown,
 * so a failed download just ends the thread.
 */
package com.ellavel.fragment;

import com.slidingmenu.lib.extend.ImageLoadUtils;
import com.utils.FileUtils;

class ImageDownloadThread extends Thread {
    final ArticleWebViewClient client;
    private final String fileName;
    private final String url;

    ImageDownloadThread(ArticleWebViewClient client, String fileName, String url) {
        this.client = client;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (!FileUtils.isFileExist("image/" + this.fileName)) {
                ImageLoadUtils.downloadFile(this.url, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
