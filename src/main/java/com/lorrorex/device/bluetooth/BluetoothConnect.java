/*
 * Finds Bluetooth card terminals and builds a controller for the chosen one. The receiver
 * registered in the constructor records each newly broadcast device once by address and reports it
 * to the listener. startDiscovery clears the list, starts scanning, and after five seconds on a
 * background thread cancels the scan and reports the full list. The caller then sets
 * deviceToConnect, calls initController to pick a controller from the device name, and calls
 * connectDevice. The listener must be set before discovery starts, because both the receiver and
 * startDiscovery call it without a null check.
 */
package com.lorrorex.device.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.lorrorex.device.IDeviceController;
import com.lorrorex.device.MainActivity;
import com.lorrorex.device.connect.AbstractDeviceConnect;
import com.lorrorex.device.hisense.m20.HisenseM20Controller;
import com.lorrorex.device.newland.me15.DeviceMe15Controller;
import com.lorrorex.device.newland.me30.DeviceMe30Controller;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.ixvazo.mpossdk.bluetooth.MposDevice;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BluetoothConnect extends AbstractDeviceConnect {

    private MainActivity mainActivity=new MainActivity();
    /**
     * Stays null until initController matches a known name. disconnect sets it back to null on a
     * background thread.
     */
    protected IDeviceController controller = null;

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, and startDiscovery checks for
     * that.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Written by the receiver on broadcast delivery and read by the scan timer thread.
     * getDiscoveredDevices returns this live list, not a copy.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<BluetoothDeviceContext>();
    private BluetoothDeviceContext deviceToConnect;
    private BluetoothListener bluetoothListener;
    private Object placeholderValue = 1;

    private final BroadcastReceiver discoveryReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only ACTION_FOUND is handled. When a device has no name, its address is used as the
            // name.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // De-duplicates by address. For example, two broadcasts for the same address add
                // one entry and call foundNewDeive once.
                if (!ifAddressExist(device.getAddress())) {
                    BluetoothDeviceContext tempDevice = new BluetoothDeviceContext(
                            (device.getName() == null) ? device.getAddress() : device.getName(), device.getAddress());
                    getDiscoveredDevices().add(tempDevice);
                    // 调用接口，传递对象
                    bluetoothListener.foundNewDeive(tempDevice);
                }
            }
        }
    };

    /**
     * Soft reference to the activity, so get() can return null once it is collected. That value is
     * what initController passes to each controller.
     */
    private SoftReference<Activity> softActivity;// 软引用

    public BluetoothConnect(Activity mainActivitytow) {

        softActivity = new SoftReference<Activity>(mainActivitytow);

        // reciever to discover devices
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mainActivitytow.registerReceiver(discoveryReciever, filter);
    }

    /**
     * Linear scan over the discovered list. addr must be non-null, because equals is called on it.
     */
    public boolean ifAddressExist(String addr) {
        boolean rev = false;
        for (BluetoothDeviceContext devcie : discoveredDevices) {
            if (addr.equals(devcie.address)) {
                rev = true;
                break;
            }
        }
        return rev;
    }

    public List<BluetoothDeviceContext> getDiscoveredDevices() {
        return discoveredDevices;
    }

    public BluetoothDeviceContext getDeviceToConnect() {
        return deviceToConnect;
    }

    public void setDeviceToConnect(BluetoothDeviceContext deviceToConnect) {
        this.deviceToConnect = deviceToConnect;
    }

    public BluetoothListener getBluetoothListener() {
        return bluetoothListener;
    }

    public void setBluetoothListener(BluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }

    public void startDiscovery() {
        // When Bluetooth is missing or off, only BT_CLOSED is reported, and the previous list is
        // kept.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            bluetoothListener.updateConnectState(BtConnectState.BT_CLOSED);
            return;
        }

        if (discoveredDevices != null) {
            discoveredDevices.clear();
        }
        // States are reported in the order BT_SEARCH_BEGIN, BT_SEARCHING, then BT_SEARCH_STOP
        // about five seconds later.
        bluetoothListener.updateConnectState(BtConnectState.BT_SEARCH_BEGIN);
        bluetoothAdapter.startDiscovery();
        bluetoothListener.updateConnectState(BtConnectState.BT_SEARCHING);

        // stop discovery after 5 seconds and report the devices found
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt is swallowed. The finally block still stops the scan, and the
                    // list is still reported.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                } finally {
                    bluetoothListener.updateConnectState(BtConnectState.BT_SEARCH_STOP);
                    bluetoothAdapter.cancelDiscovery();
                }
                // Runs on the timer thread, not the UI thread, so a listener that touches views
                // must switch threads itself.
                bluetoothListener.foundDeives(getDiscoveredDevices());
            }
        }).start();

    }

    /**
     * Runs synchronously on the caller's thread and reports CONNECTING, then CONN_SUCCESS or
     * CONN_FAILD. If initController left controller null, the NullPointerException is caught here
     * and CONN_FAILD is reported.
     */
    @Override
    public void connectDevice() {

        bluetoothListener.updateConnectState(BtConnectState.CONNECTING);

        try {
            controller.connect();
            bluetoothListener.updateConnectState(BtConnectState.CONN_SUCCESS);
        } catch (Exception e1) {
            e1.printStackTrace();
            bluetoothListener.updateConnectState(BtConnectState.CONN_FAILD);
        }
    }

    /**
     * Returns at once, so isControllerAlive may still be true right afterwards. CONN_BREAK is
     * reported even when no controller existed, and any exception, including one from the
     * listener, is dropped.
     */
    @Override
    public void disconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (controller != null) {
                        controller.disConnect();
                        controller = null;
                    }
                    bluetoothListener.updateConnectState(BtConnectState.CONN_BREAK);
                } catch (Exception e) {

                }
            }
        }).start();
    }

    @Override
    public IDeviceController getController() {
        return controller;
    }

    @Override
    public boolean isControllerAlive() {
        return controller != null;
    }

    @Override
    public void initController() {

        Log.d("13141314", "我进来了");

        // Maps a connection-close event to CUSTOMER_CLOSE on success or DEVICE_LINK_ERROR_CLOSE on
        // failure. The two checks are independent.
        DeviceEventListener<ConnectionCloseEvent> listener = new DeviceEventListener<ConnectionCloseEvent>() {
            @Override
            public void onEvent(ConnectionCloseEvent event, Handler arg1) {
                if (event.isSuccess()) {
                    bluetoothListener.updateConnectState(BtConnectState.CUSTOMER_CLOSE);
                }
                if (event.isFailed()) {
                    bluetoothListener.updateConnectState(BtConnectState.DEVICE_LINK_ERROR_CLOSE);
                }
            }
            @Override
            public Handler getUIHandler() {
                return null;
            }
        };

        // deviceToConnect must be set first, or this line throws a NullPointerException.
        String connectName=this.deviceToConnect.name;

        Log.d("initController ", "deviceToConnect blue address:" + deviceToConnect.name);


        // Case-sensitive substring match, tried in the order ME15, ME30, M20. A name matching
        // none, such as an address shown as the name, leaves controller null.
        if(connectName.indexOf("ME15")>=0){
            // The ME15 and ME30 controllers receive the close listener. The M20 branch does not,
            // so its link closures are not reported through it.
            this.controller = new DeviceMe15Controller(softActivity.get(), new BlueToothV100ConnParams(deviceToConnect.address), listener);
        }else if(connectName.indexOf("ME30")>=0){
            this.controller = new DeviceMe30Controller(softActivity.get(), new BlueToothV100ConnParams(deviceToConnect.address), listener);
        }else if(connectName.indexOf("M20")>=0){
            // The MposDevice gets the shown name and the address. A name like "ME20-1" contains
            // none of ME15, ME30 or M20, because its letters run M, E, 2, 0.
            MposDevice mposDevice=new MposDevice();
            mposDevice.setName(connectName);
            mposDevice.setAddress(deviceToConnect.address);
            this.controller = new HisenseM20Controller(softActivity.get(),mposDevice);
        }else{
            this.controller = null;
        }
    }

    /**
     * Returns the same receiver instance that the constructor registered.
     */
    public BroadcastReceiver getDiscoveryReciever() {
        return discoveryReciever;
    }

}
