/*
 * Holds the product id of the configuration that ConfConfig.readClientConfig returns.
 */
package com.drabefen.nativeapi.adaptor;

public class ClientConfig {
    public String productID;    // 产品ID
}
