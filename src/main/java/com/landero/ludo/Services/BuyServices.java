/*
 * Hook for buying one product, identified by its id string.
 */
package com.landero.ludo.Services;

public interface BuyServices {
    void buyProduct(String productid);
}
