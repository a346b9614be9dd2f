/*
 * Activity whose onCreate calls the superclass and then inflates the main layout. It does no other
 * setup.
 */
package com.lorrorex.device;

import android.app.Activity;
import android.os.Bundle;

import com.lorrorex.device.bluetooth.BluetoothConnect;

public class MainActivity extends Activity {
	
	private BluetoothConnect bluetoothTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
       
        
    }


	
}
