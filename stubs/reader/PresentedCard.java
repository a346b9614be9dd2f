// Stand-in for the card and cardholder in front of the reader stand-ins (no real card or device):
// the card a run presents to the ME15/ME30 vendor-SDK stand-in (com.newland.*) and to the M20 link
// stand-in (com.ixvazo.mpossdk), and the PIN the holder types on the reader's keypad.
package reader;

/**
 * The card and PIN a run presents. Tests set the static fields (or call the setters) before or
 * while a trade runs; the readers read them when they look for a card, read its tracks or chip and
 * take the PIN. {@link #reset()} restores the defaults: a swiped magstripe card with PIN 123456.
 */
public final class PresentedCard {

    /** How the card is presented to the reader. */
    public enum Mode { SWIPE, CHIP, CONTACTLESS }

    /** Card number. */
    public static volatile String pan;
    /** Expiry date, YYMM. */
    public static volatile String expiry;
    /** Service code, 3 digits (a first digit of 2 or 6 marks a chip card). */
    public static volatile String serviceCode;
    /** Track 2 text ("PAN=YYMMsvc..."); null means built from pan, expiry and service code. */
    public static volatile String track2;
    /** Track 3 text; null means the card has no track 3. */
    public static volatile String track3;
    /** Card sequence number (chip tag 5F34), 3 digits. */
    public static volatile String sequenceNumber;
    /** PIN the holder enters; "" enters none, null cancels the PIN entry. */
    public static volatile String pin;
    /** How the card is presented; null means no card: the reader waits until its timeout. */
    public static volatile Mode mode;

    static {
        reset();
    }

    private PresentedCard() {
    }

    public static synchronized void reset() {
        pan = "6222021234567890123";
        expiry = "3012";
        serviceCode = "101";
        track2 = null;
        track3 = null;
        sequenceNumber = "001";
        pin = "123456";
        mode = Mode.SWIPE;
    }

    public static void swipe() {
        mode = Mode.SWIPE;
    }

    public static void insert() {
        mode = Mode.CHIP;
    }

    public static void tap() {
        mode = Mode.CONTACTLESS;
    }

    public static void remove() {
        mode = null;
    }

    public static void setPan(String value) {
        pan = value;
    }

    public static void setExpiry(String value) {
        expiry = value;
    }

    public static void setServiceCode(String value) {
        serviceCode = value;
    }

    public static void setTrack2(String value) {
        track2 = value;
    }

    public static void setTrack3(String value) {
        track3 = value;
    }

    public static void setSequenceNumber(String value) {
        sequenceNumber = value;
    }

    public static void setPin(String value) {
        pin = value;
    }

    public static void setMode(Mode value) {
        mode = value;
    }

    /** Track 2 as the card carries it: the set text, or PAN=YYMM + service code. */
    public static String track2() {
        String t = track2;
        if (t != null) {
            return t;
        }
        return pan + "=" + expiry + serviceCode;
    }

    /** Whether track 2 reads as a card's track 2: 12-19 digits, '=', expiry and service code. */
    public static boolean track2Readable() {
        String t = track2();
        return t != null && t.matches("\\d{12,19}=\\d{7}.*");
    }

    /** Card number as track 2 carries it (the digits before '='). */
    public static String track2Pan() {
        String t = track2();
        int i = t.indexOf('=');
        return i < 0 ? pan : t.substring(0, i);
    }

    /** Expiry YYMM as track 2 carries it. */
    public static String track2Expiry() {
        String t = track2();
        int i = t.indexOf('=');
        return (i < 0 || t.length() < i + 5) ? expiry : t.substring(i + 1, i + 5);
    }

    /** Service code as track 2 carries it. */
    public static String track2ServiceCode() {
        String t = track2();
        int i = t.indexOf('=');
        return (i < 0 || t.length() < i + 8) ? serviceCode : t.substring(i + 5, i + 8);
    }
}
