// Stand-in for the Play Services Status (the library is not available here).
package com.google.android.gms.common.api;

/** Outcome of a load. */
public class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    /** Returns true when the load succeeded. */
    public boolean isSuccess() {
        return success;
    }
}
