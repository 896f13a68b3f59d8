package unnamed;

import com.welletec.android.library.iab.ProductData;

class SetupCallback implements OnSetupFinishedListener {

    final IabBillingManager owner;
    final IabHelper helper;

    SetupCallback(IabBillingManager owner, IabHelper helper) {
        this.owner = owner;
        this.helper = helper;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {

        if (helper == owner.helper) {
            owner.setupDone = result.isSuccess();
            if (!owner.setupDone) {

                // Looks like the setup has failed,
                // tell the listener and release all the resources.
                if (owner.pendingSkus != null)
                    // The set-up has failed, so there is no product data we can pass to the caller.
                    owner.listener.onProductsReceived(new ProductData[0]);
                owner.helper = null;
            }
            else {

                // Call the pending query request if there is one.
                if (owner.pendingSkus != null)
                    owner.requestProducts(owner.pendingSkus, owner.pendingStartIndex);

            }
            owner.pendingSkus = null;
            owner.pendingStartIndex = 0;
        }
        else {

            // The manager has moved on to another helper since this
            // setup started, so this result is ignored.

            // However, we want to dispose it properly
            // to release the connection to Google play.
            if (result.isSuccess())
                helper.dispose();
        }
    }

}
