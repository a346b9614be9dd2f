// Stand-in for the M20 reader's Bluetooth link (no real device): hears of readers found by a search.
package com.ixvazo.mpossdk.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface SearchListener {

    void onDeviceFound(BluetoothDevice device);

    void onSearchFinished();
}
