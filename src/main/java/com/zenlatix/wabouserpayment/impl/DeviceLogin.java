/*
 * Device-based login. init does nothing, and getLoginParams synchronously reports a DEVICE login
 * whose only parameter, "deviceId", comes from the SDK context's static info.
 */
package com.zenlatix.wabouserpayment.impl;

import android.app.Activity;

import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.userpayment.ClientLoginParams;
import com.zenlatix.base.userpayment.ILogin;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.wabouserpayment.UserPaymentSDKContext;

import java.util.HashMap;
import java.util.Map;

public class DeviceLogin implements ILogin {
    /**
     * Static, so every ClientLoginParams built by any instance carries this type.
     */
    private static LOGIN_TYPE loginType = LOGIN_TYPE.DEVICE;

    @Override
    public void init(Activity activity, ZenlaTixConfig config) {

    }

    @Override
    public void getLoginParams(SDKCallback<ClientLoginParams> callback) {
        // A new map is built on each call, so callers get their own parameter map.
        Map<String, String> param = new HashMap<String, String>();
        param.put("deviceId", UserPaymentSDKContext.instance.getWaboStaticInfo().deviceid);
        callback.success(new ClientLoginParams(loginType, param));
    }
}
