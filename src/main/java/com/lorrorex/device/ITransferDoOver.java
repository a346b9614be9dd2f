/*
 * Callback passed to startTransfer, which receives the SwipeResultEntity when reading finishes.
 */
package com.lorrorex.device;

import com.lorrorex.device.entity.SwipeResultEntity;

public interface ITransferDoOver {
    void isTransferSuccessOver(SwipeResultEntity swipeResultEntity);
}
