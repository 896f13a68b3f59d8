/*
 * Hands the product details gathered by a query to the listener as an array, after owned
 * consumables are consumed.
 */
package unnamed;

import com.welletec.android.library.iab.ProductData;

import java.util.List;

class ProductDeliveryTask implements Runnable {

    final PurchaseQueryCallback parent;
    final List products;

    ProductDeliveryTask(PurchaseQueryCallback parent, List products) {
        this.parent   = parent;
        this.products = products;
    }

    @Override
    public void run() {
        // Passing a zero-length array lets toArray allocate one of the list's exact size.
        ProductData[] dataArray = (ProductData[]) products.toArray(new ProductData[0]);
        // Call the listener to report the products supported on the platform.
        parent.owner.listener.onProductsReceived(dataArray);
    }

}
