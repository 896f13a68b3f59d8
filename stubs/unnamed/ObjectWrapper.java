package unnamed;

import android.os.IInterface;

/**
 * Stand-in for Play services' object wrapper binder interface, which no served package has under
 * this name.
 */
public interface ObjectWrapper extends IInterface {
}
