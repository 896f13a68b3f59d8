package unnamed;

/**
 * Immutable pair of a name and a boolean flag, both set once in the constructor and read back.
 */
public final class NamedSetting {
   private final String name;
   private final boolean enabled;

   public NamedSetting(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
   }

   public String getName() {
      return this.name;
   }

   public boolean getEnabled() {
      return this.enabled;
   }
}
