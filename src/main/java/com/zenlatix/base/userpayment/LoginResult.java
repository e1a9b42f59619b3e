/*
 * Result of an explicit login: the numeric account id, the login type, the session token and
 * whether the account is new.
 */
package com.zenlatix.base.userpayment;

public class LoginResult {
    String sessionToken;
    long gameAccountId;
    String loginType;
    boolean isNew;

    /**
     * The order is account id, login type, token, isNew; the two String arguments can be swapped
     * and still compile, so match them carefully.
     */
    public LoginResult(long gameAccountId,String loginType,String sessionToken,boolean isNew){
        this.sessionToken = sessionToken;
        this.gameAccountId = gameAccountId;
        this.loginType = loginType;
        this.isNew = isNew;
    }

    public long getGameAccountId() {
        return gameAccountId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isNew() {
        return isNew;
    }

}
