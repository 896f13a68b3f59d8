package unnamed;

/**
 * Interface extending FieldDescriptor that adds no members of its own.
 */
public interface FieldSpec extends FieldDescriptor {
}
