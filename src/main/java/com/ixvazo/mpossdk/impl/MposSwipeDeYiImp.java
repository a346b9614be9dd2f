/*
 * Implements a singleton card-reader facade: each call builds byte or TLV payloads, sends them
 * through the shared DeviceCommands instance, and turns the replies into model objects. Many
 * methods first check the Bluetooth link through BluetoothManager and return null or false when it
 * is down. Connection needs initM1Device to store a device before connectDevice, which blocks
 * until the connect callback reports. Card reads start in swipeCard, which either keeps
 * magnetic-stripe data or hands off to doPbocProgress. That method sends a tag map and copies
 * chosen reply tags into a SwipeCardResponse. Key loading, MAC, PIN, terminal-record and firmware
 * calls each map onto one or a few device commands, with strings encoded as GBK or hex.
 */
package com.ixvazo.mpossdk.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.ixvazo.mpossdk.MposSwipe;
import com.ixvazo.mpossdk.OnUpdateCallback;
import com.ixvazo.mpossdk.bluetooth.BluetoothManager;
import com.ixvazo.mpossdk.bluetooth.ConnectListener;
import com.ixvazo.mpossdk.bluetooth.ConnectLostListener;
import com.ixvazo.mpossdk.bluetooth.MposDevice;
import com.ixvazo.mpossdk.bluetooth.SearchListener;
import com.ixvazo.mpossdk.command.ApduResponse;
import com.ixvazo.mpossdk.command.DeviceCommands;
import com.ixvazo.mpossdk.exception.SDKException;
import com.ixvazo.mpossdk.model.CalMacResponse;
import com.ixvazo.mpossdk.model.DeviceInfo;
import com.ixvazo.mpossdk.model.InputPinResponse;
import com.ixvazo.mpossdk.model.SwipeCardResponse;
import com.ixvazo.mpossdk.model.TerminalParams;
import com.ixvazo.mpossdk.model.TwiceAuthorResponse;
import com.ixvazo.mpossdk.util.StringUtil;
import com.ixvazo.mpossdk.util.TlvUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * ## 刷卡器逻辑处理类
 */
public class MposSwipeDeYiImp implements MposSwipe {
    /**
     * 主秘钥索引
     */
    private final byte mKeyIndex = 0x01;
    /**
     * PIN秘钥索引
     */
    private final byte pinKeyIndex = 0x02;
    /**
     * MAC秘钥索引
     */
    private final byte macKeyIndex = 0x03;
    /**
     * DATA秘钥索引
     */
    private final byte dataKeyIndex = 0x04;

    /**
     * Written by the Bluetooth connect callback and read by the polling loop in connectDevice.
     * Both flags are volatile so the waiting thread sees the callback thread's writes. The
     * isConnected() method does not read this field; it asks BluetoothManager.
     */
    volatile boolean isConnected = false;
    volatile boolean isConnecting = false;
    /**
     * Shared by every method. The private constructor assigns the same getInstance() result again.
     */
    static DeviceCommands command = DeviceCommands.getInstance();
    private MposDevice mDevice;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the flags and device below.
     */
    private static MposSwipe swpie = new MposSwipeDeYiImp();

    private MposSwipeDeYiImp() {
        command = DeviceCommands.getInstance();
    }

    /**
     * <p>## 刷卡器单例调用入口
     *
     * @return MposSwipe
     */
    public static MposSwipe getInstance() {
        return swpie;
    }

    @Override
    public void initM1Device(MposDevice device) {
        // Must be called before connectDevice, which reads the stored device's address.
        mDevice = device;
    }

    /**
     * <p>## 连接对象的M1设备列表中设备，阻塞直到连接结果返回
     *
     * @param context 上下文
     * @param listen  连接结果回调
     */
    @Override
    public void connectDevice(Context context, final ConnectListener listen) {
        // Set both flags before starting the connection so the wait loop below runs and a result
        // left over from an earlier attempt is not reported.
        isConnecting = true;
        isConnected = false;
        // A null mDevice, meaning initM1Device was never called, makes getAddress throw
        // NullPointerException before any connection starts.
        BluetoothManager.getInstance().connect(context, mDevice.getAddress(), new ConnectListener() {
            @Override
            public void connectStatus(boolean status) {
                // isConnected is written before isConnecting is cleared. Because both are
                // volatile, a poller that sees isConnecting false also sees the final status.
                isConnected = status;
                isConnecting = false;
            }
        });
        // Blocks the calling thread, polling every 100 ms, until the connect callback clears
        // isConnecting. The outcome is then reported once through listen. If the callback never
        // fires, this loop ends only when the calling thread is interrupted.
        while (isConnecting) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller. After the break, whatever
                // isConnected holds is reported, which stays false if the callback has not run.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The listener is optional; with null, the caller learns the outcome only from
        // isConnected().
        if (listen != null) listen.connectStatus(isConnected);

    }

