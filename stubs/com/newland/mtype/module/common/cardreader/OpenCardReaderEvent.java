// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the outcome of an asynchronous card read.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class OpenCardReaderEvent extends AbstractProcessDeviceEvent {

    private final CardReaderResult result;

    public OpenCardReaderEvent(CardReaderResult result, boolean userCanceled, Exception exception) {
        super(result != null, userCanceled, exception);
        this.result = result;
    }

    public ModuleType[] getOpenedCardReaders() {
        return result == null ? null : result.getOpenedCardReaders();
    }

    public CardResultType getCardResultType() {
        return result == null ? null : result.getCardResultType();
    }
}
