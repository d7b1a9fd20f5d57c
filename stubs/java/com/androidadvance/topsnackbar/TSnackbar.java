// Stand-in for the TSnackbar library (not served): a message bar shown at the top of the given
// parent for a while, then removed. Its view holds the text as R.id.snackbar_text, as the
// library's does.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class TSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView text;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence message, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xff323232);
        text = new TextView(context);
        text.setId(com.google.android.material.R.id.snackbar_text);
        text.setText(message);
        text.setTextColor(0xffffffff);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        view.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows on the given view if it is a container, else on the nearest container above it. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        View parent = view;
        // Unlike the library, which climbs to a CoordinatorLayout or the window's content frame,
        // this stub stops at the first ViewGroup it meets.
        while (!(parent instanceof ViewGroup) && parent != null) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new TSnackbar((ViewGroup) parent, text, duration);
    }

    public View getView() {
        return view;
    }

    /**
     * This stub ignores the color, unlike the library, which colors the action button's text.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        Drawable icon = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (icon != null) {
            int size = Math.round(sizeDp * view.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
            text.setCompoundDrawables(icon, null, null, null);
        }
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        text.setCompoundDrawablePadding(padding);
        return this;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        text.setMaxWidth(maxWidth);
        return this;
    }

    public void show() {
        ViewGroup.LayoutParams params = parent instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is added and later removed at once, with none of the library's slide animation.
        parent.addView(view, params);
        if (duration != LENGTH_INDEFINITE) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> parent.removeView(view), duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }
}
