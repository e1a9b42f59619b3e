/*
 * Request body carrying a login type and its key-value login info. Gson serializes the fields
 * under their own names, and by default it leaves out null fields.
 */
package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

import java.util.Map;

public class BindRead implements ToJson {
  String loginType;
  Map<String, String> loginInfo;

  public BindRead(String loginType, Map<String, String> loginInfo) {
    this.loginType = loginType;
    this.loginInfo = loginInfo;
  }

  public Map<String, String> getLoginInfo() {
    return loginInfo;
  }

  public String getLoginType() {
    return loginType;
  }

  @Override
  public String toJson() {
    return new Gson().toJson(this);
  }
}
