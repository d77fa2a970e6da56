// Stand-in for the Play Services internal round interface (not available here).
package com.google.android.gms.c;

/** One round over a shared state; implementations may ignore the arrays. */
interface w {
    void a(byte[] input, byte[] output);
}
