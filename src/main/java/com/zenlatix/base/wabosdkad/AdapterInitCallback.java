/*
 * Signals that an ad adapter finished starting; initFinish carries no success flag.
 */
package com.zenlatix.base.wabosdkad;

public interface AdapterInitCallback {
    void initFinish();
}
