/*
 * Scrolls fragment.webView to the bottom; pageDown(true) jumps to the end instead of moving one
 * page.
 */
package com.ellavel.fragment;

class YcArticlePageDownRunnable implements Runnable {
    final YcArticleFragment fragment;

    YcArticlePageDownRunnable(YcArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.webView.pageDown(true);
    }
}
