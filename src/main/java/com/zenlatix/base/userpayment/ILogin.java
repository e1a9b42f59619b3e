/*
 * A login type's client side: init receives the activity and config, and getLoginParams reports a
 * ClientLoginParams or a failing State through the callback.
 */
package com.zenlatix.base.userpayment;

import android.app.Activity;

import com.zenlatix.base.ZenlaTixConfig;

public interface ILogin {
    void init(Activity activity, ZenlaTixConfig config);

    void getLoginParams(SDKCallback<ClientLoginParams> callback);
}
