/*
 * Result of an automatic login: the game id, the numeric game account id, the login type string
 * and whether the account is new.
 */
package com.zenlatix.base.userpayment;

public class AutoLoginResult {
    long gameAccountId;
    String gameId;
    String loginType;
    boolean isNew;

    /**
     * The argument order is gameId then gameAccountId, unlike LoginResult, which starts with the
     * account id.
     */
    public AutoLoginResult(String gameId,long gameAccountId,String loginType,boolean isNew){
        this.gameId = gameId;
        this.gameAccountId = gameAccountId;
        this.loginType = loginType;
        this.isNew = isNew;
    }

    public long getGameAccountId() {
        return gameAccountId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isNew() {
        return isNew;
    }
}
