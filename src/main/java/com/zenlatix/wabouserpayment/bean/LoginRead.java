package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

import java.util.Map;

/**
 * Login request body: a login type and its key-value info, plus the device id, game id, system and
 * pn. toJson serializes the fields with Gson, which uses the field names as JSON keys, so renaming
 * a field changes the request format. With Gson's default settings, null fields such as an absent
 * loginInfo map are left out.
 */
public class LoginRead implements ToJson {
  String loginType;
  Map<String, String> loginInfo;
  String deviceId;
  String gameId;
  String system;
  String pn;

  public LoginRead(String loginType, Map<String, String> loginInfo, String deviceId, String gameId, String system, String pn) {
    this.loginType = loginType;
    this.loginInfo = loginInfo;
    this.deviceId = deviceId;
    this.gameId = gameId;
    this.system = system;
    this.pn = pn;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getGameId() {
    return gameId;
  }

  public Map<String, String> getLoginInfo() {
    return loginInfo;
  }

  public String getLoginType() {
    return loginType;
  }

  public String getPn() {
    return pn;
  }

  public String getSystem() {
    return system;
  }

  @Override
  public String toJson() {
    return new Gson().toJson(this);
  }
}
