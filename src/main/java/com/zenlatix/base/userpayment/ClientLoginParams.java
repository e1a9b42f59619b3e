package com.zenlatix.base.userpayment;

import java.util.Map;

/**
 * What a login type gathers on the client for the server's login.
 */
public class ClientLoginParams {
    LOGIN_TYPE loginType;
    Map<String, String> params;

    public ClientLoginParams(LOGIN_TYPE loginType, Map<String, String> params) {
        this.loginType = loginType;
        this.params = params;
    }

    public LOGIN_TYPE getLoginType() {
        return loginType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
