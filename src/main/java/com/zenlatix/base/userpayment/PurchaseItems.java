/*
 * Wraps the list of unconsumed purchase entries; newOne starts with an empty list.
 */
package com.zenlatix.base.userpayment;

import java.util.ArrayList;
import java.util.List;

public class PurchaseItems {
    List<UnconsumeItem> unconsumeItems;

    public PurchaseItems(List<UnconsumeItem> unconsumeItems){
        this.unconsumeItems = unconsumeItems;
    }

    public static PurchaseItems newOne(){
        List<UnconsumeItem> l = new ArrayList<>();
        return new PurchaseItems(l);
    }

    public List<UnconsumeItem> getUnconsumeItems() {
        return unconsumeItems;
    }

    /**
     * Sums the gameOrderId values into an order-independent fingerprint: orders 10 and 25 give 35,
     * an empty list gives 0, and different sets with the same sum give the same value.
     */
    public long toHashValue(){
        long ret = 0;
        for(UnconsumeItem item : unconsumeItems){
            ret += item.gameOrderId;
        }
        return ret;
    }
}
