// Stand-in for the Play Services result callback (the library is not available here).
package com.google.android.gms.common.api;

/** Receives the result of an asynchronous load. */
public interface ResultCallback<R> {
    void onResult(R result);
}
