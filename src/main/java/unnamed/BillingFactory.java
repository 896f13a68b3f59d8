package unnamed;

import com.welletec.android.library.iab.BillingHost;
import com.welletec.android.library.iab.BillingService;

public final class BillingFactory {
    /**
     * Builds the billing service and passes developerPayload through unchanged.
     */
    public static BillingService create(BillingHost activity, String developerPayload) {
        return new IabBillingManager(activity, developerPayload);
    }
}
