package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class RestoreCallback implements OnQueryFinishedListener {

    final IabBillingManager owner;

    RestoreCallback(IabBillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryFinished(IabResult result, Inventory inventory) {

        // Purchase list for consumption.
        List purchases = new ArrayList(8);

        if (result.isSuccess()) {

            // Deliver the not consumable items.
            for (String sku: (Set<String>) owner.grantSkus) {
                if (inventory.hasPurchase(sku))
                    owner.listener.onPurchaseSucceeded(sku, false);
            }

            // Make a list of SKUs to consume.
            for (String sku: (Set<String>) owner.consumeSkus) {
                if (inventory.hasPurchase(sku))
                    purchases.add(inventory.getPurchase(sku));
            }

        }

        // Report the end of the restore once the SKUs
        // that need consumption have been consumed.
        owner.consumePurchases(purchases, new RestoreDoneTask(this));

    }

}
