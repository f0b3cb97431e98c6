/*
 * Lists four dot drawables, in order, for a slider's page indicator.
 */
package com.soldelor.separate;

public abstract class Dummy {
    public static final int[] SLIDER_INDICATOR = {
            R.drawable.ic_dot_1,
            R.drawable.ic_dot_2,
            R.drawable.ic_dot_3,
            R.drawable.ic_dot_4
    };
}
