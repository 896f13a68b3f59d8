package com.welletec.android.library.iab;

/**
 * One product's details, as the engine receives them.
 */
public class ProductData {
    public String mId;
    public String mTitle;
    public String mDescription;
    public String mPrice;
}