    /**
     * <p>## 扫描蓝牙设备，由调用方传入回调方法
     *
     * @param context 上下文
     * @param listen  蓝牙设备扫描回调
     */
    @Override
    public void searchDevices(Context context, SearchListener listen) {
        BluetoothManager.getInstance().startSearch(context, 12, listen);
    }

    /**
     * <p>## 停止扫描蓝牙设备；
     */
    @Override
    public void stopSearch() {
        BluetoothManager.getInstance().stopSearch();
    }

    /**
     * <p>## 停止设备
     */
    @Override
    public void stopDevice() {
        BluetoothManager.getInstance().close();
    }

    @Override
    public void setLostListener(ConnectLostListener listener) {
        BluetoothManager.getInstance().setLostListener(listener);
    }

    /**
     * <p>## 判断设备是否连接上
     *
     * @return 是否连接
     */
    @Override
    public boolean isConnected() {
        // Reflects the live link state, so it can differ from the connect result stored in the
        // field.
        return BluetoothManager.getInstance().isConnected();
    }

    @Override
    public DeviceInfo getDeviceInfo() throws SDKException {
        // Returns null instead of throwing when no device is connected, so callers must handle
        // null.
        return isConnected() ? command.getDeviceInfo() : null;
    }

    /**
     * Swipe card.
     *
     * @param type    刷卡模式
     * @param amount  交易金额
     * @param encrype 发送给设备的数据
     * @return Swipe card response.
     * @throws UnsupportedEncodingException the unsupported encoding exception
     * @throws SDKException                 异常处理
     */
    @Override
    public SwipeCardResponse swipeCard(int type, String amount, String encrype) throws UnsupportedEncodingException, SDKException {
        // Like the other entry points, returns null rather than throwing when the link is down.
        if (!isConnected()) {
            return null;
        }
        //模式
        byte mode;
        //阈值
        byte[] threshold = new byte[]{(byte) 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00, 0x00};
        //挥卡
        byte wave_pasg = 0x04;
        //插卡
        byte esc_flag = 0x01;

        // The mode sent to swipeCardAdvanced is fixed at 0xFF. The caller's type is passed
        // separately below.
        mode = (byte) 0xFF;

        byte modeTmp = (byte) type;

        // Sends command 3 with the GBK bytes of encrype. The reply is turned into hex text and
        // parsed as a decimal integer, so a one-byte reply 0x01 selects case 1 and 0x02 selects
        // case 2. Any other value that parses falls through to null, and hex text with letters A–F
        // throws NumberFormatException.
        ApduResponse apduResponse = command.transmit((byte) 0x3, modeTmp, encrype.getBytes("GBK"), (byte) esc_flag);
        switch (Integer.valueOf(StringUtil.byte2HexStr(apduResponse.getData()))) {
            case 1:
                // Makes two reads. The plain swipeCard supplies the unencrypted track 2, and
                // swipeCardAdvanced supplies the full response that is returned.
                SwipeCardResponse response1 = command.swipeCard((byte) 0x06);
                SwipeCardResponse response2 = DeviceCommands.getInstance().swipeCardAdvanced(type, mode, (byte) 0x06, threshold, (byte) 0x01, wave_pasg, null, new byte[8], new byte[12], (byte) 0x00, null);

                // Copies the unencrypted track 2 from the first read, because the returned object
                // comes from the second.
                response2.setUnencryptedTrack2Data(response1.getUnencryptedTrack2Data());

                // If the advanced read reports a chip card, its stripe result is discarded and the
                // chip flow runs instead.
                if (SwipeCardResponse.CardType.IC == response2.getCardType()) {
                    return doPbocProgress(type, amount);
                }
                return response2;

            case 2:

                // Reply value 2 skips the stripe reads and goes straight to the chip flow.
                return doPbocProgress(type, amount);

        }

        return null;
    }

