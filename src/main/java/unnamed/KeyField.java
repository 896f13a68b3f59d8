package unnamed;

/**
 * Abstract FieldBase subclass exposing only the single-name constructor.
 */
public abstract class KeyField extends FieldBase {
   protected KeyField(String name, int typeId) {
      super(name, typeId);
   }
}
