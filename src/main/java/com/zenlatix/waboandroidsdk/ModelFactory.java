/*
 * Loads optional modules by class name, in array order. Each class that is present is created with
 * its no-argument constructor, cast to ModuleInit, and given the activity, config and device info.
 * A missing class is logged and skipped, so a module can be left out without code changes.
 */
package com.zenlatix.waboandroidsdk;

import android.app.Activity;
import android.util.Log;

import com.zenlatix.base.ModuleInit;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;

public class ModelFactory {
    /**
     * 统计
     */
    static String[] classNames = new String[] {
            "com.zenlatix.wabofirebase.FirebaseMainModule",
            "com.zenlatix.wabofacebook.FacebookThirdUploadLogger",  "com.zenlatix.wabofacebook.FacebookShareImpl",
            "com.zenlatix.wabobugly.ZenlaTixBugly",
    };
    public static void initAll(Activity activity, ZenlaTixConfig zenlaTixConfig, WaboStaticInfo androidInfo) {
        for(String className: classNames){
            try
            {
                Class<?> cls = Class.forName(className);
                Log.d(WaboAndroidSDK.LOG_TAG,"ModelFactory found class with:" + className);
                // Only the three listed reflection exceptions are caught. A class that is not a
                // ModuleInit, or an exception thrown by a constructor or by init, stops the loop
                // and passes to the caller.
                ModuleInit m = (ModuleInit) cls.newInstance();
                m.init(activity,zenlaTixConfig,androidInfo);
            } catch (ClassNotFoundException e) {
                Log.d(WaboAndroidSDK.LOG_TAG,"ModelFactory not found class with:" + className);
            } catch (IllegalAccessException e) {
                Log.e(WaboAndroidSDK.LOG_TAG,"ModelFactory catch IllegalAccessException with:" + className);
            } catch (InstantiationException e) {
                Log.e(WaboAndroidSDK.LOG_TAG,"ModelFactory catch InstantiationException with:" + className);
            }
        }
    }

}
