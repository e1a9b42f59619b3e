/*
 * List of one-time items that keeps only the first item added for each itemId.
 */
package com.zenlatix.base.userpayment;

import java.util.ArrayList;
import java.util.List;

public class OneTimeItemList {
    List<OneTimeItem> oneTimeItems = new ArrayList<>();
    /**
     * A linear scan compares itemId with equals; a later item with an existing id is ignored.
     */
    public void addItem(OneTimeItem item){
        for(OneTimeItem t : oneTimeItems){
            if(t.itemId.equals(item.itemId)){
                return;
            }
        }
        oneTimeItems.add(item);
    }

    /**
     * Returns the stored list itself, so adding to it directly skips the duplicate check.
     */
    public List<OneTimeItem> getOneTimeItems() {
        return oneTimeItems;
    }
}
