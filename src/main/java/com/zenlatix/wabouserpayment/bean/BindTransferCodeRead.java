/*
 * Transfer-code bind request; Gson writes transferCode by name and, by default, drops it when
 * null.
 */
package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

public class BindTransferCodeRead implements ToJson {
  String transferCode;

  public BindTransferCodeRead(String transferCode) {
    this.transferCode = transferCode;
  }

  @Override
  public String toJson() {
    return new Gson().toJson(this);
  }
}
