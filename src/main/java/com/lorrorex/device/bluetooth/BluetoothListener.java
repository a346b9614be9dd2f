/*
 * Callbacks from BluetoothConnect for state changes, each newly found device, and the full list
 * when a scan ends.
 */
package com.lorrorex.device.bluetooth;

import java.util.List;

/**
 * 提供listent 回调
 */
public interface BluetoothListener {
	//更新蓝牙连接状态
	void updateConnectState(BtConnectState btConnectState);
	void foundDeives(List<BluetoothDeviceContext> discoveredDevices);
    void foundNewDeive(BluetoothDeviceContext discoveredDevice);
}
