/*
 * Holds one transfer code, set by the constructor and read through getTransferCode.
 */
package com.zenlatix.base.userpayment;

public class GenerateTransferCodeResult {
    String transferCode;

    public GenerateTransferCodeResult(String transferCode) {
        this.transferCode = transferCode;
    }

    public String getTransferCode() {
        return transferCode;
    }
}
