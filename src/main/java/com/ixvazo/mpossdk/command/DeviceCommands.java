/*
 * Builds byte frames for a payment terminal's commands, sends them through a shared Channel,
 * checks the two-character status and parses each reply's fixed layout. Each public command method
 * packs its arguments into a payload after a two-byte command head, calls channel.exchange once
 * with a frame type, and throws SDKException carrying the device status when it is not "00".
 * Variable-length fields use encodeLength/decodeLength: a two-byte length whose low byte is built
 * by HexUtil.ByteToBcd and is read back as decimal digits. Firmware and typed file uploads run on
 * a background thread as a three-stage loop. The loop keeps its progress in instance fields that
 * handleUpdateResponse advances.
 */
package com.ixvazo.mpossdk.command;

import com.ixvazo.mpossdk.OnUpdateCallback;
import com.ixvazo.mpossdk.command.Channel.FrameType;
import com.ixvazo.mpossdk.exception.SDKException;
import com.ixvazo.mpossdk.model.CalMacResponse;
import com.ixvazo.mpossdk.model.DeviceInfo;
import com.ixvazo.mpossdk.model.InputPinResponse;
import com.ixvazo.mpossdk.model.SwipeCardResponse;
import com.ixvazo.mpossdk.model.SwipeCardResponse.CardType;
import com.ixvazo.mpossdk.util.HexUtil;
import com.ixvazo.mpossdk.util.Log;
import com.ixvazo.mpossdk.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Singleton wrapper around one Channel; all commands and the upgrade state share the single
 * instance built in the static block.
 */
public class DeviceCommands {

    private final String label = "Command";

    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * locking.
     */
    private static DeviceCommands instance = null;

    /**
     * One Channel for every command; each exchange is a single request and reply on it, so calls
     * from different threads share this channel.
     */
    private static Channel channel = null;

    /**
     * Bytes per upgrade chunk in stage 2; the last chunk carries the remainder, e.g. a 2500-byte
     * file goes as 1000, 1000, 500.
     */
    private int blockSize = 1000;

    /**
     * Upgrade phase: 1 opens the transfer, 2 streams chunks, 3 closes it; it reaches 4 after stage
     * 3 is acknowledged, which ends the send loop.
     */
    private int stage;
    /**
     * Highest percent already reported during stage 2, so a progress callback fires only when the
     * integer percent rises.
     */
    private int lastPercent = 0;
    /**
     * Count of file bytes already handed to the device; it is the next chunk's start index and the
     * numerator of the progress percent.
     */
    private int offset = 0;

    /**
     * Set when a stage gets a null reply or a non-"00" return code; it stops the upgrade loop
     * early.
     */
    private boolean finished = false;
    /**
     * Guards against a second upload starting while one is in progress; cleared on every exit path
     * of the worker thread.
     */
    private boolean running = false;

    static {
        // Both the instance and the channel exist before any caller can reach getInstance.
        instance = new DeviceCommands();
        channel = new Channel();
    }

    private DeviceCommands() {
    }

    public static DeviceCommands getInstance() {
        return instance;
    }

    /**
     * Loads a key: payload is a length prefix, the key bytes, then five fixed 2-byte fields in the
     * order id, type, attribute, check value, algorithm. Every argument must be non-null and each
     * of the five descriptors exactly 2 bytes, else SDKException "02" is thrown before anything is
     * sent. A 16-byte key gives a 2 + 16 + 10 = 28-byte payload.
     */
    public boolean loadKeys(byte[] keyDatas,
                            byte[] keyId,
                            byte[] keyType,
                            byte[] keyAttr,
                            byte[] keyCheck,
                            byte[] keyAlg) throws SDKException, SDKException {
        if (keyDatas == null || keyId == null || keyAttr == null || keyType == null || keyAlg == null || keyCheck == null) {
            throw new SDKException("02");
        }

        if (keyId.length != 2 || keyAttr.length != 2 || keyType.length != 2
                || keyCheck.length != 2 || keyAlg.length != 2) {
            throw new SDKException("02");
        }


        byte[] cmdHead = new byte[]{(byte) 0xC1, 0x01};
        int keyLength = keyDatas.length;
        // Sized as key length + 10 for the five 2-byte descriptors + 2 for the length prefix, so
        // the copies below fill it exactly.
        byte[] cmdData = new byte[keyLength + 10 + 2];

        // 加载密钥明文长度
        byte[] encodeKeyLag = encodeLength(keyDatas.length);
        System.arraycopy(encodeKeyLag, 0, cmdData, 0, encodeKeyLag.length);
        // Shadows the upgrade offset field; this local only tracks the write position inside
        // cmdData.
        int offset = 0 + encodeKeyLag.length;
        // 加载密钥明文（或加密后的密文）
        System.arraycopy(keyDatas, 0, cmdData, offset, keyDatas.length);
        offset += keyDatas.length;
        // 加载密钥标识
        System.arraycopy(keyId, 0, cmdData, offset, keyId.length);
        offset += keyId.length;
        // 加载密钥类型
        System.arraycopy(keyType, 0, cmdData, offset, keyType.length);
        offset += keyType.length;
        // 加载密钥属性
        System.arraycopy(keyAttr, 0, cmdData, offset, keyAttr.length);
        offset += keyAttr.length;
        // 加载密钥校验码
        System.arraycopy(keyCheck, 0, cmdData, offset, keyCheck.length);
        offset += keyCheck.length;
        // 加载密钥算法
        System.arraycopy(keyAlg, 0, cmdData, offset, keyAlg.length);
        ApduResponse result = channel.exchange
                (cmdHead, cmdData, 0, FrameType.LONG, 0);
        if (!("00".equals(result.getStatus()))) {
            throw new SDKException(result.getStatus());
        }
        return true;
    }

    /**
     * Asks the device to check a signature over data; both go as length-prefixed blocks. Returns
     * true only when the status is "00" and the first reply byte is 0x00; any other first byte
     * yields false, and a non-"00" status throws.
     */
    public boolean verifyData(byte[] data, byte[] signature) throws SDKException, SDKException {
        boolean flag = false;
        if (data == null || signature == null) {
            throw new SDKException("02");
        }

        byte[] cmdHead = new byte[]{(byte) 0xC1, 0x03};

        // Two length prefixes plus both bodies; e.g. 32 data bytes and 64 signature bytes give
        // 100.
        int totalLen = 2 + data.length + 2 + signature.length;

        byte[] cmdData = new byte[totalLen];

        // 加载明文（或加密后的密文）
        byte[] encodeKeyLagData = encodeLength(data.length);
        System.arraycopy(encodeKeyLagData, 0, cmdData, 0, encodeKeyLagData.length);
        int offset = 0 + encodeKeyLagData.length;

        System.arraycopy(data, 0, cmdData, offset, data.length);
        offset += data.length;

        byte[] encodeSignature = encodeLength(signature.length);
        System.arraycopy(encodeSignature, 0, cmdData, offset, encodeSignature.length);
        offset += encodeSignature.length;

        System.arraycopy(signature, 0, cmdData, offset, signature.length);

        ApduResponse result = channel.exchange
                (cmdHead, cmdData, 0, FrameType.LONG, 0);

        if ("00".equals(result.getStatus())) {
            byte[] resData = result.getData();
            // Assumes the reply data has at least one byte when the status is "00".
            if (resData[0] == (byte) 0x00) {
                flag = true;
            }
        } else {
            throw new SDKException(result.getStatus());
        }
        return flag;
    }

