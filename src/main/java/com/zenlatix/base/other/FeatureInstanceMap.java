/*
 * Process-wide registry of feature objects keyed by name in a ConcurrentHashMap.
 * getFacebookShareInstance looks up the "FacebookShare" key and casts, so an object of another
 * type stored there would throw a ClassCastException.
 */
package com.zenlatix.base.other;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureInstanceMap {
    static Map<String, Object> instances = new ConcurrentHashMap<>();
    public static void setInstance(String name, Object instance){
        instances.put(name,instance);
    }

    public static FacebookShare getFacebookShareInstance(){
        Object obj = instances.get("FacebookShare");
        if(obj != null){
            return (FacebookShare)obj;
        }
        return null;
    }
}
