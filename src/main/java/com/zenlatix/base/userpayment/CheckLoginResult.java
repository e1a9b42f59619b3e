/*
 * Mutable holder for the game id and account id of a login check, filled through setters; until
 * they are set, gameId is null and gameAccountId is 0.
 */
package com.zenlatix.base.userpayment;

public class CheckLoginResult {
    String gameId;
    long gameAccountId;

    public long getGameAccountId() {
        return gameAccountId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameAccountId(long gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
