// Stand-in for the Android TV remote support library's TrackpadView (com.google.android.tv.remote),
// which is not served: a touch area that turns a tap into a centre press and a swipe into a D-pad key.
package com.google.android.tv.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TrackpadView extends View {
    /** What the trackpad reports: a() and c() are the centre key's press and release, b() a D-pad key code. */
    public interface a {
        void a();

        void b(int keyCode);

        void c();
    }

    private a listener;
    private float downX;
    private float downY;
    private boolean tracking;

    public TrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(a listener) {
        this.listener = listener;
    }

    /** Drops a gesture in progress, as when the screen pauses. */
    public void j() {
        tracking = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            tracking = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
            tracking = false;
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (listener == null) {
                return true;
            }
            if (Math.max(Math.abs(dx), Math.abs(dy)) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                listener.a();
                listener.c();
            } else if (Math.abs(dx) > Math.abs(dy)) {
                listener.b(dx > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            } else {
                listener.b(dy > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return true;
    }
}
