package unnamed;

/**
 * Holds one static flag that starts false; no code here changes it.
 */
public final class FeatureFlags {
   private static boolean enabled = false;

   public static boolean isEnabled() {
      return enabled;
   }
}