    /**
     * Encrypts srcData with the key at a 4-byte keyIndex. Payload: length-prefixed source,
     * keyIndex, then length-prefixed IV and mode blocks. A null IV or mode still gets a 2-byte
     * zero length so the device always finds four fields. Returns null when the reply's length is
     * zero.
     */
    public byte[] encryptPayload(byte[] srcData, byte[] keyIndex, byte[] ivData, byte[] modeData) throws SDKException {
        if (srcData == null || keyIndex == null) {
            throw new SDKException("02");
        }
        if (keyIndex.length != 4) {
            throw new SDKException("02");
        }
        int length = 0;
        if (ivData != null) {
            length += ivData.length;
        }

        if (modeData != null) {
            length += modeData.length;
        }


        byte[] cmdHead = new byte[]{(byte) 0xC1, 0x05};
        // The fixed part counts 2 for the source length, 2 each for the IV and mode lengths;
        // length adds only the IV and mode bodies that are present.
        byte[] cmdData = new byte[2 + srcData.length + keyIndex.length + 2 + 2 + length];

        // 加载明文（或加密后的密文）
        byte[] encodeKeyLagData = encodeLength(srcData.length);
        System.arraycopy(encodeKeyLagData, 0, cmdData, 0, encodeKeyLagData.length);
        int offset = 0 + encodeKeyLagData.length;

        System.arraycopy(srcData, 0, cmdData, offset, srcData.length);
        offset += srcData.length;

        System.arraycopy(keyIndex, 0, cmdData, offset, keyIndex.length);
        offset += keyIndex.length;

        if (ivData != null) {
            byte[] encodeIvLagData = encodeLength(ivData.length);
            System.arraycopy(encodeIvLagData, 0, cmdData, offset, encodeIvLagData.length);
            offset += encodeIvLagData.length;
            System.arraycopy(ivData, 0, cmdData, offset, ivData.length);
            offset += ivData.length;
        } else {
            byte[] ivData1 = encodeLength(0);
            System.arraycopy(ivData1, 0, cmdData, offset, ivData1.length);
            offset += ivData1.length;
        }

        if (modeData != null) {
            byte[] modeData1 = encodeLength(modeData.length);
            System.arraycopy(modeData1, 0, cmdData, offset, modeData1.length);
            offset += modeData1.length;
            System.arraycopy(modeData, 0, cmdData, offset, modeData.length);
            offset += modeData.length;
        } else {
            byte[] encodeData = encodeLength(0);
            System.arraycopy(encodeData, 0, cmdData, offset, encodeData.length);
            offset += encodeData.length;
        }

        byte[] encodeEnpData = null;

        ApduResponse result = channel.exchange
                (cmdHead, cmdData, 0, FrameType.LONG, 0);

        if ("00".equals(result.getStatus())) {
            byte[] resData = result.getData();
            // Reply layout is a 2-byte length then the ciphertext, which starts at index 2.
            int enLen = decodeLength(resData[0], resData[1]);
            if (enLen > 0) {
                encodeEnpData = new byte[enLen];
                System.arraycopy(resData, 2, encodeEnpData, 0, encodeEnpData.length);
            }
        } else {
            throw new SDKException(result.getStatus());
        }
        return encodeEnpData;
    }

    /**
     * Wraps a caller-built command inside head D1 01: cmd1, cmd2, a two-byte length, the data and
     * a trailing timeout byte. A null cmdData throws "04" rather than "02". The full ApduResponse
     * is returned so the caller parses the data itself; cmd2 is also passed to exchange as its
     * last argument.
     */
    public ApduResponse transmit(byte cmd1, byte cmd2, byte[] cmdData, byte timeOut) throws SDKException, SDKException {
        if (cmdData == null) {
            throw new SDKException("04");
        }

        byte cmdHead[] = new byte[]{(byte) 0xD1, 0x01};

        byte[] cmdBytes = new byte[2 + 2 + 1 + cmdData.length];
        int offset = 0;

        cmdBytes[offset++] = cmd1;
        cmdBytes[offset++] = cmd2;

        // Same split as encodeLength, written inline: the hundreds as a plain byte, the remainder
        // through ByteToBcd; e.g. 250 bytes gives 2 then ByteToBcd(50).
        cmdBytes[offset++] = (byte) (cmdData.length / 100);
        cmdBytes[offset++] = HexUtil.ByteToBcd(cmdData.length % 100);

        System.arraycopy(cmdData, 0, cmdBytes, offset, cmdData.length);
        offset += cmdData.length;
        cmdBytes[offset] = timeOut;

        ApduResponse result = channel.exchange(cmdHead, cmdBytes, 0, FrameType.CUSTOM, cmd2);


        if (!("00".equals(result.getStatus()))) {
            throw new SDKException(result.getStatus());
        }
        return result;
    }

