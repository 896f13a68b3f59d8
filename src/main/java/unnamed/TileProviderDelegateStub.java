package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

/**
 * Service side of the tile-provider binder interface. asInterface returns a same-process
 * implementation directly, or wraps a remote binder in TileProviderDelegateProxy. onTransact
 * unpacks FIRST_CALL_TRANSACTION into a call to getTile, which the subclass implements, writes the
 * reply and answers the descriptor query.
 */
public abstract class TileProviderDelegateStub extends Binder implements TileProviderDelegate {
   public static TileProviderDelegate asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         // This descriptor must match the token the proxy writes and that enforceInterface checks.
         IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
         return local instanceof TileProviderDelegate ? (TileProviderDelegate) local : new TileProviderDelegateProxy(binder);
      }
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case FIRST_CALL_TRANSACTION:
         data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
         // Java evaluates arguments left to right, so the three reads take x, y and zoom in the
         // order the proxy wrote them.
         Tile tile = this.getTile(data.readInt(), data.readInt(), data.readInt());
         reply.writeNoException();
         // Mirrors what the proxy expects: 1 followed by the tile, or 0 for null.
         if(tile != null) {
            reply.writeInt(1);
            tile.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
         } else {
            reply.writeInt(0);
         }

         return true;
      case INTERFACE_TRANSACTION:
         reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
         return true;
      default:
         return super.onTransact(code, data, reply, flags);
      }
   }
}
