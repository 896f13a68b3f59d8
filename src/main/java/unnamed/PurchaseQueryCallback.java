package unnamed;

import com.welletec.android.library.iab.ProductData;

import java.util.ArrayList;
import java.util.List;

class PurchaseQueryCallback implements OnQueryFinishedListener {

    final IabBillingManager owner;
    final List skus;

    PurchaseQueryCallback(IabBillingManager owner, List skus) {
        this.owner = owner;
        this.skus = skus;
    }

    @Override
    public void onQueryFinished(IabResult result, Inventory inventory) {

        // For the details and products of each SKUs
        List productList = new ArrayList(skus.size());

        // Consumption list.
        List consumes = new ArrayList(8);

        if (result.isSuccess()) {

            // Build the product data for each SKU.
            for (String sku: (List<String>) skus) {

                ProductData product = new ProductData();
                SkuDetails details  = inventory.getSkuDetails(sku);

                if (details != null) {
                    product.mId          = details.getId();
                    product.mTitle       = details.getTitle();
                    product.mDescription = details.getDescription();
                    product.mPrice       = details.getPrice();
                    productList.add(product);

                    // Deliver owned items that don't require consumption.
                    if (owner.grantSkus.contains(sku)) {
                        if (inventory.hasPurchase(sku)) {

                            // Not the direct result of a purchase request.
                            owner.listener.onPurchaseSucceeded(sku, false);
                        }
                    }

                    // Collect owned items that need consumption.
                    if (owner.consumeSkus.contains(sku) && inventory.hasPurchase(sku))
                        consumes.add(inventory.getPurchase(sku));

                }
            }

        }

        // Report the products once the SKUs
        // that need consumption have been consumed.
        owner.consumePurchases(consumes, new ProductDeliveryTask(this, productList));

    }

}