    /**
     * Sends a tag map to the device with computeHash and parses the TLV reply. Only a status tag
     * DF75 of "03" yields a response; any other status returns null. The reply must carry DF75,
     * because it is dereferenced without a null check.
     */
    private SwipeCardResponse doPbocProgress(int type, String amount) throws SDKException {
        SwipeCardResponse response;
        HashMap<String, String> map = new HashMap<>();
        // A null amount puts twelve zeros under 9F02 and "31" under 9C. Otherwise 9C gets "00" and
        // the amount string is sent as given, so the caller must already format it for the device.
        if (amount == null) {
            map.put("9F02", "000000000000");
            map.put("9C", "31");
        } else {
            map.put("9C", "00");
            map.put("9F02", amount);
        }
        map.put("DF7C", "01");
        map.put("DF35", "9F418A9F4082849A9B9C91959F5D9F63DF75DF76DF779F749F77DF7C9F789F79DF799F069F039F024F9F09579F12509F109F1E9F1A5A9F275F2A9F269F215F249F349F35DF31DF329F36DF339F37DF3472DF36719F335F349F39");
        map.put("DF71", "06");
        map.put("DF72", "01");
        map.put("DF73", "00");
        map.put("DF70", "00");
        byte[] respData = DeviceCommands.getInstance().computeHash(type, TlvUtil.mapToTlv(map));

        response = new SwipeCardResponse();

        Map<String, String> stringStringMap = TlvUtil.tlvToMap(respData);
        for (String key : stringStringMap.keySet()) {
            String value = stringStringMap.get(key);
        }

        // DF75 carries the device's result code, and 5A the card number, which is cleaned of F
        // padding before it is stored.
        String status = stringStringMap.get("DF75");
        String pan = stringStringMap.get("5A");
        if (status.equalsIgnoreCase("03")) {
            String extras = stringStringMap.get("5F34");
            String twoTrack = stringStringMap.get("57");
            if (twoTrack != null)
                twoTrack = StringUtil.byteToStr(StringUtil.hexStr2Bytes(stringStringMap.get("57")));

            // Only these reply tags are re-encoded into the hex TLV stored as icParams. The order
            // of the puts does not fix the output order, since a HashMap is used.
            Map<String, String> map2 = new HashMap<>();
            map2.put("9F26", stringStringMap.get("9F26"));
            map2.put("9F27", stringStringMap.get("9F27"));
            map2.put("9F10", stringStringMap.get("9F10"));
            map2.put("9F37", stringStringMap.get("9F37"));
            map2.put("9F36", stringStringMap.get("9F36"));
            map2.put("95", stringStringMap.get("95"));
            map2.put("9A", stringStringMap.get("9A"));
            map2.put("9C", stringStringMap.get("9C"));
            map2.put("9F02", stringStringMap.get("9F02"));
            map2.put("5F2A", stringStringMap.get("5F2A"));
            map2.put("82", stringStringMap.get("82"));
            map2.put("9F1A", stringStringMap.get("9F1A"));
            map2.put("9F03", stringStringMap.get("9F03"));
            map2.put("9F33", stringStringMap.get("9F33"));
            map2.put("9F34", stringStringMap.get("9F34"));
            map2.put("9F35", stringStringMap.get("9F35"));
            map2.put("9F1E", stringStringMap.get("9F1E"));
            map2.put("84", stringStringMap.get("84"));
            map2.put("9F09", stringStringMap.get("9F09"));
            map2.put("9F41", stringStringMap.get("9F41"));
            //二磁
            String unTrackData = stringStringMap.get("DF35");
            // DF35 in the reply holds nested TLV, and its tag 57 supplies the unencrypted track 2.
            Map<String, String> stringStringMap1 = TlvUtil.tlvToMap(unTrackData);
            String trackData57 = stringStringMap1.get("57");
            String expiry = null;
            if (trackData57 != null) {
                // Expiry is the four characters after the first 'D' separator. For "1234D2512101",
                // indexPos is 4 and substring(5, 9) gives "2512". Fewer than four characters after
                // 'D' makes substring throw.
                int indexPos = trackData57.indexOf("D");
                if (indexPos != -1) {
                    expiry = trackData57.substring(indexPos + 1, indexPos + 5);
                }
            }

            response.setEncryptedIcParams(stringStringMap.get("DF78"));
            response.setUnencryptedTrack2Data(trackData57);
            response.setTwoTrack(twoTrack);
            // 5F34 is parsed as decimal and padded to three digits, so "01" becomes "001". A null
            // value stays null.
            response.setCarSeq(extras != null ? String.format("%03d", Integer.valueOf(extras)) : extras);
            response.setCardType(SwipeCardResponse.CardType.IC);
            response.setExpiryDate(expiry);
            response.setPan(pan != null ? pan.replace("F", "") : pan);
            response.setIcParams(StringUtil.byte2HexStr(TlvUtil.mapToTlv(map2)));
        } else {
            response = null;
        }
        return response;
    }

