package unnamed;

/**
 * Declares no members; adds only a distinct type over the interface it extends.
 */
public interface LayerBuffer extends com.google.android.gms.common.data.c {
}
