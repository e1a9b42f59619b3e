package com.zenlatix.wabouserpayment.bean;

/**
 * The server's answer to a purchase check.
 */
public class GoogleCheckResult {
  long gameOrderId;
  String itemId;

  public long getGameOrderId() {
    return gameOrderId;
  }

  public String getItemId() {
    return itemId;
  }
}
