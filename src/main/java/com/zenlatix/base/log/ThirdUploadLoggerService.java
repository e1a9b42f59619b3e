/*
 * Fans each analytics call out to every registered ThirdUploadLogger, in registration order,
 * passing the arguments unchanged. With no loggers registered, every call does nothing.
 */
package com.zenlatix.base.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThirdUploadLoggerService {
    /**
     * Static list shared by all methods; it only grows, as there is no way to remove a logger.
     */
    static List<ThirdUploadLogger> loggers = new ArrayList<>();
    public static void logCustom(String eventName, Map<String,String> params){
        for(ThirdUploadLogger logger:loggers){
            logger.logCustom(eventName,params);
        }
    }

    /**
     * There is no duplicate check: the same logger added twice is called twice for each event.
     */
    public static void addThirdUploadLogger(ThirdUploadLogger logger){
        loggers.add(logger);
    }

    public static void registerEvent(){
        for(ThirdUploadLogger logger:loggers){
            logger.registerEvent();
        }
    }
    public static void login(){
        for(ThirdUploadLogger logger:loggers){
            logger.login();
        }
    }
    public static void gameStart(){
        for(ThirdUploadLogger logger:loggers){
            logger.gameStart();
        }
    }
    /**
     * Price, currency code and item id are forwarded exactly as given; initCheckout, purchase and
     * subscription use the same three arguments.
     */
    public static void addToCart(double price, String currencyCode, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.addToCart(price,currencyCode,itemId);
        }
    }

    public static void initCheckout(double price, String currencyCode, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.initCheckout(price,currencyCode,itemId);
        }
    }
    public static void purchase(double price, String currencyCode, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.purchase(price,currencyCode,itemId);
        }
    }
    public static void subscription(double price, String currencyCode, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.subscription(price,currencyCode,itemId);
        }
    }
    /**
     * Ad impression details and revenue go to each logger in this argument order; keep it in step
     * with ThirdUploadLogger.adShow.
     */
    public static void adShow(String adType, String adPlatform, String network, String adFormat, String unitId, double revenue){
        for(ThirdUploadLogger logger:loggers){
            logger.adShow(adType,adPlatform,network,adFormat,unitId,revenue);
        }
    }
    public static void level(int level){
        for(ThirdUploadLogger logger:loggers){
            logger.level(level);
        }
    }
}