    /**
     * Starts a magnetic swipe of the given card type and parses the reply: one skipped byte, a
     * 10-byte PAN, a 20-byte PAN hash, then three length-prefixed track blocks. Card type is
     * always reported as TRACK here. Offsets move strictly in reply order, so a change to one
     * field shifts every later read.
     */
    public SwipeCardResponse swipeCard(byte cardType) throws SDKException, SDKException {
        SwipeCardResponse swipeCardResponse = null;

        byte cmdHead[] = new byte[]{(byte) 0xD1, 0x04};
        byte[] cmdData = new byte[]{cardType};

        ApduResponse result = channel.exchange(cmdHead, cmdData, 0, FrameType.LONG, 0);

        if (!("00".endsWith(result.getStatus()))) {
            throw new SDKException(result.getStatus());
        }

        swipeCardResponse = new SwipeCardResponse();

        int offset = 0;

        byte[] resData = result.getData();

        byte[] pan = new byte[10];
        // The PAN starts at index 1; the byte before it is skipped, and offset jumps by 11 to land
        // on the hash.
        System.arraycopy(resData, offset + 1, pan, 0, 10);
        offset += pan.length + 1;
        // PAN is shown as hex with every 'F' digit removed, so trailing padding nibbles disappear.
        swipeCardResponse.setPan(StringUtil.byte2HexStr(pan).replace("F", ""));

        //pan加密哈希
        byte[] panHash = new byte[20];
        System.arraycopy(resData, offset, panHash, 0, panHash.length);
        offset += panHash.length;
        swipeCardResponse.setPanHash(StringUtil.byte2HexStr(panHash));

        //一磁道信息
        byte[] trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        // A zero length means the track is absent: nothing is read, the setter is not called, and
        // offset moves on only past the 2 length bytes.
        int trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);
        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];
            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackData.length;
            swipeCardResponse.setOneTrack(StringUtil.byte2HexStr(trackData));
        }
        //二磁道信息
        trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);
        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];
            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackData.length;
            // Track 2 is kept as text rather than hex so the '=' separator can be searched.
            String data = StringUtil.byteToStr(trackData);//二磁道信息还原（转换成字符串）
            swipeCardResponse.setUnencryptedTrack2Data(data);
            int idx = data.indexOf("=");
            if (idx != -1) {
                // Expiry is the four characters right after '=', e.g. text "...=YYMM..." yields
                // "YYMM"; fewer than four characters after '=' makes substring throw
                // StringIndexOutOfBoundsException.
                swipeCardResponse.setExpiryDate(data.substring(idx + 1, idx + 5));
            }
        }
        //三磁道信息
        trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);
        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];
            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackData.length;
            swipeCardResponse.setThreeTrack(StringUtil.byteToStr(trackData));

        }
        //卡片类型
        swipeCardResponse.setCardType(CardType.TRACK);

        return swipeCardResponse;
    }

    /**
     * Extended swipe: addInfo must be 10 bytes, keySN 8 and random 12, or "02" is thrown. Payload:
     * cmd1, cmd2, addInfo, cardType, carryMode, length-prefixed carryData, keySN, random, timeOut,
     * then for cardType 0x07 a length-prefixed deviceSN. The reply adds stored track lengths,
     * seven card-info bytes, a 10-byte KSN and length-prefixed extras. All three tracks are
     * returned as hex.
     */
    public SwipeCardResponse swipeCardAdvanced
            (int type,
             byte cmd1,
             byte cmd2,
             byte[] addInfo,
             byte cardType,
             byte carryMode,
             byte[] carryData,
             byte[] keySN,
             byte[] random,
             byte timeOut,
             byte[] deviceSN) throws SDKException, SDKException {

        byte[] cmdHead = new byte[]{(byte) 0xD1, 0x05};
        if (addInfo == null || keySN == null || random == null) {
            throw new SDKException("02");
        }

        if (addInfo.length != 10 || keySN.length != 8 || random.length != 12) {
            throw new SDKException("02");
        }

        int size = 0;
        if (carryData != null) {
            size += carryData.length;
        }

        if (deviceSN != null && cardType == 0x07) {
            size += deviceSN.length;
        }

        // Fixed part is 37 bytes plus the carry and device-SN bodies; e.g. no carry data and a
        // non-0x07 card type gives 37.
        int totalLen = 2 + addInfo.length + 1 + 1 + 2 + size + keySN.length + 1 + random.length;
        if (cardType == 0x07) {
            // Card type 0x07 reserves the deviceSN length prefix even when deviceSN is null; those
            // two bytes then stay zero, which reads as length 0.
            totalLen += 2;
        }
        byte[] cmdData = new byte[totalLen];

        int offset = 0;

        cmdData[offset++] = cmd1;
        cmdData[offset++] = cmd2;

        System.arraycopy(addInfo, 0, cmdData, offset, addInfo.length);
        offset += addInfo.length;

        cmdData[offset++] = cardType;

        cmdData[offset++] = carryMode;

        // A null carryData still writes a zero length so keySN always sits right after the length
        // field.
        if (carryData == null) {
            byte carryDataLen[] = encodeLength(0);
            System.arraycopy(carryDataLen, 0, cmdData, offset, carryDataLen.length);
            offset += carryDataLen.length;
        } else {
            byte carryDataLen[] = encodeLength(carryData.length);
            System.arraycopy(carryDataLen, 0, cmdData, offset, carryDataLen.length);
            offset += carryDataLen.length;

            System.arraycopy(carryData, 0, cmdData, offset, carryData.length);
            offset += carryData.length;
        }
        System.arraycopy(keySN, 0, cmdData, offset, keySN.length);
        offset += keySN.length;

        System.arraycopy(random, 0, cmdData, offset, random.length);
        offset += random.length;

        cmdData[offset++] = timeOut;
        if (deviceSN != null && cardType == 0x07) {
            byte carryDataLen[] = encodeLength(deviceSN.length);
            System.arraycopy(carryDataLen, 0, cmdData, offset, carryDataLen.length);
            offset += carryDataLen.length;
            System.arraycopy(deviceSN, 0, cmdData, offset, deviceSN.length);
            offset += deviceSN.length;
        }

        // Unlike swipeCard, the caller's type goes to exchange as its last argument.
        ApduResponse result = channel.exchange(cmdHead, cmdData, 0, FrameType.CUSTOM, type);

        if (!("00".endsWith(result.getStatus()))) {
            throw new SDKException(result.getStatus());
        }

        SwipeCardResponse swipeCardResponse = new SwipeCardResponse();


        offset = 0;

        byte[] resData = result.getData();

        byte[] pan = new byte[10];
        System.arraycopy(resData, offset + 1, pan, 0, 10);
        offset += pan.length + 1;
        swipeCardResponse.setPan(StringUtil.byte2HexStr(pan).replace("F", ""));

        //pan加密哈希
        byte[] panHash = new byte[20];
        System.arraycopy(resData, offset, panHash, 0, panHash.length);
        offset += panHash.length;
        swipeCardResponse.setPanHash(StringUtil.byte2HexStr(panHash));
        int trackLength = 0;

        //一磁道信息
        byte[] trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);
        swipeCardResponse.setTrack1Length(trackLength);
        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];
            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackData.length;
            swipeCardResponse.setOneTrack(StringUtil.byte2HexStr(trackData));
        }
        //二磁道信息
        trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);
        swipeCardResponse.setTrack2Length(trackLength);
        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];
            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackData.length;
            swipeCardResponse.setTwoTrack(StringUtil.byte2HexStr(trackData));
        }
        //三磁道信息
        trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);
        swipeCardResponse.setTrack3Length(trackLength);
        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];
            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackData.length;
            swipeCardResponse.setThreeTrack(StringUtil.byte2HexStr(trackData));

        }
        //有效期，服务类型
        byte[] cardInfoData = new byte[7];
        System.arraycopy(resData, offset, cardInfoData, 0, cardInfoData.length);
        offset += cardInfoData.length;
        byte[] cardExp = new byte[4];
        System.arraycopy(cardInfoData, 0, cardExp, 0, 4);
        //卡片类型
        swipeCardResponse.setCardType(CardType.TRACK);
        // The card type starts as TRACK and switches to IC only when byte 4 of the card info is
        // 0x32 or 0x36.
        if (cardInfoData[4] == 0x32 || cardInfoData[4] == 0X36) {
            swipeCardResponse.setCardType(CardType.IC);
        }
        swipeCardResponse.setExpiryDate(StringUtil.byteToStr(cardExp));

        //KSN
        byte[] ksn = new byte[10];
        System.arraycopy(resData, offset, ksn, 0, ksn.length);
        offset += ksn.length;
        swipeCardResponse.setKSN(StringUtil.byte2HexStr(ksn));
        //扩展项


        trackLengthData = new byte[2];
        trackLengthData[0] = resData[offset++];
        trackLengthData[1] = resData[offset++];
        trackLength = decodeLength(trackLengthData[0], trackLengthData[1]);

        if (trackLength > 0) {
            byte[] trackData = new byte[trackLength];

            System.arraycopy(resData, offset, trackData, 0, trackData.length);
            offset += trackLength;

            swipeCardResponse.setExtras(StringUtil.byte2HexStr(trackData));
        }
        return swipeCardResponse;
    }

    /**
     * Reads the terminal's description with an empty SHORT frame. The reply has fixed fields
     * first: 12-byte SN at 0, a 1-byte flag at 12, 16-byte app version at 13, 10 retained bytes at
     * 29, status at 39, 16-byte firmware version at 40. Then come length-prefixed CSN and KSN,
     * 2-byte product and manufacturer codes, and length-prefixed producer SN and boot version.
     */
    public DeviceInfo getDeviceInfo() throws SDKException {
        DeviceInfo deviceInfo;
        byte[] cmdHead = new byte[]{(byte) 0xF1, 0x01};
        ApduResponse result = channel.exchange(cmdHead, null, 0, FrameType.SHORT, 0);

        if (!("00".endsWith(result.getStatus()))) {
            throw new SDKException(result.getStatus());
        }

        deviceInfo = new DeviceInfo();

        int offset = 0;

        byte[] resData = result.getData();
        byte[] termSN = new byte[12];
        System.arraycopy(resData, offset, termSN, 0, termSN.length);
        offset += termSN.length;
        // trimZeros cuts at the first zero byte, so zero-padded text fields lose their padding
        // before conversion.
        deviceInfo.setTermSN(StringUtil.byteToStr(trimZeros(termSN)));//设置终端SN

        byte[] privatize = new byte[1];
        privatize[0] = resData[offset++];
        deviceInfo.setPrivatize(StringUtil.byte2HexStr(privatize));//设置SN脱敏信息

        byte[] appVersion = new byte[16];
        System.arraycopy(resData, offset, appVersion, 0, appVersion.length);
        offset += appVersion.length;
        byte[] appVersionTrimZeros = trimZeros(appVersion);
        deviceInfo.setAppVersion(StringUtil.byteToStr(appVersionTrimZeros));//设置设备程序应用版本

        byte[] retain = new byte[10];
        System.arraycopy(resData, offset, retain, 0, retain.length);
        offset += retain.length;
        deviceInfo.setRetain(StringUtil.byte2HexStr(retain));//设置保留
        deviceInfo.setDeviceStatus((byte) resData[offset++]); //设置设备当前状态

        byte[] firmwareVersion = new byte[16];
        System.arraycopy(resData, offset, firmwareVersion, 0, firmwareVersion.length);
        offset += firmwareVersion.length;
        byte[] fmTrimZeros = trimZeros(firmwareVersion);
        deviceInfo.setFirmwareVersion(StringUtil.byteToStr(fmTrimZeros));//设置安全算法版本号

        byte[] csnLengthData = new byte[2];
        csnLengthData[0] = resData[offset++];
        csnLengthData[1] = resData[offset++];
        int csnLength;
        // Inline form of decodeLength: the two bytes as hex text parsed as decimal, e.g. 0x00 0x10
        // gives 10 bytes.
        csnLength = Integer.valueOf(StringUtil.byte2HexStr(csnLengthData));

        if (csnLength > 0) {
            byte[] csnData = new byte[csnLength];
            System.arraycopy(resData, offset, csnData, 0, csnData.length);
            offset += csnData.length;
            Log.i("", "CSN:" + StringUtil.byte2HexStr(csnData));
            System.out.println("CSN:" + StringUtil.byte2HexStr(csnData));
            deviceInfo.setCSN(StringUtil.byte2HexStr(csnData).trim());
        }

        byte[] ksnLengthData = new byte[2];
        ksnLengthData[0] = resData[offset++];
        ksnLengthData[1] = resData[offset++];
        int ksnLength;
        ksnLength = Integer.valueOf(StringUtil.byte2HexStr(ksnLengthData));

        if (ksnLength > 0) {
            byte[] ksnData = new byte[ksnLength];
            System.arraycopy(resData, offset, ksnData, 0, ksnData.length);
            offset += ksnData.length;
            Log.i("", "ksn:" + StringUtil.byte2HexStr(ksnData));
            System.out.println("ksn:" + StringUtil.byte2HexStr(ksnData));

            deviceInfo.setKSN(StringUtil.byteToStr(ksnData));
        }

        byte[] productID = new byte[2];
        System.arraycopy(resData, offset, productID, 0, productID.length);
        offset += productID.length;
        deviceInfo.setProductID(StringUtil.byte2HexStr(productID));//产品类型（参看产品类型定义页）

        byte[] manufacturerID = new byte[2];
        System.arraycopy(resData, offset, manufacturerID, 0, manufacturerID.length);
        offset += manufacturerID.length;
        deviceInfo.setManufacturerID(StringUtil.byte2HexStr(manufacturerID));//厂商代码（参看厂商代码定义页）

        byte[] produceSNLengthData = new byte[2];
        produceSNLengthData[0] = resData[offset++];
        produceSNLengthData[1] = resData[offset++];
        int produceSNLength;
        produceSNLength = Integer.valueOf(StringUtil.byte2HexStr(produceSNLengthData));

        if (produceSNLength > 0) {
            byte[] produceSNData = new byte[produceSNLength];
            System.arraycopy(resData, offset, produceSNData, 0, produceSNData.length);
            offset += produceSNData.length;
            deviceInfo.setProduceSN(StringUtil.byteToStr(produceSNData));
        }

        byte[] bootVersionLengthData = new byte[2];
        bootVersionLengthData[0] = resData[offset++];
        bootVersionLengthData[1] = resData[offset++];
        int bootVersionLength;
        bootVersionLength = Integer.valueOf(StringUtil.byte2HexStr(bootVersionLengthData));

        if (bootVersionLength > 0) {
            byte[] bootVersionData = new byte[bootVersionLength];
            System.arraycopy(resData, offset, bootVersionData, 0, bootVersionData.length);
            offset += bootVersionData.length;
            deviceInfo.setBootVersion(StringUtil.byte2HexStr(bootVersionData));
        }

        return deviceInfo;
    }

    /**
     * Sends a length-prefixed block with head F1 10 and returns the reply data unparsed. data must
     * be non-null; a null fails at data.length with NullPointerException, not SDKException.
     */
    public byte[] sendData(byte[] data) throws SDKException {
        byte[] resData = null;
        byte cmdHead[] = new byte[]{(byte) 0xF1, 0x10};
        byte[] cmdData = new byte[2 + data.length];

        byte[] temp = encodeLength(data.length);
        cmdData[0] = temp[0];
        cmdData[1] = temp[1];
        System.arraycopy(data, 0, cmdData, 2, data.length);

        ApduResponse result = channel.exchange
                (cmdHead, cmdData, 0, FrameType.SHORT, 0);
        if ("00".endsWith(result.getStatus())) {
            resData = result.getData();
        } else {
            throw new SDKException(result.getStatus());
        }
        return resData;
    }

    /**
     * Same framing as sendData under head A1 10, but discards the reply data and reports success
     * as true.
     */
    public boolean writeData(byte[] data) throws SDKException {
        byte[] cmdHead = new byte[]{(byte) 0xA1, 0x10};
        byte[] cmdData = new byte[2 + data.length];

        byte[] temp = encodeLength(data.length);
        cmdData[0] = temp[0];
        cmdData[1] = temp[1];
        System.arraycopy(data, 0, cmdData, 2, data.length);

        ApduResponse result = channel.exchange
                (cmdHead, cmdData, 0, FrameType.SHORT, 0);
        if (!("00".endsWith(result.getStatus()))) {
            throw new SDKException(result.getStatus());
        }
        return true;
    }

    /**
     * Sends several blocks under head F1 11, each with a 2-byte length: terSN, reserved, optional
     * blockA and blockB, then orderData. A null blockA or blockB is sent as a bare 00 00 length so
     * the later fields keep their positions. terSN, reserved and orderData are read for their
     * lengths while sizing, so all three must be non-null.
     */
    public byte[] sendMultiBlock(byte[] terSN,
                                 byte[] reserved,
                                 byte[] blockA,
                                 byte[] blockB,
                                 byte[] orderData) throws SDKException {
        byte[] cmdHead = new byte[]{(byte) 0xF1, 0x11};

        // Five 2-byte length fields plus the bodies of terSN, reserved and orderData; the optional
        // block bodies are added below.
        int totalLen = 2 + terSN.length + 2 + reserved.length + 2 + 2 + 2 + orderData.length;
        if (blockA != null) {
            totalLen += blockA.length;
        }
        if (blockB != null) {
            totalLen += blockB.length;
        }
        byte[] cmdData = new byte[totalLen];
        int offset = 0;

        byte[] reservedLen = encodeLength(terSN.length);
        cmdData[offset++] = reservedLen[0];
        cmdData[offset++] = reservedLen[1];

        System.arraycopy(terSN, 0, cmdData, offset, terSN.length);
        offset += terSN.length;

        byte[] reservedLen2 = encodeLength(reserved.length);
        cmdData[offset++] = reservedLen2[0];
        cmdData[offset++] = reservedLen2[1];

        System.arraycopy(reserved, 0, cmdData, offset, reserved.length);
        offset += reserved.length;

        if (blockA != null) {
            byte[] orderLen = encodeLength(blockA.length);
            cmdData[offset++] = orderLen[0];
            cmdData[offset++] = orderLen[1];

            System.arraycopy(blockA, 0, cmdData, offset, blockA.length);
            offset += blockA.length;
        } else {
            cmdData[offset++] = 0x00;
            cmdData[offset++] = 0x00;
        }

        if (blockB != null) {
            byte[] dataLen = encodeLength(blockB.length);
            cmdData[offset++] = dataLen[0];
            cmdData[offset++] = dataLen[1];

            System.arraycopy(blockB, 0, cmdData, offset, blockB.length);
            offset += blockB.length;
        } else {
            cmdData[offset++] = 0x00;
            cmdData[offset++] = 0x00;
        }

        if (orderData != null) {
            byte[] dataLen = encodeLength(orderData.length);
            cmdData[offset++] = dataLen[0];
            cmdData[offset++] = dataLen[1];
            System.arraycopy(orderData, 0, cmdData, offset, orderData.length);
            offset += orderData.length;
        }

        byte[] result = null;
        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.SHORT, 0);
        if ("00".endsWith(resultData.getStatus())) {
            result = resultData.getData();
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return result;
    }

    /**
     * Requests PIN entry. keyId must be 10 bytes and accountNo at most 20, and accountNo, keyId
     * and random must be non-null. Payload: cmd1, cmd2, timeOut, a fixed 20-byte account slot,
     * length-prefixed addInfo, pinFormat, keyId, pinLimit, cardType, length-prefixed random.
     * cardType is also the last exchange argument.
     */
    public InputPinResponse inputPin(byte cmd1,
                                     byte cmd2,
                                     byte timeOut,
                                     byte[] accountNo,
                                     byte[] addInfo,
                                     byte pinFormat,
                                     byte[] keyId,
                                     byte pinLimit,
                                     byte cardType,
                                     byte[] random) throws SDKException, SDKException {
        InputPinResponse result = null;
        byte[] cmdHead = new byte[]{0x1A, 0x01};
        if (accountNo == null || keyId == null || random == null) {
            throw new SDKException("02");
        }

        // The 20-byte slot below would overflow with a longer account number, so that is rejected
        // here.
        if (keyId.length != 10 || accountNo.length > 20) {
            throw new SDKException("02");
        }

        int addInfoLength = 0;
        int randomLength = 0;
        if (addInfo == null) {
            addInfoLength = 0;
        } else {
            addInfoLength = addInfo.length;
        }
        // random was already rejected when null, so this always takes the length branch.
        if (random == null) {
            randomLength = 0;
        } else {
            randomLength = random.length;
        }

        int offset = 0;

        // the frame size counts the account number as a fixed 20 bytes
        byte[] cmdData = new byte[1 + 1 + 1 + 20 + 2 + addInfoLength + 1 + 10 + 1 + 1 + 2 + randomLength];

        cmdData[offset++] = cmd1;
        cmdData[offset++] = cmd2;
        cmdData[offset++] = timeOut;

        // A shorter account number is left-aligned and the rest of the 20-byte slot stays zero,
        // since offset always advances by 20.
        System.arraycopy(accountNo, 0, cmdData, offset, accountNo.length);
        offset += 20;

        byte[] temp = encodeLength(addInfoLength);
        cmdData[offset++] = temp[0];
        cmdData[offset++] = temp[1];
        if (addInfo != null) {
            System.arraycopy(addInfo, 0, cmdData, offset, addInfo.length);
            offset += addInfo.length;
        }


        cmdData[offset++] = pinFormat;

        System.arraycopy(keyId, 0, cmdData, offset, keyId.length);
        offset += keyId.length;


        cmdData[offset++] = pinLimit;

        cmdData[offset++] = cardType;

        temp = encodeLength(randomLength);
        cmdData[offset++] = temp[0];
        cmdData[offset++] = temp[1];
        System.arraycopy(random, 0, cmdData, offset, random.length);


        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.CUSTOM, cardType);


        if ("00".equals(resultData.getStatus())) {
            result = new InputPinResponse();

            byte[] resData = resultData.getData();

            result.setKeyID(resData[0]);
            result.setPinLen(resData[1]);

            byte[] pinResponse = new byte[8];
            System.arraycopy(resData, 2, pinResponse, 0, pinResponse.length);
            offset = 2;
            offset += pinResponse.length;
            result.setEncryptedData(StringUtil.byte2HexStr(pinResponse));

            //ksn
            byte[] ksnData = new byte[10];
            System.arraycopy(resData, offset, ksnData, 0, ksnData.length);
            result.setKSN(StringUtil.byte2HexStr(ksnData));
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return result;
    }

    /**
     * Fetches a check value for the key keyId under head 1A 02. Payload: cmd1, cmd2,
     * length-prefixed keyId, timeOut. Returns the 8 bytes after the reply's 2-byte flag only when
     * that flag, turned into text by StringUtil.byteToStr, reads "00". Any other flag returns null
     * even though the status was "00".
     */
    public byte[] fetchSessionKey(byte cmd1, byte cmd2, byte[] keyId, byte timeOut) throws SDKException, SDKException {
        byte[] cmdHead = new byte[]{0x1A, 0x02};
        byte[] checkData = null;

        if (keyId == null) {
            throw new SDKException("02");
        }

        byte[] cmdData = new byte[1 + 1 + 2 + keyId.length + 1];


        int offset = 0;

        cmdData[offset++] = cmd1;
        cmdData[offset++] = cmd2;

        byte[] temp = encodeLength(keyId.length);
        cmdData[offset++] = temp[0];
        cmdData[offset++] = temp[1];
        System.arraycopy(keyId, 0, cmdData, offset, keyId.length);
        offset += keyId.length;
        cmdData[offset++] = timeOut;

        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.LONG, 0);


        if ("00".equals(resultData.getStatus())) {
            byte[] resData = resultData.getData();
            byte[] flag = new byte[2];
            System.arraycopy(resData, 0, flag, 0, 2);
            if ("00".equals(StringUtil.byteToStr(flag))) {
                checkData = new byte[8];
                System.arraycopy(resData, 2, checkData, 0, checkData.length);
            }
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return checkData;
    }

    /**
     * Computes a MAC over messages, with optional addMessages, under head 1A 04. Payload: cmd1,
     * cmd2, flag, timeOut, length-prefixed messages, length-prefixed addMessages; zero length when
     * they are null. exchange gets 0x0A as its last argument. Reply: 1 MAC-length byte, 2 reserved
     * bytes, an 8-byte MAC at offset 3 and a 10-byte KSN at offset 11, both returned as hex.
     */
    public CalMacResponse calculateMac(byte cmd1,
                                       byte cmd2,
                                       byte flag,
                                       byte timeOut,
                                       byte[] messages,
                                       byte[] addMessages) throws SDKException, SDKException {
        if (messages == null) {
            throw new SDKException("02");
        }
        byte[] cmdHead = new byte[]{0x1A, 0x04};
        int addMessageLength = 0;
        if (addMessages == null) {
            addMessageLength = 0;
        } else {
            addMessageLength = addMessages.length;
        }

        // Four single-byte fields, two length prefixes and both bodies; e.g. 16 message bytes and
        // none extra give 24.
        byte[] cmdData = new byte[1 + 1 + 1 + 1 + 2 + messages.length + 2 + addMessageLength];


        int offset = 0;

        cmdData[offset++] = cmd1;
        cmdData[offset++] = cmd2;
        cmdData[offset++] = flag;
        cmdData[offset++] = timeOut;

        byte[] temp = encodeLength(messages.length);
        cmdData[offset++] = temp[0];
        cmdData[offset++] = temp[1];
        System.arraycopy(messages, 0, cmdData, offset, messages.length);
        offset += messages.length;
        if (addMessages == null) {
            temp = encodeLength(0);
        } else {
            temp = encodeLength(addMessages.length);
        }
        cmdData[offset++] = temp[0];
        cmdData[offset++] = temp[1];
        if (addMessages != null) {
            System.arraycopy(addMessages, 0, cmdData, offset, addMessages.length);
            offset += addMessages.length;
        }

        CalMacResponse calMacResponse = null;

        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.CUSTOM, 0x0A);


        if ("00".equals(resultData.getStatus())) {
            byte[] resData = resultData.getData();
            int offsetTemp = 0;

            //Mac长度mac
            byte macLength = resData[offsetTemp++];

            //保留
            byte[] reserved = new byte[2];
            System.arraycopy(resData, offsetTemp, reserved, 0, reserved.length);
            offsetTemp += reserved.length;

//            Mac
            byte[] mac = new byte[8];
            System.arraycopy(resData, offsetTemp, mac, 0, mac.length);
            offsetTemp += mac.length;

//  ksn
            byte[] ksn = new byte[10];
            System.arraycopy(resData, offsetTemp, ksn, 0, ksn.length);
            calMacResponse = new CalMacResponse();
            calMacResponse.setMAC(StringUtil.byte2HexStr(mac));
            calMacResponse.setKSN(StringUtil.byte2HexStr(ksn));
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return calMacResponse;
    }

    /**
     * Decrypts encodeDatas under head 1A 05. Payload: three caller bytes, a 2-byte length built
     * inline like encodeLength, then the data. Returns 8 bytes from offset 2 when the reply flag
     * reads "00" as text, else null.
     */
    public byte[] decryptData(byte cmd1, byte cmd2, byte cmd3, byte[] encodeDatas) throws SDKException, SDKException {
        byte[] resData = null;

        byte[] cmdHead = new byte[]{0x1A, 0x05};

        if (encodeDatas == null) {
            throw new SDKException("02");
        }

        int offset = 0;
        byte[] cmdData = new byte[1 + 1 + 1 + 2 + encodeDatas.length];

        cmdData[offset++] = cmd1;
        cmdData[offset++] = cmd2;
        cmdData[offset++] = cmd3;

        // 数据长度
        cmdData[offset++] = (byte) (encodeDatas.length / 100);
        cmdData[offset++] = HexUtil.ByteToBcd(encodeDatas.length % 100);

        System.arraycopy(encodeDatas, 0, cmdData, offset, encodeDatas.length);
        offset += encodeDatas.length;

        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.LONG, 0);

        if ("00".equals(resultData.getStatus())) {
            byte[] responseData = resultData.getData();
            byte[] flag = new byte[2];
            System.arraycopy(responseData, 0, flag, 0, 2);
            if ("00".equals(StringUtil.byteToStr(flag))) {
                resData = new byte[8];

                System.arraycopy(responseData, 2, resData, 0, resData.length);
            }
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return resData;
    }

    /**
     * Key update under head 1C 01 with a SHORT frame. With flag the payload is cmd1, a 2-byte
     * length and the flag bytes; without it the payload is cmd1 followed by two zero bytes, i.e. a
     * zero length. Returns true only on status "00"; otherwise it throws.
     */
    public boolean updateKey(byte cmd1, byte[] flag) throws SDKException, SDKException {
        byte[] cmdHead = new byte[]{0x1C, 0x01};

        byte[] cmdData = null;
        if (flag != null) {
            int offset = 0;
            cmdData = new byte[1 + 1 + 1 + flag.length];

            cmdData[offset++] = cmd1;
            cmdData[offset++] = (byte) (flag.length / 100);
            cmdData[offset++] = HexUtil.ByteToBcd(flag.length % 100);

            System.arraycopy(flag, 0, cmdData, offset, flag.length);
            offset += flag.length;
        } else {
            cmdData = new byte[1 + 1 + 1];

            cmdData[0] = cmd1;
        }

        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.SHORT, 0);
        if (!("00".equals(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Key activation under head 1C 02, framed exactly like updateKey: cmd1, a 2-byte length and
     * flag, or cmd1 with a zero length when flag is null.
     */
    public boolean activateKey(byte cmd1, byte[] flag) throws SDKException, SDKException {
        byte[] cmdHead = new byte[]{0x1C, 0x02};

        byte[] cmdData = null;
        if (flag != null) {
            int offset = 0;
            cmdData = new byte[1 + 1 + 1 + flag.length];

            cmdData[offset++] = cmd1;
            cmdData[offset++] = (byte) (flag.length / 100);
            cmdData[offset++] = HexUtil.ByteToBcd(flag.length % 100);

            System.arraycopy(flag, 0, cmdData, offset, flag.length);
            offset += flag.length;
        } else {
            cmdData = new byte[1 + 1 + 1];

            cmdData[0] = cmd1;
        }

        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.SHORT, 0);
        if (!("00".equals(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Hashes msg under head 1C 05. The request is length-prefixed, and timeOut goes to exchange as
     * its last argument, not into the payload. The reply is a 2-byte length then the hash, which
     * is copied out at exactly that length.
     */
    public byte[] computeHash(int timeOut, byte[] msg) throws SDKException, SDKException {
        byte[] hashData = null;
        byte[] cmdHead = new byte[]{0x1C, 0x05};
        if (msg == null) {
            throw new SDKException("02");
        }
        byte[] cmdData = new byte[2 + msg.length];

        byte[] temp = encodeLength(msg.length);
        cmdData[0] = temp[0];
        cmdData[1] = temp[1];
        System.arraycopy(msg, 0, cmdData, 2, msg.length);

        ApduResponse resultData = channel.exchange
                (cmdHead, cmdData, 0, FrameType.CUSTOM, timeOut);

        if ("00".equals(resultData.getStatus())) {
            byte[] resData = resultData.getData();
            hashData = new byte[decodeLength(resData[0], resData[1])];
            System.arraycopy(resData, 2, hashData, 0, hashData.length);
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return hashData;
    }

    /**
     * Sends head 1C 07 with no payload and reports true on status "00".
     */
    public boolean clearKeys() throws SDKException, SDKException {
        byte[] cmdHead = new byte[]{0x1C, 0x07};
        ApduResponse resultData = channel.exchange(cmdHead, null, 0, FrameType.SHORT, 0);
        if (!("00".equals(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Sends a length-prefixed keyId under head 1C 06 and returns the length-prefixed block from
     * the reply; a zero length yields an empty array, not null.
     */
    public byte[] readKeyInfo(byte[] keyId) throws SDKException {
        byte[] keyStatus = null;

        byte[] cmdHead = new byte[]{0x1C, 0x06};
        if (keyId == null) {
            throw new SDKException("02");
        }

        byte[] cmdData = new byte[2 + keyId.length];

        byte[] temp = encodeLength(keyId.length);
        cmdData[0] = temp[0];
        cmdData[1] = temp[1];
        System.arraycopy(keyId, 0, cmdData, 2, keyId.length);

        ApduResponse resultData = channel.exchange(cmdHead, cmdData, 0, FrameType.LONG, 0);
        if ("00".equals(resultData.getStatus())) {
            byte[] resData = resultData.getData();
            keyStatus = new byte[decodeLength(resData[0], resData[1])];

            System.arraycopy(resData, 2, keyStatus, 0, keyStatus.length);
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return keyStatus;
    }

    /**
     * Same request and reply framing as readKeyInfo, under head 1C 08 with msg as the body.
     */
    public byte[] readStatus(byte[] msg) throws SDKException, SDKException {
        byte[] status = null;

        byte[] cmdHead = new byte[]{0x1C, 0x08};
        if (msg == null) {
            throw new SDKException("02");
        }

        byte[] cmdData = new byte[2 + msg.length];

        byte[] temp = encodeLength(msg.length);
        cmdData[0] = temp[0];
        cmdData[1] = temp[1];
        System.arraycopy(msg, 0, cmdData, 2, msg.length);

        ApduResponse resultData = channel.exchange(cmdHead, cmdData, 0, FrameType.LONG, 0);

        if ("00".equals(resultData.getStatus())) {
            byte[] resData = resultData.getData();
            status = new byte[decodeLength(resData[0], resData[1])];

            System.arraycopy(resData, 2, status, 0, status.length);
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return status;
    }

    /**
     * Resets the channel first and waits 300 ms before sending head 1D 08. An interrupt during the
     * wait is swallowed, so the command is still sent.
     */
    public boolean restartDevice() throws SDKException, SDKException {
        channel.reset();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
        byte[] cmdHead = new byte[]{0x1D, 0x08};
        ApduResponse resultData = channel.exchange(cmdHead, null, 0, FrameType.LONG, 0);

        if (!("00".endsWith(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * msg goes out as-is under head 1D 04 with no length prefix, so the caller supplies the whole
     * payload.
     */
    public boolean writeConfig(byte[] msg) throws SDKException, SDKException {
        byte[] cmdHead = new byte[]{0x1D, 0x04};

        ApduResponse resultData = channel.exchange(cmdHead, msg, 0, FrameType.LONG, 0);

        if (!("00".endsWith(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Reads configuration with an empty 1D 05 frame and returns the reply data unparsed.
     */
    public byte[] readConfig() throws SDKException, SDKException {
        byte[] configs = null;
        byte[] cmdHead = new byte[]{0x1D, 0x05};
        ApduResponse resultData = channel.exchange(cmdHead, null, 0, FrameType.LONG, 0);
        if ("00".endsWith(resultData.getStatus())) {
            configs = resultData.getData();
        } else {
            throw new SDKException(resultData.getStatus());
        }
        return configs;
    }

    /**
     * Shows msg on the display. The text is encoded as GBK, sent length-prefixed, then followed by
     * number as one byte, so only its low 8 bits reach the device.
     */
    public boolean setDisplayText(int number, String msg) throws SDKException {
        int offset = 0;
        byte[] cmdHead = new byte[]{(byte) 0xA1, (byte) 0x0E};

        if (msg == null) {
            throw new SDKException("02");
        }

        byte[] cmdData = null;
        byte[] gbkBytes = null;
        try {
            gbkBytes = msg.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
        }

        // The payload is the GBK byte count, not the character count, plus 3; e.g. two GBK
        // ideographs take 4 bytes, giving 7.
        cmdData = new byte[2 + gbkBytes.length + 1];

        byte[] temp = encodeLength(gbkBytes.length);
        cmdData[offset++] = temp[0];
        cmdData[offset++] = temp[1];

        System.arraycopy(gbkBytes, 0, cmdData, offset, gbkBytes.length);
        offset += gbkBytes.length;

        cmdData[offset++] = (byte) number;

        ApduResponse resultData = channel.exchange(cmdHead, cmdData, 0, FrameType.LONG, 0);

        if (!("00".endsWith(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Sends head A1 01 with no payload and reports true on status "00".
     */
    public boolean resetTerminal() throws SDKException {
        byte[] cmdHead = new byte[]{(byte) 0xA1, 0x01};
        ApduResponse resultData = channel.exchange(cmdHead, null, 0, FrameType.LONG, 0);

        if (!("00".endsWith(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Sends two 16-bit big-endian timeouts under head A1 04; e.g. 60 becomes 0x00 0x3C. Values
     * above 65535 lose their high bits.
     */
    public boolean setTimeouts(int keyboardTimeout, int otherTimeout) throws SDKException {
        int offset = 0;
        byte[] cmdHead = new byte[]{(byte) 0xA1, 0x04};

        byte[] cmdData = new byte[2 + 2];
        cmdData[offset++] = (byte) ((keyboardTimeout >> 8) & 0xFF);
        cmdData[offset++] = (byte) (keyboardTimeout & 0xFF);

        cmdData[offset++] = (byte) ((otherTimeout >> 8) & 0xFF);
        cmdData[offset++] = (byte) (otherTimeout & 0xFF);

        ApduResponse resultData = channel.exchange(cmdHead, cmdData, 0, FrameType.LONG, 0);

        if (!("00".endsWith(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }
        return true;
    }

    /**
     * Loads working keys under head 1D 01 by concatenating the PIN key index, PIN key, MAC key
     * index and MAC key with no length prefixes. The device can only split them if each has the
     * length it expects. All four must be non-null, else "02" is thrown.
     */
    public boolean loadWorkingKey(byte[] pinKeyIndex,
                                  byte[] pinkey,
                                  byte[] macKeyIndex,
                                  byte[] macKey) throws SDKException {
        if (pinKeyIndex == null || pinkey == null
                || macKeyIndex == null || macKey == null) {
            throw new SDKException("02");
        }

        byte[] cmdHead = new byte[]{0x1D, 0x01};
        int offset = 0;
        byte[] cmdData = new byte[pinKeyIndex.length + pinkey.length + macKeyIndex.length + macKey.length];

        System.arraycopy(pinKeyIndex, 0, cmdData, offset, pinKeyIndex.length);
        offset += pinKeyIndex.length;

        System.arraycopy(pinkey, 0, cmdData, offset, pinkey.length);
        offset += pinkey.length;

        System.arraycopy(macKeyIndex, 0, cmdData, offset, macKeyIndex.length);
        offset += macKeyIndex.length;

        System.arraycopy(macKey, 0, cmdData, offset, macKey.length);

        ApduResponse resultData = channel.exchange(cmdHead, cmdData, 0, FrameType.SHORT, 0);
        if (!("00".endsWith(resultData.getStatus()))) {
            throw new SDKException(resultData.getStatus());
        }

        return true;
    }

    /**
     * Generic 1D 09 command used by the upgrade loop. Payload: timeOut, then, when cmdData is
     * present, its 2-byte length and body, then totalLen and tvData. The buffer holds 11 bytes
     * plus cmdData, so totalLen and tvData together must fit in 8 bytes. With all three null the
     * payload is timeOut followed by ten zero bytes. The reply data is returned unparsed.
     */
    public byte[] doTransaction(byte timeOut, byte[] totalLen, byte[] cmdData, byte[] tvData) throws SDKException {
        byte[] cmdHead = new byte[]{0x1D, 0x09};
        int offset = 0;
        byte[] param = null;

        if (cmdData == null) {
            param = new byte[1 + 2 + 8];
        } else {
            param = new byte[1 + 2 + 8 + cmdData.length];
        }
        // The upgrade loop puts the stage number (1, 2 or 3) in this first byte.
        param[offset++] = timeOut;
        if (cmdData != null) {
            byte[] len = encodeLength(cmdData.length);
            param[offset++] = len[0];
            param[offset++] = len[1];

            System.arraycopy(cmdData, 0, param, offset, cmdData.length);
            offset += cmdData.length;
        }
        if (totalLen != null) {
            System.arraycopy(totalLen, 0, param, offset, totalLen.length);
            offset += totalLen.length;
        }
        if (tvData != null) {
            System.arraycopy(tvData, 0, param, offset, tvData.length);
        }

        ApduResponse res = channel.exchange(cmdHead, param, 0, FrameType.LONG, 0);
        if (!("00".endsWith(res.getStatus()))) {
            throw new SDKException(res.getStatus());
        }
        byte[] result = res.getData();
        return result;
    }

    /**
     * 1D 0D command used by the typed upload: operationType, key, then a length-prefixed
     * cardSlotExpr. When cardSlotExpr is null the payload is 4 bytes whose last two stay zero,
     * i.e. a zero length.
     */
    public byte[] authorize(byte operationType, byte key, byte[] cardSlotExpr) throws SDKException {
        byte[] cmdHead = new byte[]{0x1D, 0x0D};
        int offset = 0;
        byte[] param = null;
        if (cardSlotExpr == null) {
            param = new byte[1 + 1 + 2];
        } else {
            param = new byte[1 + 1 + 2 + cardSlotExpr.length];
        }

        param[offset++] = operationType;
        param[offset++] = key;
        if (cardSlotExpr != null) {
            byte[] len = encodeLength(cardSlotExpr.length);
            param[offset++] = len[0];
            param[offset++] = len[1];

            System.arraycopy(cardSlotExpr, 0, param, offset, cardSlotExpr.length);
        }

        ApduResponse res = channel.exchange(cmdHead, param, 0, FrameType.LONG, 0);
        if (!("00".endsWith(res.getStatus()))) {
            throw new SDKException(res.getStatus());
        }
        return res.getData();
    }

    /**
     * Starts a firmware upgrade on a new thread and returns at once; a call while one is running
     * is ignored. The thread reads the whole stream and resets the shared progress fields. It then
     * calls sendUpdateBlock until stage passes 3 or finished is set. Read failures and a null
     * stream report code "02" through callback.onError. An SDKException from any exchange reports
     * its code and message, and every path clears running.
     */
    public void startUpdate(final InputStream upgradeFile, final OnUpdateCallback callback) {
        if (running) return;
        running = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    if (upgradeFile != null) {
                        byte[] bytes = readAll(upgradeFile);
                        if (bytes == null) {
                            running = false;
                            if (callback != null) {
                                callback.onError("02", "读取输入流失败");
                            }
                            return;
                        }
                        // These fields are shared with any earlier run, so they are reset before
                        // the first block; offset 0 and stage 1 start a fresh transfer.
                        finished = false;
                        stage = 1;
                        lastPercent = 0;
                        offset = 0;
                        running = true;
                        do {
                            sendUpdateBlock(bytes, callback);
                        } while (stage <= 3 && !finished);
                        running = false;
                    } else {
                        running = false;
                        if (callback != null) {
                            callback.onError("02", "输入流不能为空");
                        }
                    }
                } catch (SDKException e) {
                    e.printStackTrace();
                    running = false;
                    if (callback != null) {
                        callback.onError(e.getErrCode(), e.getMessage());
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Reads the stream to its end in 1024-byte reads into a buffer that starts at 1,024,000 bytes.
     * One doubling always suffices because a read never exceeds 1024 bytes. Returns an array of
     * exactly the bytes read, so an empty stream gives a zero-length array. An IOException gives
     * null, and the stream is closed in every case.
     */
    private byte[] readAll(final InputStream inputStream) {
        byte[] bytes = null;
        byte[] buf = new byte[1024 * 1000];
        try {
            int len = 0;
            int total = 0;
            while (len != -1) {
                byte[] read = new byte[1024];
                len = inputStream.read(read, 0, 1024);
                if (len > 0) {
                    if (total + len > buf.length) {
                        buf = Arrays.copyOf(buf, buf.length * 2);
                    }
                    System.arraycopy(read, 0, buf, total, len);
                    total += len;
                }
            }
            bytes = new byte[total];
            System.arraycopy(buf, 0, bytes, 0, total);
        } catch (IOException e) {
            e.printStackTrace();
            // a failed read hands back null
            bytes = null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Same threaded three-stage flow as startUpdate, but each stage uses authorize with fileType
     * instead of doTransaction. Chunks carry no start offset or total length.
     */
    public void startTypedUpdate(final InputStream uploadFile, final byte fileType, final OnUpdateCallback callback) {
        if (running) return;
        running = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    if (uploadFile != null) {
                        byte[] bytes = readAll(uploadFile);
                        if (bytes == null) {
                            running = false;
                            if (callback != null) {
                                callback.onError("02", "读取输入流失败");
                            }
                            return;
                        }
                        finished = false;
                        stage = 1;
                        lastPercent = 0;
                        offset = 0;
                        running = true;
                        do {
                            sendUpdateBlockTyped(bytes, fileType, callback);
                        } while (stage <= 3 && !finished);
                        running = false;
                    } else {
                        running = false;
                        if (callback != null) {
                            callback.onError("02", "输入流不能为空");
                        }
                    }
                } catch (SDKException e) {
                    e.printStackTrace();
                    running = false;
                    if (callback != null) {
                        callback.onError(e.getErrCode(), e.getMessage());
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Sends the request for the current stage of a typed upload: open with operation 0x01, one
     * chunk with 0x02, close with 0x03. The reply goes to handleUpdateResponse, which decides
     * whether stage advances; a null reply marks the upload finished.
     */
    private void sendUpdateBlockTyped(byte[] upgradeFile, byte fileType, OnUpdateCallback callback) throws SDKException {
        byte[] res = null;
        switch (stage) {
            case 1: {
                res = authorize((byte) 0x01, fileType, null);
                break;
            }
            case 2: {
                byte[] data;
                // Last chunk: the remainder of the file; e.g. 2500 bytes at offset 2000 sends 500
                // and offset becomes 2500. An exact multiple such as 2000 never enters here, since
                // 1000 + 1000 is not above 2000.
                if (offset + blockSize > upgradeFile.length) {
                    int remain = upgradeFile.length % blockSize;
                    data = new byte[remain];
                    System.arraycopy(upgradeFile, offset, data, 0, remain);
                    offset += remain;
                } else {

                    data = new byte[blockSize];
                    System.arraycopy(upgradeFile, offset, data, 0, blockSize);
                    offset += blockSize;

                }
                res = instance.authorize((byte) 0x02, fileType, data);
                break;
            }
            case 3: {
                res = authorize((byte) 0x03, fileType, null);
                break;
            }
        }
        // A missing reply ends the loop without any callback.
        if (res == null) {
            finished = true;
            return;
        }
        handleUpdateResponse(upgradeFile, res, callback);
    }

    /**
     * Sends the request for the current stage of a firmware upgrade through doTransaction. Stage 1
     * and 3 send bare frames; stage 2 sends the next chunk plus the start offset and the file
     * length from StringUtil.intToBytes2. offset advances here, before the reply is checked.
     */
    private void sendUpdateBlock(byte[] upgradeFile, OnUpdateCallback callback) throws SDKException {
        byte[] res = null;
        switch (stage) {
            case 1: {
                res = doTransaction((byte) 0x01, null, null, null);
                break;
            }
            case 2: {
                // start is taken before offset advances, so it is the index of the chunk's first
                // byte.
                byte[] start = StringUtil.intToBytes2(offset);
                byte[] length = StringUtil.intToBytes2(upgradeFile.length);
                byte[] data;
                // Same remainder rule as the typed upload: a chunk never reads past the end of the
                // file.
                if (offset + blockSize > upgradeFile.length) {
                    int remain = upgradeFile.length % blockSize;
                    data = new byte[remain];
                    System.arraycopy(upgradeFile, offset, data, 0, remain);
                    offset += remain;
                } else {

                    data = new byte[blockSize];
                    System.arraycopy(upgradeFile, offset, data, 0, blockSize);
                    offset += blockSize;

                }
                res = instance.doTransaction((byte) 0x02, start, data, length);
                break;
            }
            case 3: {
                res = doTransaction((byte) 0x03, null, null, null);
                break;
            }
        }
        if (res == null) {
            finished = true;
            return;
        }
        handleUpdateResponse(upgradeFile, res, callback);
    }

    /**
     * Reads the reply as stage byte, then a 2-byte return code that must read "00" as text. If the
     * device reports another stage, progress is notified with false and stage is kept, so the same
     * stage request is sent again; in stage 2 offset has already moved, so the next chunk goes.
     * Otherwise stage 2 advances once offset reaches the file end, and stages 1 and 3 advance at
     * once. Any other return code notifies 0 and stops.
     */
    private void handleUpdateResponse(byte[] upgradeFile, byte[] res, OnUpdateCallback callback) {
        byte cStage = res[0];
        byte[] retCode = new byte[]{res[1], res[2]};
        if ("00".equals(new String(retCode))) {
            if (cStage != stage) {
                // Integer percent of bytes sent; e.g. 1000 of 2500 gives 40.
                int percent = offset * 100 / upgradeFile.length;
                if (callback != null)
                    callback.onUpdateNotify(percent, false);
            } else {
                if (stage == 2) {
                    // All bytes sent: move to stage 3. The check comes before the percent branch,
                    // so the final 100 is reported below instead.
                    if (offset == upgradeFile.length) {
                        stage++;
                    } else {
                        int percent = offset * 100 / upgradeFile.length;
                        // Reports only rises, so a small chunk that leaves the integer percent
                        // unchanged causes no callback.
                        if (percent > lastPercent) {
                            if (callback != null)
                                callback.onUpdateNotify(percent, true);
                            lastPercent = percent;
                        }
                    }
                } else {
                    stage++;
                }
                // Reached on entering stage 3 from stage 2, and also in the later stage-4 pass
                // after the closing reply? No: after stage 3 is acknowledged stage is 4, so 100 is
                // reported only when stage 3 begins.
                if (stage == 3) {
                    if (callback != null) callback.onUpdateNotify(100, true);
                }
            }
        } else {
            if (callback != null)
                callback.onUpdateNotify(0, false);
            finished = true;
        }
    }


    /**
     * Returns the bytes before the first zero byte; e.g. {a, b, 0, c} gives {a, b}. With no zero
     * it returns a full copy; a leading zero gives an empty array.
     */
    private byte[] trimZeros(byte[] data) {
        int position = 0;
        for (int i = 0; i < data.length; i++) {
            byte d = data[i];
            if (d != 0) {
                position++;
            } else {
                break;
            }
        }
        byte[] result = new byte[position];
        System.arraycopy(data, 0, result, 0, position);
        return result;
    }

    /**
     * 编码数据长度（固定两个字节表示）
     *
     * @param dataLength 数据长度
     * @return 编码后的字节数组，用于发送
     */
    private byte[] encodeLength(int dataLength) {
        // The high byte holds dataLength / 100 as a plain binary value and the low byte holds
        // ByteToBcd of the remainder; e.g. 234 gives 2 and ByteToBcd(34). decodeLength reads the
        // high byte back as decimal digits, so the pair agrees only while the hundreds stay below
        // 10, i.e. lengths up to 999.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (dataLength / 100);
        bytes[1] = HexUtil.ByteToBcd(dataLength % 100);
        return bytes;
    }

    /**
     * Renders the two bytes as hex text and parses that text as a decimal number, so each nibble
     * must be a digit 0 to 9; e.g. 0x01 0x23 reads as 123. A nibble of A to F makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int decodeLength(byte legTag1LenData, byte legTag2LenData) {
        byte[] byteLength = new byte[2];
        byteLength[0] = legTag1LenData;
        byteLength[1] = legTag2LenData;
        //byteLength转换成BCD值即为数据长度
        return Integer.valueOf(StringUtil.byte2HexStr(byteLength));
    }

}
