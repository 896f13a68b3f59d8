package unnamed;

import android.os.IBinder;

/**
 * Wraps a remote binder as an ObjectWrapper; asBinder hands back that same binder.
 */
class ObjectWrapperProxy implements ObjectWrapper {
   private IBinder remote;

   ObjectWrapperProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }
}
