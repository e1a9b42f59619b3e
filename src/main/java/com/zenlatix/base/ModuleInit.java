package com.zenlatix.base;

import android.app.Activity;

/**
 * An optional module that ModelFactory finds by name and starts.
 */
public interface ModuleInit {
    void init(Activity activity, ZenlaTixConfig config, WaboStaticInfo info);
}
