package com.welletec.android.library;

import com.welletec.android.library.iab.ProductData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine's side of BillingBridge (see ShadowGateway): b() gives a
 * placeholder key, and each result the engine receives is logged with its op code.
 */
@Implements(BillingBridge.class)
public class ShadowBillingBridge {

    @Implementation
    protected String b() {
        return "PLACEHOLDER_PUBLIC_KEY";
    }

    /**
     * ProductData arrays are logged as their product ids.
     */
    @Implementation
    protected void a(int op, Object data, boolean flag) {
        if (data instanceof ProductData[]) {
            ProductData[] products = (ProductData[]) data;
            String[] ids = new String[products.length];
            for (int i = 0; i < ids.length; ++i) {
                ids[i] = products[i].mId;
            }
            data = ids;
        }
        ShadowGateway.log("billingResult", op, data, flag);
    }
}
