package unnamed;

/**
 * Abstract FieldBase subclass offering only the single-name constructor.
 */
public abstract class ValueField extends FieldBase {
   protected ValueField(String name, int typeId) {
      super(name, typeId);
   }
}
