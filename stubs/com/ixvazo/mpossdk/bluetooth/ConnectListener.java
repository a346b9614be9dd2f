// Stand-in for the M20 reader's Bluetooth link (no real device): hears whether a connect succeeded.
package com.ixvazo.mpossdk.bluetooth;

public interface ConnectListener {

    void connectStatus(boolean status);
}
