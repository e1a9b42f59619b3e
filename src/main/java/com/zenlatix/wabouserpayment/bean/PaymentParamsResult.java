package com.zenlatix.wabouserpayment.bean;

import java.util.Map;

/**
 * Read-only holder for a payment reply: a numeric game order id, the payment method, and a string
 * map of action info. It does not implement ToJson and only comes into being through its
 * constructor.
 */
public class PaymentParamsResult {
  long gameOrderId;
  String paymentMethod;
  Map<String,String> actionInfo;

  public PaymentParamsResult(long gameOrderId, String paymentMethod, Map<String, String> actionInfo) {
    this.gameOrderId = gameOrderId;
    this.paymentMethod = paymentMethod;
    this.actionInfo = actionInfo;
  }

  public Map<String, String> getActionInfo() {
    return actionInfo;
  }

  public long getGameOrderId() {
    return gameOrderId;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }
}
