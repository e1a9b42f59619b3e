package com.zenlatix.wabouserpayment.inter;

import android.app.Activity;

import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.userpayment.ILogin;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.wabouserpayment.impl.DeviceLogin;

public class ILoginFactory {
    /**
     * Returns the started login for the type, or null for a type this build does not carry.
     */
    public static ILogin getLogin(Activity activity, ZenlaTixConfig config, LOGIN_TYPE type) {
        ILogin login = null;
        if (type == LOGIN_TYPE.DEVICE) {
            login = new DeviceLogin();
        }
        if (login != null) {
            login.init(activity, config);
        }
        return login;
    }
}
