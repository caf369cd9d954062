package com.solneto.xbqcore.ui;

/** Gold-coin products (those of no feature) and orders for them. */
public class GoldCoinViewModel extends CommonProductViewModel {
    public void loadProducts() {
        loadProducts(null);
    }
}
