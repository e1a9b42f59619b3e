/*
 * Builds a string map of login or payment details and sends it under a fixed event name through
 * ZenlaTixUploadService.log. Each upload method creates a fresh map, so the calls share no state.
 * WarpStartPaymentSDKCallback wraps a caller's SDKCallback<StartPaymentResult>: it logs a success
 * or failure event with the item and order ids, then passes the same result to the wrapped
 * callback. The two factory methods differ only in the pair of event names the wrapper logs, one
 * pair for the regular start-payment path and one for the one-step path.
 */
package com.zenlatix.wabouserpayment;

import com.zenlatix.base.log.ZenlaTixUploadService;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.StartPaymentResult;
import com.zenlatix.base.userpayment.State;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class EventName {

    /**
     * These string values are the event names that are uploaded; they are private, so only this
     * class's methods emit them.
     */
    private static String CLIENT_REG = "CLIENT_REG";
    private static String CLIENT_LOGIN = "CLIENT_LOGIN";
    private static String CLIENT_START_PAYMENT = "CLIENT_START_PAYMENT";
    private static String CLIENT_CLICK_PAYMENT = "CLIENT_CLICK_PAYMENT";
    private static String CLIENT_CONSUME_ITEM = "CLIENT_CONSUME_ITEM";
    private static String CLIENT_PAYMENT_QUERYSUB_FAIL = "CLIENT_PAYMENT_QUERYSUB_FAIL";
    private static String CLIENT_START_PAYMENT_SUCCESS = "CLIENT_START_PAYMENT_SUCCESS";
    private static String CLIENT_START_PAYMENT_FAIL = "CLIENT_START_PAYMENT_FAIL";

    private static String CLIENT_LOGIN_FAIL = "CLIENT_LOGIN_FAIL";
    private static String CLIENT_PAYMENT_CHECK_FAIL = "CLIENT_PAYMENT_CHECK_FAIL";
    private static String CLIENT_PAYMENT_GAMEORDERID_MISS = "CLIENT_PAYMENT_GAMEORDERID_MISS";
    private static String CLIENT_UNKNOW_EXCEPTION = "CLIENT_UNKNOW_EXCEPTION";
    private static String CLIENT_HOST_HEALTH = "CLIENT_HOST_HEALTH";
    private static String CLIENT_ONESTEP_PAYMENT = "CLIENT_ONESTEP_PAYMENT";
    private static String CLIENT_ONESTEP_PAYMENT_SUCCESS = "CLIENT_ONESTEP_PAYMENT_SUCCESS";
    private static String CLIENT_ONESTEP_PAYMENT_FAIL = "CLIENT_ONESTEP_PAYMENT_FAIL";
    private static String CLIENT_METHOD_PAYMENT_START = "CLIENT_METHOD_PAYMENT_START";

    public static void uploadRegister(String loginType){
        Map<String,String> map = new HashMap<>();
        map.put("loginType",loginType);
        ZenlaTixUploadService.log(EventName.CLIENT_REG,map);
    }
   
    public static void uploadLogin(String relogin,String loginType){
        Map<String,String> map = new HashMap<>();
        map.put("relogin",relogin);
        map.put("loginType",loginType);
        ZenlaTixUploadService.log(EventName.CLIENT_LOGIN,map);
    }

    public static void uploadStartPayment(String itemId,String cpOrderId){
        Map<String,String> map = new HashMap<>();
        map.put("itemId",itemId);
        map.put("cpOrderId",cpOrderId);
        ZenlaTixUploadService.log(EventName.CLIENT_START_PAYMENT,map);
    }

    public static void uploadOneStepPay(String itemId,String cpOrderId){
        Map<String,String> map = new HashMap<>();
        map.put("itemId",itemId);
        map.put("cpOrderId",cpOrderId);
        ZenlaTixUploadService.log(EventName.CLIENT_ONESTEP_PAYMENT,map);
    }

    public static void uploadMethodPaymentStart(String itemId, String cpOrderId,String paymentMethod,String productId,long gameOrderId){
        Map<String,String> map = new HashMap<>();
        map.put("itemId",itemId);
        map.put("cpOrderId",cpOrderId);
        map.put("paymentMethod",paymentMethod);
        map.put("productId",productId);
        // The numeric order id is sent as a decimal string, for example 42 becomes "42".
        map.put("gameOrderId",Long.toString(gameOrderId));
        ZenlaTixUploadService.log(EventName.CLIENT_METHOD_PAYMENT_START,map);
    }

    public static void uploadClickPayment(String itemId, String cpOrderId,String paymentMethod,String productId){
        Map<String,String> map = new HashMap<>();
        map.put("itemId",itemId);
        map.put("cpOrderId",cpOrderId);
        map.put("paymentMethod",paymentMethod);
        map.put("productId",productId);
        ZenlaTixUploadService.log(EventName.CLIENT_CLICK_PAYMENT,map);
    }

    public static void uploadComsumeItem(long gameOrderId){
        Map<String,String> map = new HashMap<>();
        map.put("gameOrderId",Long.toString(gameOrderId));
        ZenlaTixUploadService.log(EventName.CLIENT_CONSUME_ITEM,map);
    }


    /**
     * State supplies the numeric code and the message; login failures and payment-check failures
     * upload the same two fields.
     */
    public static void uploadQuerySubCheckFail(State state){
        Map<String,String> map = new HashMap<>();
        map.put("code",Integer.toString(state.getCode()));
        map.put("msg",state.getMsg());
        ZenlaTixUploadService.log(EventName.CLIENT_PAYMENT_QUERYSUB_FAIL,map);
    }

    public static void uploadLoginFail(String relogin,LOGIN_TYPE loginType,State state){
        Map<String,String> map = new HashMap<>();
        map.put("relogin",relogin);
        // The enum constant's name is sent, and a null loginType throws here before anything is
        // uploaded.
        map.put("loginType",loginType.name());
        map.put("code",Integer.toString(state.getCode()));
        map.put("msg",state.getMsg());
        ZenlaTixUploadService.log(EventName.CLIENT_LOGIN_FAIL,map);
    }

    public static void uploadPaymentCheckFail(State state){
        Map<String,String> map = new HashMap<>();
        map.put("code",Integer.toString(state.getCode()));
        map.put("msg",state.getMsg());
        ZenlaTixUploadService.log(EventName.CLIENT_PAYMENT_CHECK_FAIL,map);
    }

    /**
     * The raw purchase JSON is included so a purchase that lacks a game order id can be traced
     * from the uploaded event.
     */
    public static void uploadPaymentGameOrderIdMiss(String transactionId,String oriJson,String profileId){
        Map<String,String> map = new HashMap<>();
        map.put("profileId",profileId);
        map.put("transactionId",transactionId);
        map.put("oriJson",oriJson);
        ZenlaTixUploadService.log(EventName.CLIENT_PAYMENT_GAMEORDERID_MISS,map);
    }

    /**
     * The full stack trace is printed into a StringWriter through a PrintWriter and flushed before
     * being read; msg is null for an exception created without a message.
     */
    public static void uploadException(Exception e){
        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        e.printStackTrace(pw);
        pw.flush();
        String logString = errors.toString();
        Map<String,String> map = new HashMap<>();
        map.put("msg",e.getMessage());
        map.put("stack",logString);
        ZenlaTixUploadService.log(EventName.CLIENT_UNKNOW_EXCEPTION,map);
    }

    /**
     * isHealth is sent as "true" or "false", alongside the response body or the error message.
     */
    public static void uploadHostHealth(boolean isHealth,String msg){
        Map<String,String> map = new HashMap<>();
        map.put("isHealth",Boolean.toString(isHealth));
        map.put("msg",msg);
        ZenlaTixUploadService.log(EventName.CLIENT_HOST_HEALTH,map);
    }

    /**
     * Event names are supplied by the factory methods below, so one class serves both the regular
     * path and the one-step path.
     */
    public static class WarpStartPaymentSDKCallback implements SDKCallback<StartPaymentResult>{

        String itemId;
        String cpOrderId;
        SDKCallback<StartPaymentResult> input;
        String successName;
        String failName;

        public WarpStartPaymentSDKCallback(String itemId, String cpOrderId, SDKCallback<StartPaymentResult> input,String successName, String failName) {
            this.itemId = itemId;
            this.cpOrderId = cpOrderId;
            this.input = input;
            this.successName = successName;
            this.failName = failName;
        }

        /**
         * The event is logged before the wrapped callback runs, so if the upload throws, the
         * caller's fail is never reached.
         */
        @Override
        public void fail(State state) {
            Map<String,String> map = new HashMap<>();
            map.put("itemId",itemId);
            map.put("cpOrderId",cpOrderId);
            map.put("code",Integer.toString(state.getCode()));
            map.put("msg",state.getMsg());
            ZenlaTixUploadService.log(this.failName,map);
            this.input.fail(state);
        }

        @Override
        public void success(StartPaymentResult startPaymentResult) {
            Map<String,String> map = new HashMap<>();
            map.put("itemId",itemId);
            map.put("cpOrderId",cpOrderId);
            map.put("gameOrderId",Long.toString(startPaymentResult.getGameOrderId()));
            ZenlaTixUploadService.log(this.successName,map);
            this.input.success(startPaymentResult);
        }

    }

    /**
     * Wraps with the regular start-payment success and failure names.
     */
    public static SDKCallback<StartPaymentResult> warpStartPaymentCallback(String itemId, String cpOrderId,SDKCallback<StartPaymentResult> sdkcallback){
        return new WarpStartPaymentSDKCallback(itemId,cpOrderId,sdkcallback,CLIENT_START_PAYMENT_SUCCESS,CLIENT_START_PAYMENT_FAIL);
    }

    /**
     * Wraps with the one-step payment success and failure names.
     */
    public static SDKCallback<StartPaymentResult> warpOneStepPaymentCallback(String itemId, String cpOrderId,SDKCallback<StartPaymentResult> sdkcallback){
        return new WarpStartPaymentSDKCallback(itemId,cpOrderId,sdkcallback,CLIENT_ONESTEP_PAYMENT_SUCCESS,CLIENT_ONESTEP_PAYMENT_FAIL);
    }
}
