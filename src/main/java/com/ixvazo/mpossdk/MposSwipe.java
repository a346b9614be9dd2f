/*
 * Defines the card reader operations that callers use. A device is first found and connected
 * through the bluetooth listener types. After that, blocking commands read a card, take a PIN,
 * compute a MAC, load work keys, reset, handle the clock, display and buzzer, update AID and RID
 * entries, and end PBOC. Most commands return model objects or booleans and report device errors
 * as SDKException. Firmware pushes report progress and errors through OnUpdateCallback.
 * isConnected lets a caller check the link before sending a command.
 */
package com.ixvazo.mpossdk;

import android.content.Context;

import com.ixvazo.mpossdk.bluetooth.ConnectListener;
import com.ixvazo.mpossdk.bluetooth.ConnectLostListener;
import com.ixvazo.mpossdk.bluetooth.MposDevice;
import com.ixvazo.mpossdk.bluetooth.SearchListener;
import com.ixvazo.mpossdk.exception.SDKException;
import com.ixvazo.mpossdk.model.CalMacResponse;
import com.ixvazo.mpossdk.model.DeviceInfo;
import com.ixvazo.mpossdk.model.InputPinResponse;
import com.ixvazo.mpossdk.model.SwipeCardResponse;
import com.ixvazo.mpossdk.model.TwiceAuthorResponse;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * <p>
 * ## 刷卡器操作接口
 */
public interface MposSwipe {

    /**
     * 工作密钥类型
     */
    enum WorkType {
        PIN, MAC, TRACK
    }

    /**
     * 电子现金交易类型
     */
    enum EcashTransType {
        SALE, BALANCE
    }

    void initM1Device(MposDevice device);

    void connectDevice(Context context, ConnectListener listen);

    void searchDevices(Context context, SearchListener listen);

    void stopSearch();

    void stopDevice();

    void setLostListener(ConnectLostListener listener);

    boolean isConnected();

    DeviceInfo getDeviceInfo() throws SDKException;

    SwipeCardResponse swipeCard(int type, String amount, String encrype) throws UnsupportedEncodingException, SDKException;

    InputPinResponse inputPinWithPan(int mode, String pan, String encrype) throws SDKException, UnsupportedEncodingException;

    CalMacResponse calMac(String hashData) throws SDKException;

    /**
     * workType picks which of the three work keys the bytes load into. checkVal travels next to
     * keyData as its own array.
     */
    boolean loadWorkKey(WorkType workType, byte[] keyData, byte[] checkVal) throws SDKException;

    boolean reset() throws SDKException;

    TwiceAuthorResponse twiceAuthorization(String ic55data, String icData) throws SDKException;

    boolean updateAID(int aIDtype, String aIDdata) throws SDKException;

    boolean updateRID(int rIDtype, String ridVal) throws SDKException;

    String getTime() throws SDKException;

    boolean setTime(String time) throws SDKException, UnsupportedEncodingException;

    boolean displayString(int line, int mode, int gap, String string) throws SDKException;

    /**
     * Neither firmware method declares a checked exception, so progress and failure reach the
     * caller through updateCallback. updateAppFile also takes a one-byte otaMode.
     */
    void updateApp(InputStream is, OnUpdateCallback updateCallback);

    void updateAppFile(InputStream is, byte otaMode, OnUpdateCallback updateCallback);

    boolean useBuzzer(short sound, short delayoff, short count, short delayCount) throws SDKException;

    boolean endPBOC() throws SDKException;
}
