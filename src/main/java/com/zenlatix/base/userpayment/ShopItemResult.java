/*
 * Wraps the shop item list that the config's itemResult holds Base64-encoded; the list is stored
 * as given.
 */
package com.zenlatix.base.userpayment;

import java.util.List;

public class ShopItemResult {
    List<ShopItem> items;

    public ShopItemResult(List<ShopItem> items) {
        this.items = items;
    }

    public List<ShopItem> getItems() {
        return items;
    }
}
