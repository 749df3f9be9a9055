package com.jalvilin.wenzer.rangebar;

import android.view.View;

public enum MeasureSpecMode {
    /**
     * The view can be only be as big as its parent permits
     */
    AT_MOST(View.MeasureSpec.AT_MOST),

    /**
     * The parent has determined an exact size for the view
     */
    EXACTLY(View.MeasureSpec.EXACTLY),

    /**
     * The view can be as big as it wants to be
     */
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    MeasureSpecMode(int modeValue) {
        this.mModeValue = modeValue;
    }

    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Reads only the mode bits of a packed measure spec, ignoring its size; returns null if they
     * match none of the three modes.
     */
    public static MeasureSpecMode getMode(int measureSpec) {
        int modeValue = View.MeasureSpec.getMode(measureSpec);
        for (MeasureSpecMode mode : MeasureSpecMode.values()) {
            if (mode.getModeValue() == modeValue) {
                return mode;
            }
        }

        return null;
    }

    private final int mModeValue;
}
