package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

/**
 * Binder interface with one call that returns a tile for x, y and zoom, or null.
 */
public interface TileProviderDelegate extends IInterface {
   Tile getTile(int x, int y, int zoom) throws RemoteException;
}
