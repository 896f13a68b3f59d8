/*
 * Declares an in-app billing provider's operations: setup against an activity with a request code
 * and public key, disposal, forwarded activity results, availability and restore support checks,
 * product queries, purchases and restores.
 */
package com.welletec.android.library.iab;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * An in-app billing provider; its results go to an IabListener.
 */
public interface IabProvider {
    void setup(Activity activity, int requestCode, String base64PublicKey);

    void dispose();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean isAvailable();

    boolean supportsRestore();

    boolean requestProducts(List skuList, int consumeUntilIndex);

    boolean purchase(String item);

    boolean restorePurchases();
}
