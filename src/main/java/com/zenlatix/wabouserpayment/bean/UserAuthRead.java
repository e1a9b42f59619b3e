package com.zenlatix.wabouserpayment.bean;

import com.zenlatix.wabouserpayment.inter.ToJson;

/**
 * Request without fields: the session token in the URL says everything.
 */
public class UserAuthRead implements ToJson {
  @Override
  public String toJson() {
    return "{}";
  }
}
