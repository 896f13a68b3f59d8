package com.chartboost.sdk;

import unnamed.Rotation;

/**
 * Stand-in for the Chartboost SDK's shared state (see b): the rotation that its views lay out for.
 */
public class a {
    private static final a instance = new a();
    public Rotation rotation = Rotation.ANGLE_0;

    public static a a() {
        return instance;
    }

    public Rotation k() {
        return rotation;
    }

    /**
     * The orientation's state, read through c().
     */
    public a j() {
        return this;
    }

    /**
     * Whether the orientation is portrait.
     */
    public boolean c() {
        return !rotation.isSideways();
    }
}
