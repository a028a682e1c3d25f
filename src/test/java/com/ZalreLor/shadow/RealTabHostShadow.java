package com.ZalreLor.shadow;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run under Robolectric, so that a tab's activity starts. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
