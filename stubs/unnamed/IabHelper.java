package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for Google Play's in-app billing helper (a billing service, not rebuilt). It answers
 * unpaid: setup succeeds, the purchase flow ends cancelled (response 1) and nothing is owned,
 * unless a test's own call to markPaid has paid for that SKU; product details come only for
 * products that a test's own call to listProduct gave. Results come back through the listeners.
 */
public class IabHelper {
    private static final HashSet<String> paid = new HashSet<>();
    private static final HashMap<String, SkuDetails> products = new HashMap<>();
    /** What the user owns, by SKU. */
    private static final HashMap<String, Purchase> owned = new HashMap<>();

    private int purchaseRequestCode;
    private String purchaseSku;
    private String purchasePayload;
    private OnPurchaseFinishedListener purchaseListener;

    IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: pays for sku, so its next purchase flow succeeds. */
    public static void markPaid(String sku) {
        paid.add(sku);
    }

    /** For tests only: lists a product, so queries return its details. */
    public static void listProduct(String sku, String title, String description, String price) {
        products.put(sku, new SkuDetails(sku, title, description, price));
    }

    void startSetup(OnSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    void dispose() {
        purchaseListener = null;
    }

    /**
     * Starts the purchase screen; its result comes back through handleActivityResult.
     */
    void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String developerPayload) {
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchasePayload = developerPayload;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent("unnamed.PURCHASE").putExtra("sku", sku), requestCode);
    }

    boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (resultCode == Activity.RESULT_OK && paid.contains(purchaseSku)) {
            Purchase purchase = new Purchase(purchaseSku, purchasePayload);
            owned.put(purchaseSku, purchase);
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
        }
        return true;
    }

    void queryInventoryAsync(boolean querySkuDetails, List skus, OnQueryFinishedListener listener) {
        Inventory inventory = new Inventory();
        inventory.purchases.putAll(owned);
        for (Object sku : skus) {
            if (querySkuDetails && products.containsKey(sku)) {
                inventory.details.put((String) sku, products.get(sku));
            }
        }
        listener.onQueryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    void queryInventoryAsync(OnQueryFinishedListener listener) {
        queryInventoryAsync(false, new ArrayList(), listener);
    }

    void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, consume(purchase));
    }

    void consumeAsync(List purchases, OnConsumeMultiFinishedListener listener) {
        List results = new ArrayList();
        for (Object purchase : purchases) {
            results.add(consume((Purchase) purchase));
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    /**
     * A purchase that is owned is consumed; any other fails with response 8, not owned.
     */
    private IabResult consume(Purchase purchase) {
        if (owned.remove(purchase.getSku()) != null) {
            return new IabResult(0, "Successful consume of sku " + purchase.getSku());
        }
        return new IabResult(8, "Item not owned: " + purchase.getSku());
    }
}
