/*
 * Starts the Firebase integration when the module system calls init: analytics logging first, then
 * the push-token upload, then the remote-config fetch, each through its singleton.
 */
package com.zenlatix.wabofirebase;

import android.app.Activity;

import com.zenlatix.base.ModuleInit;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;

public class FirebaseMainModule implements ModuleInit {
    @Override
    public void init(Activity activity, ZenlaTixConfig config, WaboStaticInfo info) {
        FirebaseThirdUploadLogger.instace.init(activity);
        WaboPush.instance.init(activity);
        FirebaseOnlineParams.instance.init(activity);

    }
}
