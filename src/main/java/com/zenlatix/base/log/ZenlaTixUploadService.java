/*
 * Static relay to a single ZenlaTixUploader set through setUploader. Until one is set, setUid is
 * ignored and log returns false, so earlier events are dropped rather than queued.
 */
package com.zenlatix.base.log;

import java.util.Map;

public class ZenlaTixUploadService {
    static ZenlaTixUploader instance;
    public static void setUploader(ZenlaTixUploader uploader){
        instance = uploader;
    }

    public static void setUid(String uid){
        if(instance != null){
            instance.setUid(uid);
        }
    }
    public static boolean log(String event, Map<String,String> values){
        if(instance != null){
            return instance.log(event,values);
        }else{
            return false;
        }

    }
}
