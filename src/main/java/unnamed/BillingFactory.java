/*
 * Creates a new IabBillingManager on each call, passing the listener and developer payload as
 * given.
 */
package unnamed;

import com.welletec.android.library.iab.IabListener;
import com.welletec.android.library.iab.IabProvider;

public final class BillingFactory {
    public static IabProvider create(IabListener activity, String developerPayload) {
        return new IabBillingManager(activity, developerPayload);
    }
}