    /**
     * Runs the contactless flow, started by command 4 with the given mode. It continues only when
     * the first reply byte is 0x04; an empty reply throws ArrayIndexOutOfBoundsException.
     */
    public SwipeCardResponse doQpbocProgress(MposSwipe.EcashTransType type, String amount, int mode, String encrype) throws SDKException, UnsupportedEncodingException {
        byte modeTmp = (byte) mode;
        byte esc_flag = 0x01;

        ApduResponse apduResponse = command.transmit((byte) 0x4, modeTmp, encrype.getBytes("GBK"), (byte) esc_flag);
        byte[] bytes = apduResponse.getData();
        if (bytes[0] == 0x04) {
            HashMap<String, String> mapInit = new HashMap<>();
            mapInit.put("9F02", amount);
            // The amount must parse as an int. "000000001000" gives 1000 and selects 9C "00",
            // while all zeros selects "31". Non-numeric text, or a value above Integer.MAX_VALUE
            // such as "999999999999", throws NumberFormatException.
            int aAmount = Integer.valueOf(amount);
            if (aAmount == 0) {
                mapInit.put("9C", "31");
            } else {
                mapInit.put("9C", "00");
            }
            // SALE and BALANCE each set their own DF7C value. Any other type leaves DF7C out of
            // the request.
            switch (type) {
                case SALE:
                    mapInit.put("DF7C", "0b");
                    break;
                case BALANCE:
                    mapInit.put("DF7C", "25");
                    break;
            }
            mapInit.put("DF35", "9F418A9F4082849A9B9C91959F5D9F63DF75DF76DF779F749F77DF7C9F789F79DF799F069F039F024F9F09579F12509F109F1E9F1A5A9F275F2A9F269F215F249F349F35DF31DF329F36DF339F37DF3472DF36719F335F349F39");
            mapInit.put("DF71", "06");
            mapInit.put("DF72", "00");
            mapInit.put("DF73", "00");
            mapInit.put("DF70", "00");
            // Unlike the contact flow, the request goes through readStatus, and the caller's type
            // is not sent with it.
            byte[] respData = DeviceCommands.getInstance().readStatus(TlvUtil.mapToTlv(mapInit));

            SwipeCardResponse response = new SwipeCardResponse();

            Map<String, String> stringStringMap = TlvUtil.tlvToMap(respData);
            for (String key : stringStringMap.keySet()) {
                String value = stringStringMap.get(key);
            }

            // The status is not checked here; it is returned as executeResult so the caller
            // decides success.
            String status = stringStringMap.get("DF75");
            String pan = stringStringMap.get("5A");
            String extras = stringStringMap.get("5F34");
            String twoTrack = stringStringMap.get("57");
            if (twoTrack != null)
                twoTrack = StringUtil.byteToStr(StringUtil.hexStr2Bytes(stringStringMap.get("57")));

            Map<String, String> map2 = new HashMap<>();
            map2.put("9F26", stringStringMap.get("9F26"));
            map2.put("9F27", stringStringMap.get("9F27"));
            map2.put("9F10", stringStringMap.get("9F10"));
            map2.put("9F37", stringStringMap.get("9F37"));
            map2.put("9F36", stringStringMap.get("9F36"));
            map2.put("95", stringStringMap.get("95"));
            map2.put("9A", stringStringMap.get("9A"));
            map2.put("9C", stringStringMap.get("9C"));
            map2.put("9F02", stringStringMap.get("9F02"));
            map2.put("5F2A", stringStringMap.get("5F2A"));
            map2.put("82", stringStringMap.get("82"));
            map2.put("9F1A", stringStringMap.get("9F1A"));
            map2.put("9F03", stringStringMap.get("9F03"));
            map2.put("9F33", stringStringMap.get("9F33"));
            map2.put("9F34", stringStringMap.get("9F34"));
            map2.put("9F35", stringStringMap.get("9F35"));
            map2.put("9F1E", stringStringMap.get("9F1E"));
            map2.put("84", stringStringMap.get("84"));
            map2.put("9F09", stringStringMap.get("9F09"));
            map2.put("9F41", stringStringMap.get("9F41"));
            map2.put("8A", stringStringMap.get("8A"));
            // Overwrites the 8A value copied on the line above, so icParams always carries "3030"
            // for 8A.
            map2.put("8A", "3030");
            map2.put("9F74", stringStringMap.get("9F74"));
            String trackData57=null;
            // DF35 is only parsed when present. Without it, trackData57 stays null and expiry and
            // the 5A-based PAN are kept.
            if(!StringUtil.isEmpty(stringStringMap.get("DF35"))){
                //二磁
                trackData57 = stringStringMap.get("DF35");
                Map<String, String> stringStringMap1 = TlvUtil.tlvToMap(trackData57);
                trackData57 = stringStringMap1.get("57");
            }
            String extena_sting = stringStringMap.get("9F5D");
            String expiry = null;
            if (trackData57 != null) {
                int indexPos = trackData57.indexOf("D");
                if (indexPos != -1) {
                    expiry = trackData57.substring(indexPos + 1, indexPos + 5);
                    // When track 2 has a 'D', the PAN becomes the digits before it, replacing the
                    // 5A value. For "1234D2512101", that gives "1234".
                    pan = trackData57.substring(0, indexPos);
                }
            }
            response.setExtras(extena_sting);
            response.setTwoTrack(twoTrack);
            if (null != extras) {
                // Here the sequence number is padded to four digits, so "01" becomes "0001". The
                // contact flow pads to three.
                response.setCarSeq(String.format("%04d", Integer.valueOf(extras)));
            }
            response.setCardType(SwipeCardResponse.CardType.IC);
            response.setExpiryDate(expiry);
            response.setPan(pan);
            response.setIcParams(StringUtil.byte2HexStr(TlvUtil.mapToTlv(map2)));
            response.setExecuteResult(status);
            return response;
        } else {
            return null;
        }
    }

