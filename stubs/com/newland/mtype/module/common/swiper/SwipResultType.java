// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): whether the tracks could be read.
package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
    SUCCESS, FAILED
}
