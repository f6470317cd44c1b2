/*
 * Callback through which a loaded Data result is handed to a listener.
 */
package com.ellavel.fragment;

import com.ellavel.entity.Data;

public interface DataCallback {
    void onData(Data data);
}
