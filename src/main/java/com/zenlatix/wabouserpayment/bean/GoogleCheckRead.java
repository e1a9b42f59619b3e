package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

/**
 * Request body that carries a game id, system, pn, device id, an originalJson string and its
 * signature. toJson serializes the fields with Gson under their Java field names, so renaming a
 * field changes the JSON key the server receives. With Gson's default settings, null fields are
 * left out of the output.
 */
public class GoogleCheckRead implements ToJson {
  String gameId;
  String system;
  String pn;
  String deviceId;
  String originalJson;
  String signature;

  public GoogleCheckRead(String gameId, String system, String pn, String deviceId, String originalJson, String signature) {
    this.gameId = gameId;
    this.system = system;
    this.pn = pn;
    this.deviceId = deviceId;
    this.originalJson = originalJson;
    this.signature = signature;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getGameId() {
    return gameId;
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getPn() {
    return pn;
  }

  public String getSignature() {
    return signature;
  }

  public String getSystem() {
    return system;
  }

  @Override
  public String toJson() {
    return new Gson().toJson(this);
  }
}
