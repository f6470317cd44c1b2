/*
 * Finds the current page's TitleWebView in imagePager by its "<currentIndex>_wb" tag and passes
 * the activity to setisTitle_show. If no view carries that tag, the runnable does nothing.
 */
package com.ellavel.ui;

import com.ellavel.view.TitleWebView;

class ArticleTitleShowRunnable implements Runnable {
    final AnimArticleActivity activity;

    ArticleTitleShowRunnable(AnimArticleActivity animarticleactivity) {
        activity = animarticleactivity;
    }

    public void run() {
        TitleWebView titlewebview = (TitleWebView) activity.imagePager
                .findViewWithTag((new StringBuilder(String.valueOf(activity.currentIndex)))
                        .append("_wb").toString());
        if (titlewebview != null) {
            titlewebview.setisTitle_show(activity);
        }
    }
}
