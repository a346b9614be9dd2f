// Stand-in for the M20 reader's Bluetooth link (no real device): hears that an open link was lost (the host's
// Bluetooth adapter was turned off).
package com.ixvazo.mpossdk.bluetooth;

public interface ConnectLostListener {

    void onConnectLost();
}
