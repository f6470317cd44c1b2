package com.ellavel.ad;

/**
 * What a list is handed when an ad for it has loaded.
 */
public interface AdCallback {
}
