// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): reads the tracks of the presented card:
// the magstripe of a swiped card, or the track-2 equivalent from the chip of an inserted or tapped
// card. Tracks come out as ASCII text.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Device;
import com.newland.mtype.module.common.pin.WorkingKey;

import java.util.Arrays;
import java.util.List;

import reader.PresentedCard;
import reader.ReaderKeys;

public class Swiper {

    private final Device device;

    public Swiper(Device device) {
        this.device = device;
    }

    public SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String encryptType) {
        device.checkAlive();
        List<SwiperReadModel> m = Arrays.asList(models);
        PresentedCard.Mode mode = PresentedCard.mode;
        boolean chip = m.contains(SwiperReadModel.READ_IC_SECOND_TRACK);
        boolean present = chip ? (mode == PresentedCard.Mode.CHIP || mode == PresentedCard.Mode.CONTACTLESS)
                : mode == PresentedCard.Mode.SWIPE;
        String track2 = PresentedCard.track2();
        if (!present || !PresentedCard.track2Readable()) {
            return new SwipResult(SwipResultType.FAILED, null, null, null, null, null, null);
        }
        String pan = PresentedCard.track2Pan();
        String track3 = PresentedCard.track3;
        byte[] third = (!chip && m.contains(SwiperReadModel.READ_THIRD_TRACK) && track3 != null && track3.length() > 0)
                ? track3.getBytes() : null;
        byte[] second = (chip || m.contains(SwiperReadModel.READ_SECOND_TRACK)) ? track2.getBytes() : null;
        return new SwipResult(SwipResultType.SUCCESS,
                new SwipResult.Account(pan, device.rememberAccount(pan)),
                PresentedCard.track2ServiceCode(), PresentedCard.track2Expiry(),
                second, third, ReaderKeys.nextKsn(device.getAddress()));
    }
}
