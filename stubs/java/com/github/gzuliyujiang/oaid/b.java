// Stand-in for the OAID (device id) service com.github.gzuliyujiang.oaid, under the short names
// the app calls; no registry serves it here.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class b {
    private b() {
    }

    /** Asks for the device's OAID; this device offers none, so the answer is an error, on the main thread. */
    public static void d(Context context, d callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onOAIDGetError(new Exception("this device offers no OAID")));
    }
}
