package com.ZalreLor.shadow;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets the real ActivityGroup and its LocalActivityManager run under Robolectric. */
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends ParentAwareShadowActivity {
}
