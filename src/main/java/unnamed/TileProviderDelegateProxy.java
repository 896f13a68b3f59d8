package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

/**
 * Client side of the tile-provider binder call. getTile writes the interface token and x, y and
 * zoom, sends FIRST_CALL_TRANSACTION and reads back an optional tile.
 */
class TileProviderDelegateProxy implements TileProviderDelegate {
   private IBinder remote;

   TileProviderDelegateProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public Tile getTile(int x, int y, int zoom) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Tile tile;
      try {
         data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
         data.writeInt(x);
         data.writeInt(y);
         data.writeInt(zoom);
         this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
         // Rethrows any exception written by the remote side before the result is read.
         reply.readException();
         // A nonzero flag means a parcelled tile follows and zero means null. The finally block
         // recycles both parcels, also on the early return.
         if(reply.readInt() != 0) {
            return Tile.CREATOR.a(reply);
         }

         tile = null;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return tile;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }
}
