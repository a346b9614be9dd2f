// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): block modes for data encryption.
package com.newland.mtype.module.common.pin;

public enum EncryptType {
    ECB, CBC
}
