/*
 * Mutable account profile: game id, game account id and the list of linked platform accounts, each
 * filled by a setter.
 */
package com.zenlatix.base.userpayment;

import java.util.List;

public class UserInfoResult {
    String gameId;
    /**
     * Held as a String here, while the other result types keep gameAccountId as a long, so convert
     * before comparing the two.
     */
    String gameAccountId;
    List<PlatformAccountInfo> loginInfo;

    public String getGameAccountId() {
        return gameAccountId;
    }

    public String getGameId() {
        return gameId;
    }

    public List<PlatformAccountInfo> getLoginInfo() {
        return loginInfo;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLoginInfo(List<PlatformAccountInfo> loginInfo) {
        this.loginInfo = loginInfo;
    }
}