    /**
     * Input pin with pan hash input pin response.
     *
     * @param mode     输密码模式
     * @param pan_hash the pan hash
     * @param encrype  the encrype
     * @return the input pin response
     * @throws SDKException                 the sdk exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public InputPinResponse inputPinWithPanHash(int mode, String pan_hash, String encrype) throws SDKException, UnsupportedEncodingException {
        // Unlike inputPinWithPan, the hex PAN block is passed through unchanged with a different
        // flag byte, and an empty PIN gets no fill value.
        if (!isConnected()) {
            return null;
        }
        byte[] keyOffset = new byte[10];
        // The ten-byte key offset is filled with 0x46 in both PIN-entry methods.
        Arrays.fill(keyOffset, (byte) 0x46);

        return DeviceCommands.getInstance().inputPin((byte) 0x2, (byte) 0x00, (byte) 0x01, StringUtil.hexStr2Bytes(pan_hash), null, (byte) 0x06, keyOffset, (byte) 0x01, (byte) mode, encrype.getBytes("GBK"));

    }

    /**
     * Input pin with pan input pin response.
     *
     * @param mode    输密码模式
     * @param pan     the pan
     * @param encrype the encrype
     * @return the input pin response
     * @throws SDKException                 the sdk exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    @Override
    public InputPinResponse inputPinWithPan(int mode, String pan, String encrype) throws SDKException, UnsupportedEncodingException {
        if (!isConnected()) {
            return null;
        }
        // Strips every 'F' from the PAN before encoding, removing padding but also any other
        // uppercase F.
        pan = pan.replace("F", "");
        // Round-trips through hex, so the bytes copied are the GBK bytes of the PAN digits.
        String panHex = StringUtil.byte2HexStr(pan.getBytes("GBK"));
        //输密密钥偏移
        byte[] keyOffset = new byte[10];
        Arrays.fill(keyOffset, (byte) 0x46);

        // The PAN block is always 20 bytes, padded with 0xFF. "6222" becomes 0x36 0x32 0x32 0x32
        // followed by sixteen 0xFF. A PAN longer than 20 characters makes arraycopy throw.
        byte[] pan_hash = new byte[20];
        Arrays.fill(pan_hash, (byte) 0xFF);
        System.arraycopy(StringUtil.hexStr2Bytes(panHex), 0, pan_hash, 0, StringUtil.hexStr2Bytes(panHex).length);

        InputPinResponse inputPinData = DeviceCommands.getInstance().inputPin((byte) 0x2, (byte) 0x00, (byte) 0x00, pan_hash, null, (byte) 0x06, keyOffset, (byte) 0x01, (byte) mode, encrype.getBytes("GBK"));
        // A PIN length of zero reports sixteen 'F' characters as the encrypted data instead of the
        // device's value.
        if (inputPinData.getPinLen() == 0) {
            inputPinData.setEncryptedData("FFFFFFFFFFFFFFFF");
        }
        return inputPinData;
    }

    /**
     * Calculate mac .
     *
     * @param hashData mac计算数据
     * @return 返回Mac运算返回结果 calculate mac response
     */
    @Override
    public CalMacResponse calMac(String hashData) throws SDKException {
        // Uses the fixed MAC key index 0x03. hashData must be a hex string, which is decoded
        // before sending.
        return isConnected() ? command.calculateMac((byte) 0x03, (byte) 0x00, (byte) 0x01, macKeyIndex, StringUtil.hexStr2Bytes(hashData), null) : null;
    }

