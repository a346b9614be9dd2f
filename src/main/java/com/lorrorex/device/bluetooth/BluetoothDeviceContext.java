/*
 * Holds a discovered device's display name and address, which the receiver builds with the address
 * doubling as the name when none exists. It also keeps its own private list that ifAddressExist
 * scans by address.
 */
package com.lorrorex.device.bluetooth;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceContext {

	public String name = "";
	public String address = "";
	private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<BluetoothDeviceContext>();

	public BluetoothDeviceContext(String name, String address) {
		this.name = name;
		this.address = address;
	}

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

}
