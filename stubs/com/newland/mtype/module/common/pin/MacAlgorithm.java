// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): MAC algorithms (MAC_ECB: XOR of the 8-byte
// blocks, zero-padded, then encrypted under the MAC key).
package com.newland.mtype.module.common.pin;

public enum MacAlgorithm {
    MAC_ECB
}
