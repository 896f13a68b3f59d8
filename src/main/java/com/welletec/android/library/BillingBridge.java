package com.welletec.android.library;

import com.welletec.android.library.iab.NativeUse;

import java.util.ArrayList;
import java.util.List;

// Entry points shared between native code and the billing manager.
class BillingBridge {
    final BillingManager manager;

    BillingBridge(BillingManager owner) {
        manager = owner;
    }
    
    public native String b();

    // Op codes: 0 ready, 1 supported, 2 busy, 3 query products, 4 purchase, 5 restore.
    @NativeUse
    public boolean handleQuery(int op, Object data, int token) {
        // Any op not listed, and a query with no ids, returns false without touching the manager.
        boolean success = false;
        switch (op) {
            case 0: success = manager.isBillingReady(); break;
            case 1: success = manager.isInAppSupported(); break;
            case 2: success = manager.isBusy(); break;
            case 3: {
                // Op 3 requires data to be a String[]; token is passed to beginQuery as its second
                // argument, consumeUntilIndex.
                String[] ids = (String[]) data;
                if (ids.length > 0) {
                    List queryList = new ArrayList(ids.length);
                    for (int i = 0, count = ids.length; i < count; ++i) {
                        queryList.add(ids[i]);
                    }
                    success = manager.beginQuery(queryList, token);
                }
                break;
            }
            // Op 4 requires data to be a String SKU.
            case 4: success = manager.beginPurchase((String) data);
                break;
            case 5: success = manager.beginRestore();
                break;
            default:
                break;
        }
        return success;
    }

    public native void a(int op, Object data, boolean flag);
}
