package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

import java.util.Map;

/**
 * Payment request body naming an item id, a payment method, a cpOrderId and an optional map of
 * extra info. toJson serializes the fields with Gson under their field names, and with Gson's
 * defaults any null field is left out of the JSON.
 */
public class PaymentParamsRead implements ToJson {
  String itemId;
  String paymentMethod;
  String cpOrderId;
  Map<String, String> extraInfo;

  public PaymentParamsRead(String itemId, String paymentMethod, String cpOrderId, Map<String, String> extraInfo) {
    this.itemId = itemId;
    this.paymentMethod = paymentMethod;
    this.cpOrderId = cpOrderId;
    this.extraInfo = extraInfo;
  }

  public String getCpOrderId() {
    return cpOrderId;
  }

  public Map<String, String> getExtraInfo() {
    return extraInfo;
  }

  public String getItemId() {
    return itemId;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  @Override
  public String toJson() {
    return new Gson().toJson(this);
  }
}
