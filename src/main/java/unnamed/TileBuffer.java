package unnamed;

/**
 * Declares no members; exists only as a distinct type over its parent.
 */
public interface TileBuffer extends com.google.android.gms.common.data.c {
}
