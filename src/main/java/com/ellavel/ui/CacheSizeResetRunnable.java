/*
 * Sets the cache size label to "0kb". CacheClearThread posts it to Utils.handler after the caches
 * and tables are cleared.
 */
package com.ellavel.ui;

class CacheSizeResetRunnable implements Runnable {
    final CacheClearThread thread;

    CacheSizeResetRunnable(CacheClearThread cacheclearthread) {
        thread = cacheclearthread;
    }

    public void run() {
        thread.owner.activity.cacheSizeText.setText("0kb");
    }
}
