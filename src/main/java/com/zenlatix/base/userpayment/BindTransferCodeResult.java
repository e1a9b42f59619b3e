/*
 * Game id and account id returned after binding a transfer code; they are set by the constructor,
 * and there are no setters.
 */
package com.zenlatix.base.userpayment;

public class BindTransferCodeResult {
    String gameId;
    long gameAccountId;

    public BindTransferCodeResult(String gameId,long gameAccountId){
        this.gameId = gameId;
        this.gameAccountId = gameAccountId;
    }

    public long getGameAccountId() {
        return gameAccountId;
    }

    public String getGameId() {
        return gameId;
    }

}
