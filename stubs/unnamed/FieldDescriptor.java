package unnamed;

/**
 * Stand-in for Play services' field descriptor, which no served package has under this name.
 */
public interface FieldDescriptor {
    String getFieldName();
}
