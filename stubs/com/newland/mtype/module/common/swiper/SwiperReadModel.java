// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): which tracks a read returns.
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
    READ_SECOND_TRACK, READ_THIRD_TRACK, READ_IC_SECOND_TRACK
}
