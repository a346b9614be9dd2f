// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): binds to a reader by its Bluetooth address.
// The host's android.bluetooth.BluetoothAdapter stands for the radio: a connect succeeds when the
// adapter is on and the address is a valid Bluetooth address; there is no real link.
package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;

public class DeviceManager {

    /** The one driver this stand-in has: the ME3x readers (ME15, ME30). */
    private static final String ME3X_DRIVER = "com.newland.me.ME3xDriver";

    private String driver;
    private DeviceConnParams params;
    private DeviceEventListener<ConnectionCloseEvent> closeListener;
    private Device device;

    DeviceManager() {
    }

    /** Sets the driver and reader to use; an open link to another reader is closed first. */
    public synchronized void init(Context context, String driver, DeviceConnParams params,
                                  DeviceEventListener<ConnectionCloseEvent> closeListener) {
        if (device != null && (params == null || !device.getAddress().equalsIgnoreCase(params.getAddress()))) {
            disconnect();
        }
        this.driver = driver;
        this.params = params;
        this.closeListener = closeListener;
    }

    public synchronized void connect() {
        if (!ME3X_DRIVER.equals(driver) || params == null) {
            throw new DeviceRTException(1001, "device manager not initialised with a known driver: " + driver);
        }
        if (device != null && device.isAlive()) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new DeviceOutofLineException("bluetooth is off");
        }
        String address = params.getAddress();
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address.toUpperCase())) {
            throw new DeviceOutofLineException("no reader at " + address);
        }
        device = new Device(address.toUpperCase());
    }

    /** Closes the link; the close listener hears of it (success: closed on purpose). */
    public void disconnect() {
        Device d;
        DeviceEventListener<ConnectionCloseEvent> l;
        synchronized (this) {
            d = device;
            l = closeListener;
            device = null;
        }
        if (d == null) {
            return;
        }
        d.close();
        if (l != null) {
            Device.deliver(l, new ConnectionCloseEvent(true, null));
        }
    }

    public void destroy() {
        disconnect();
        synchronized (this) {
            driver = null;
            params = null;
            closeListener = null;
        }
    }

    /** The connected reader, or null when there is no link. */
    public synchronized Device getDevice() {
        return device;
    }
}
