// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): the
// plain view every stand-in ad shows in place of a real creative.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A coloured block labelled "AD". The first time it is on screen (attached to a window) it runs
 * onShow, and then, if the ad has an end, onEnd after SHOW_MILLIS on the main thread, unless the
 * view left the screen before. A tap runs onClick.
 */
final class StandInAdView extends TextView {
    static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;

    StandInAdView(Context context, String kind, int colour, final Runnable onShow,
                  final Runnable onClick, final Runnable onEnd) {
        super(context);
        setText("AD\n" + kind);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setBackgroundColor(colour);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setOnClickListener(v -> onClick.run());
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                onShow.run();
                if (onEnd != null) {
                    handler.postDelayed(onEnd, SHOW_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (onEnd != null) {
                    handler.removeCallbacks(onEnd);
                }
            }
        });
    }

    /** Shows the ad over the whole activity, as full screen and reward videos are. */
    void coverActivity(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void takeDown() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
