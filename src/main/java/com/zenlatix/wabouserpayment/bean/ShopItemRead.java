package com.zenlatix.wabouserpayment.bean;

import com.google.gson.Gson;
import com.zenlatix.wabouserpayment.inter.ToJson;

/**
 * Request body that carries only a game id, system and pn. toJson serializes them with Gson under
 * these field names, and leaves out any that are null.
 */
public class ShopItemRead implements ToJson {
  String gameId;
  String system;
  String pn;

  public ShopItemRead(String gameId, String system, String pn) {
    this.gameId = gameId;
    this.system = system;
    this.pn = pn;
  }

  public String getGameId() {
    return gameId;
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
