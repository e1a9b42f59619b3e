/*
 * One unconsumed order entry, holding its game order id, item id, create and purchase times, and a
 * status code.
 */
package com.zenlatix.base.userpayment;

import java.util.Objects;

public class UnconsumeItem {
    long gameOrderId;
    String itemId;
    long createTime;
    long purchaseTime;
    int status;
    public UnconsumeItem(long gameOrderId, String itemId, long createTime, long purchaseTime, int status){
        this.gameOrderId = gameOrderId;
        this.itemId = itemId;
        this.createTime = createTime;
        this.purchaseTime = purchaseTime;
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getGameOrderId() {
        return gameOrderId;
    }

    public String getItemId() {
        return itemId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Objects.hash mixes all five fields; equals is inherited from Object, so equality of two
     * entries stays by identity.
     */
    @Override
    public int hashCode() {
        return Objects.hash(gameOrderId,itemId,createTime,purchaseTime,status);
    }
}
