/*
 * Game id and account id returned when asking for the bound transfer code; they are set by the
 * constructor, and there are no setters.
 */
package com.zenlatix.base.userpayment;

public class GetBindTransferCodeResult {
    String gameId;
    long gameAccountId;

    public GetBindTransferCodeResult(String gameId, long gameAccountId){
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
