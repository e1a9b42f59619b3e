/*
 * Subscription query by transaction ids; Gson writes the list as a JSON array, such as
 * {"transactionIds":["a","b"]}, and omits a null list.
 */
package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

import java.util.List;

public class GoogleQuerySubRead implements ToJson {
  List<String> transactionIds;

  public GoogleQuerySubRead(List<String> transactionIds) {
    this.transactionIds = transactionIds;
  }

  @Override
  public String toJson() {
    return new Gson().toJson(this);
  }
}
