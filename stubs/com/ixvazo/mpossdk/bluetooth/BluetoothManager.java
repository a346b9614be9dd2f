// Stand-in for the M20 reader's Bluetooth link (no real device): opens the link to a reader by its Bluetooth
// address. The host's android.bluetooth.BluetoothAdapter stands for the radio: a connect succeeds when
// the adapter is on and the address is a valid Bluetooth address; the reader answering on the link
// is the in-memory one behind command.Channel.
package com.ixvazo.mpossdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class BluetoothManager {

    private static final BluetoothManager INSTANCE = new BluetoothManager();

    private volatile String connectedAddress;
    private volatile ConnectLostListener lostListener;
    private volatile int searchCount;

    private BluetoothManager() {
    }

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    private static BluetoothAdapter adapter() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        return (a != null && a.isEnabled()) ? a : null;
    }

    /** Opens the link; the listener hears the outcome before this returns. */
    public void connect(Context context, String mac, ConnectListener listener) {
        boolean ok = adapter() != null && mac != null && BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase());
        connectedAddress = ok ? mac.toUpperCase() : null;
        if (listener != null) {
            listener.connectStatus(ok);
        }
    }

    /** Reports the readers paired with the host, then the end of the search after seconds. */
    public void startSearch(Context context, final int seconds, final SearchListener listener) {
        final int search = ++searchCount;
        final BluetoothAdapter a = adapter();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (a != null) {
                    for (BluetoothDevice d : a.getBondedDevices()) {
                        if (search == searchCount) {
                            listener.onDeviceFound(d);
                        }
                    }
                }
                try {
                    Thread.sleep(seconds * 1000L);
                } catch (InterruptedException e) {
                }
                if (search == searchCount) {
                    listener.onSearchFinished();
                }
            }
        }, "bt-search").start();
    }

    public void stopSearch() {
        searchCount++;
    }

    public void close() {
        connectedAddress = null;
    }

    public void setLostListener(ConnectLostListener listener) {
        this.lostListener = listener;
    }

    /** Whether the link is open; a link whose adapter was turned off is lost. */
    public boolean isConnected() {
        if (connectedAddress != null && adapter() == null) {
            connectedAddress = null;
            ConnectLostListener l = lostListener;
            if (l != null) {
                l.onConnectLost();
            }
        }
        return connectedAddress != null;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter a = adapter();
        return a == null ? Collections.<BluetoothDevice>emptySet() : a.getBondedDevices();
    }

    /** Address of the reader at the other end of the open link, or null. */
    public String getConnectedAddress() {
        return isConnected() ? connectedAddress : null;
    }
}
