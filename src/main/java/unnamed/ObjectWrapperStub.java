package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base for the object-wrapper interface. The constructor attaches this object under the
 * descriptor, so asInterface returns it directly when given a binder from the same process. Any
 * other binder is wrapped in ObjectWrapperProxy. onTransact answers only the descriptor query and
 * passes other codes to Binder.
 */
public abstract class ObjectWrapperStub extends Binder implements ObjectWrapper {
   public ObjectWrapperStub() {
      this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
   }

   public static ObjectWrapper asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
         return local instanceof ObjectWrapper ? (ObjectWrapper) local : new ObjectWrapperProxy(binder);
      }
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case INTERFACE_TRANSACTION:
         reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
         return true;
      default:
         return super.onTransact(code, data, reply, flags);
      }
   }
}