    /**
     * <p>加载工作密钥,主要用于pin/mac/data
     * 校验数据取返回结果的前四个字节用于校验；
     *
     * @param workType 密钥类型 pin/mac/data
     * @param keyData  工作密钥密文
     * @param checkVal 工作密钥密文对应的校验数据
     * @return 工作密钥加载是够成功
     * @throws SDKException 异常处理
     */
    @Override
    public boolean loadWorkKey(WorkType workType, byte[] keyData, byte[] checkVal) throws SDKException {
        // Returns false rather than throwing when the link is down.
        if (!isConnected()) {
            return false;
        }
        boolean result = false;

        // These starting values are always replaced, because every switch branch, including
        // default, assigns both.
        int type = 2;
        int workKeyIndex = 3;
        // PIN maps to type 2 and key index 0x02, MAC to 3 and 0x03, TRACK to 1 and 0x04, and
        // anything else to 0 and 0.
        switch (workType) {
            case PIN:
                type = 2;
                workKeyIndex = pinKeyIndex;
                break;
            case MAC:
                type = 3;
                workKeyIndex = macKeyIndex;
                break;
            case TRACK:
                type = 1;
                workKeyIndex = dataKeyIndex;
                break;
            default:
                type = 0;
                workKeyIndex = 0;
                break;
        }
        // The first four bytes of the decrypted result are compared with checkVal. Since
        // Arrays.equals also compares lengths, checkVal must be exactly four bytes. A result
        // shorter than four bytes makes arraycopy throw.
        byte[] decryptData = command.decryptData((byte) type, (byte) 0x01, (byte) workKeyIndex, keyData);
        byte[] decryptCheck = new byte[4];
        System.arraycopy(decryptData, 0, decryptCheck, 0, decryptCheck.length);
        if (Arrays.equals(decryptCheck, checkVal)) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean reset() throws SDKException, SDKException {
        // Only restarts the device when it is connected; otherwise it returns false without
        // sending anything.
        return !isConnected() ? false :command.restartDevice();
    }
    @Override
    public TwiceAuthorResponse twiceAuthorization(String ic55data, String icData) throws SDKException {

        if (!isConnected()) {
            return null;
        }
        Map<String, String> map;
        // icData is optional hex TLV; when empty, the request starts from an empty map.
        if (StringUtil.isEmpty(icData)) {
            map = new HashMap<>();
        } else {
            map = TlvUtil.tlvToMap(icData);
        }
        // Adds 8A only when icData lacks it, using the GBK bytes of ic55data as hex. "00" becomes
        // "3030".
        if (!map.containsKey("8A")) {
            try {
                map.put("8A", StringUtil.byte2HexStr(ic55data.getBytes("GBK")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Sends the map as TLV. DF75 in the reply becomes the status, and the seven listed tags
        // are re-encoded into the returned TLV string.
        byte[] twiceData = command.readKeyInfo(TlvUtil.mapToTlv(map));
        TwiceAuthorResponse twiceAuthorResponse = new TwiceAuthorResponse();
        Map<String, String> twiceAuth = TlvUtil.tlvToMap(twiceData);
        String resultData = twiceAuth.get("DF75");
        Map<String, String> mapSend = new HashMap<>();
        mapSend.put("9B", twiceAuth.get("9B"));
        mapSend.put("DF31", twiceAuth.get("DF31"));
        mapSend.put("50", twiceAuth.get("50"));
        mapSend.put("9F26", twiceAuth.get("9F26"));
        mapSend.put("9F36", twiceAuth.get("9F36"));
        mapSend.put("9F37", twiceAuth.get("9F37"));
        mapSend.put("95", twiceAuth.get("95"));
        twiceAuthorResponse.setStatus(resultData);
        twiceAuthorResponse.setTlv(TlvUtil.mapToTlvStr(mapSend));
        return twiceAuthorResponse;
    }


    @Override
    public boolean updateAID(int aIDtype, String aIDdata) throws SDKException {

        byte[] data = null;
        // Type 2 sends the hex-decoded data. Type 1, and any other type, sends null data but still
        // passes the type byte to the device.
        switch (aIDtype) {
            case 1:
                break;
            case 2:
                data = StringUtil.hexStr2Bytes(aIDdata);
                break;
        }
        // Neither this nor updateRID checks the connection first.
        return command.activateKey((byte) aIDtype, data);
    }

    @Override
    public boolean updateRID(int rIDtype, String ridVal) throws SDKException {
        byte[] data = null;
        // Same dispatch as updateAID: only type 2 carries hex-decoded data.
        switch (rIDtype) {
            case 1:
                break;
            case 2:
                data = StringUtil.hexStr2Bytes(ridVal);
                break;
        }
        return command.updateKey((byte) rIDtype, data);
    }

    @Override
    public String getTime() throws SDKException {
        // Reads the device's stored time bytes and returns them as a string without further
        // parsing.
        byte[] timeData = command.readConfig();
        String date = StringUtil.byteToStr(timeData);
        return date;
    }

    @Override
    public boolean setTime(String time) throws SDKException, UnsupportedEncodingException {
        // Only a non-null string of exactly 14 characters is sent; anything else raises
        // SDKException "02" before contacting the device.
        if (time == null || time.length() != 14) {
            throw new SDKException("02");
        }
        return command.writeConfig(time.getBytes("GBK"));
    }

    @Override
    public boolean displayString(int Line, int Mode, int gap, String string) throws SDKException {
        // Runs three commands in order and stops at the first failure. Mode and gap go to
        // setTimeouts, and Line and string go to setDisplayText.
        if (!command.resetTerminal()) {
            return false;
        }
        if (!command.setTimeouts(Mode, gap)) {
            return false;
        }
        if (!command.setDisplayText(Line, string)) {
            return false;
        }
        return true;
    }

    public boolean getScreenProperty() throws SDKException {
        // Always returns true without contacting the device.
        return true;
    }


    @Override
    public void updateApp(InputStream is, OnUpdateCallback updateCallback) {
        // The stream and callback are handed to the command layer, which reports progress through
        // updateCallback.
        command.startUpdate(is, updateCallback);
    }

    @Override
    public void updateAppFile(InputStream is, byte OTA_Mode, OnUpdateCallback updateCallback) {
        command.startTypedUpdate(is, OTA_Mode, updateCallback);
    }

    @Override
    public boolean useBuzzer(short sound, short delayoff, short count, short delayCount) throws SDKException {
        // Each short is converted to a two-byte array and the four arrays are sent in parameter
        // order.
        return command.loadWorkingKey(StringUtil.shortToByteArrayTwo(sound),
                StringUtil.shortToByteArrayTwo(delayoff),
                StringUtil.shortToByteArrayTwo(count), StringUtil.shortToByteArrayTwo(delayCount));
    }

    @Override
    public boolean endPBOC() throws SDKException {
        // Delegates to clearKeys and returns its result.
        return command.clearKeys();
    }

    public boolean setTerminalParams(TerminalParams bean) throws SDKException {
        // A null bean raises SDKException "02" before any command is sent.
        if(bean == null){
            throw new SDKException("02");
        }
        // Creates the record named by RECORD_NAME, with the first byte of the second descriptor
        // set to 0x03 and the other descriptors zero-filled.
        byte[] name = StringUtil.str2bytesGBK(RECORD_NAME);
        byte[] Length = new byte[2];
        byte[] Isencryption = new byte[2];
        Isencryption[0] = 0x03;
        byte[] DataSynchronize = new byte[2];
        byte[] Ispowerdown = new byte[2];
        byte[] Isextendedfield = new byte[2];
        //创建对象
        boolean flag = command.loadKeys(name, Isencryption,
                Length, DataSynchronize, Ispowerdown, Isextendedfield);

        boolean falg1 = true;
        boolean falg2 = true;
        boolean falg3 = true;
        boolean falg4 = true;
        boolean falg5 = true;
        boolean falg6 = true;
        // If creating the record fails, none of the six fields is written and false is returned.
        if (flag) {
            // The fields are written one per verifyData call, in the same order as the index
            // constants 1 to 6 that getTerminalParams reads them back with. A null field is
            // written as an empty GBK string so the later fields keep their positions.
            if (null != bean.getMerchantName()) {
                byte[] Data = StringUtil.str2bytesGBK(bean.getMerchantName());
                falg1 = command.verifyData(name,
                        Data);
            } else {
                falg1 = command.verifyData(name, StringUtil.str2bytesGBK(""));
            }
            if (null != bean.getMerchantNO()) {
                byte[] Data = StringUtil.str2bytesGBK(bean.getMerchantNO());
                falg2 = command.verifyData(name,
                        Data);
            } else {
                falg2 = command.verifyData(name, StringUtil.str2bytesGBK(""));
            }
            if (null != bean.getTerminalNO()) {
                byte[] Data = StringUtil.str2bytesGBK(bean.getTerminalNO());
                falg3 = command.verifyData(name,
                        Data);
            } else {
                falg3 = command.verifyData(name, StringUtil.str2bytesGBK(""));
            }

            if (null != bean.getSerialNO()) {
                byte[] Data = StringUtil.str2bytesGBK(bean.getSerialNO());
                falg4 = command.verifyData(name,
                        Data);

            } else {
                falg4 = command.verifyData(name, StringUtil.str2bytesGBK(""));
            }

            if (null != bean.getBathcNO()) {
                byte[] Data = StringUtil.str2bytesGBK(bean.getBathcNO());
                falg5 = command.verifyData(name,
                        Data);
            } else {
                falg5 = command.verifyData(name, StringUtil.str2bytesGBK(""));
            }

            if (null != bean.getCustomParam()) {
                byte[] Data = StringUtil.str2bytesGBK(bean.getCustomParam());
                falg6 = command.verifyData(name,
                        Data);
            } else {
                falg6 = command.verifyData(name, StringUtil.str2bytesGBK(""));
            }
            // All six writes are attempted even after one fails; any failure makes the result
            // false.
            if (!(falg1 && falg2 && falg3 && falg4
                    && falg5 && falg6)) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Index constants passed to getRecord, one per terminal field, matching the order
     * setTerminalParams writes them.
     */
    private int MERCHANT_NAME = 1;
    private int MERCHANT_NO = 2;
    private int TERMINAL_NO = 3;
    private int SERIAL_NO = 4;
    private int BATCH_NO = 5;
    private int CUSTOM_PARAM = 6;
    private String RECORD_NAME = "records";

    public TerminalParams getTerminalParams() throws SDKException {
        // Each field comes from its own device read. A failed read yields an empty string, not an
        // exception.
        TerminalParams bean = new TerminalParams();
        bean.setMerchantName(getRecord(MERCHANT_NAME));
        bean.setMerchantNO(getRecord(MERCHANT_NO));
        bean.setTerminalNO(getRecord(TERMINAL_NO));
        bean.setSerialNO(getRecord(SERIAL_NO));
        bean.setBathcNO(getRecord(BATCH_NO));
        bean.setCustomParam(getRecord(CUSTOM_PARAM));
        return bean;
    }


    public boolean setWelcomeScreen(String welcomeStr) throws SDKException {
        // A null string raises SDKException "04"; the text is sent as GBK bytes.
        if (welcomeStr == null) {
            throw new SDKException("04");
        }
        byte[] data = StringUtil.str2bytesGBK(welcomeStr);
        return command.writeData(data);
    }

    public boolean saveRecord(String recordName, String recordValue, short Length) throws SDKException {
        // Rejects a null name or value and any Length of zero or less with SDKException "02".
        if (recordName == null || recordValue == null || Length <= 0) {
            throw new SDKException("02");
        }
        byte[] name = StringUtil.str2bytesGBK(recordName);
        byte[] data = StringUtil.shortToByteArray(Length);
        byte[] bytesValue = StringUtil.str2bytesGBK(recordValue);
        byte[] bytesZero = new byte[2];
        Log.e("xxxxx", StringUtil.byte2HexStr(bytesValue));
        // The record is created with Length as its size descriptor before the value is written.
        // Because of the short-circuit &&, the value is not written if creation fails.
        return command.loadKeys(name, data, bytesZero, bytesZero, bytesZero, bytesZero)
                && command.verifyData(name, bytesValue);
    }

    public String getRecord(int index) throws SDKException {
        byte[] name = StringUtil.str2bytesGBK(RECORD_NAME);
        byte[] workKeys = new byte[2];
        byte[] data = new byte[4];
        // The index goes in the last of four bytes, so index 3 sends {0, 0, 0, 3}.
        data[3] = (byte) index;
        byte[] bytes = null;
        String val = "";
        try {
            // An SDKException is swallowed, so a failed read, like a null reply, returns "".
            bytes = command.encryptPayload(name, data, workKeys, workKeys);
            if (bytes != null) {
                val = StringUtil.byteToStrGBK(bytes);
            }
        } catch (SDKException e) {

        }
        return val;
    }

    public boolean loadTMK(String tmk, String checkVal) throws SDKException {
        // tmk is hex-decoded and sent without a connection check. The first four bytes of the
        // reply must equal the hex-decoded checkVal, which therefore must decode to exactly four
        // bytes.
        byte[] workKeys = StringUtil.hexStr2Bytes(tmk);
        byte[] bytes = command.fetchSessionKey((byte) 2, (byte) 0x00, workKeys, (byte) 0);
        byte[] checks = new byte[4];
        System.arraycopy(bytes, 0, checks, 0, checks.length);
        if (Arrays.equals(checks, StringUtil.hexStr2Bytes(checkVal))) {
            return true;
        } else {
            return false;
        }
    }

    public Set<BluetoothDevice> getBondedDevices() {
        // Returns the paired devices known to BluetoothManager without starting a search.
        return BluetoothManager.getInstance().getBondedDevices();
    }

    public String verifyDevice(String randomNum) throws SDKException {
        // A null input raises SDKException "02". Otherwise the hex string is decoded, sent, and
        // the reply returned as hex.
        if (randomNum == null) {
            //参数错误
            throw new SDKException("02");
        }
        byte[] bytes = command.sendData(StringUtil.hexStr2Bytes(randomNum));

        return StringUtil.byte2HexStr(bytes);
    }

    public String encryptData(String workingKey, String data, String workingKeyData, String keyCode, String initData) throws SDKException {
        // workingKey and data are required. workingKeyData, keyCode and initData are optional, and
        // each is skipped or replaced when empty.
        if (StringUtil.isEmpty(workingKey) || StringUtil.isEmpty(data)) {
            //参数错误
            throw new SDKException("02");
        }
        byte[] workingKeystr=null;
        if (!StringUtil.isEmpty(workingKeyData)) {
            workingKeystr = StringUtil.str2bytesGBK(workingKeyData);
        }
        byte[] initDataByte;
        if (!StringUtil.isEmpty(initData)) {
            // A '|' byte is appended to the hex-decoded initData, so "01" becomes 0x01 0x7C. An
            // empty initData is replaced by eight 0xFF bytes.
            initDataByte=StringUtil.hexStr2Bytes(initData+StringUtil.byte2HexStr(StringUtil.str2bytesGBK("|")));
        }else{
            initDataByte=new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};
        }
        byte[] keyCodeByte=null;
        if(!StringUtil.isEmpty(keyCode)){
            keyCodeByte=StringUtil.hexStr2Bytes(keyCode);
        }
        // workingKey and keyCode are hex-decoded, while data and workingKeyData are sent as GBK
        // text bytes. The reply is returned as hex.
        byte[] sendData = command.sendMultiBlock(StringUtil.hexStr2Bytes(workingKey), StringUtil.str2bytesGBK(data),
                workingKeystr,keyCodeByte,initDataByte);

        return StringUtil.byte2HexStr(sendData);
    }

}
