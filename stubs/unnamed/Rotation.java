package unnamed;

/**
 * Stand-in for the Chartboost SDK's screen rotation (see com.chartboost.sdk.b).
 */
public enum Rotation {
    ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270;

    public boolean isSideways() {
        return this == ANGLE_90 || this == ANGLE_270;
    }
}
