// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader a card was presented to.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;

public class CardReaderResult {

    private final ModuleType[] openedCardReaders;
    private final CardResultType cardResultType;

    public CardReaderResult(ModuleType[] openedCardReaders, CardResultType cardResultType) {
        this.openedCardReaders = openedCardReaders;
        this.cardResultType = cardResultType;
    }

    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }

    /** For a swipe, whether the tracks could be read; null for a chip or contactless card. */
    public CardResultType getCardResultType() {
        return cardResultType;
    }
}
