package com.zenlatix.base.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends each event to every registered logger in the order they were added. With no loggers
 * registered, every call does nothing.
 */
public class ThirdUploadLoggerService {
    static List<ThirdUploadLogger> loggers = new ArrayList<>();
    public static void logCustom(String eventName, Map<String,String> params){
        for(ThirdUploadLogger logger:loggers){
            logger.logCustom(eventName,params);
        }
    }

    /**
     * Duplicates are not filtered, so a logger added twice receives every event twice.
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
    public static void addToCart(double currency, String currencyId, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.addToCart(currency,currencyId,itemId);
        }
    }

    public static void initCheckout(double currency, String currencyId, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.initCheckout(currency,currencyId,itemId);
        }
    }
    public static void purchase(double currency, String currencyId, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.purchase(currency,currencyId,itemId);
        }
    }
    public static void subscription(double currency, String currencyId, String itemId){
        for(ThirdUploadLogger logger:loggers){
            logger.subscription(currency,currencyId,itemId);
        }
    }
    /**
     * Parameter order is mediationType, unitId, adType. ZenlaTixEvent.LogAdShow takes adType before
     * unitId.
     */
    public static void adShow(String mediationType, String unitId, String adType, String adPlatform, String network, double currency){
        for(ThirdUploadLogger logger:loggers){
            logger.adShow(mediationType,unitId,adType,adPlatform,network,currency);
        }
    }
    public static void level(int level){
        for(ThirdUploadLogger logger:loggers){
            logger.level(level);
        }
    }
}
