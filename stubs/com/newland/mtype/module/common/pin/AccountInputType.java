// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): how the PIN's account is named (by the hash
// the reader handed out when it read the card).
package com.newland.mtype.module.common.pin;

public enum AccountInputType {
    USE_ACCT_HASH
}
