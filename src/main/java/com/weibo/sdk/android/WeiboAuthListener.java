/*
 * Callbacks an authorization flow reports to: a success bundle, an error, a cancel, or a service
 * error.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);
    void onError(AuthException e);
    void onCancel();
    void onWeiboException(WeiboError e);
}
