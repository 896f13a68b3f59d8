package unnamed;

/**
 * Declares nothing itself; gives a distinct type over the interface it extends.
 */
public interface ShapeBuffer extends com.google.android.gms.common.data.c {
}
