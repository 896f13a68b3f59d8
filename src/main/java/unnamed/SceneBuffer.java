package unnamed;

/**
 * Adds no members; serves only as a separate type over the interface it extends.
 */
public interface SceneBuffer extends com.google.android.gms.common.data.c {
}
