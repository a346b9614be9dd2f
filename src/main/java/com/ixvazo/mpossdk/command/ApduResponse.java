/*
 * Pairs a device reply's status string with its raw data bytes. The array is stored and handed
 * back as the same reference, with no copy.
 */
package com.ixvazo.mpossdk.command;

/**
 * <p>
 * ## 设备应答：状态码（"00" 成功）和数据
 */
public class ApduResponse {

    private String status;

    private byte[] data;

    public ApduResponse() {
    }

    public ApduResponse(String status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
