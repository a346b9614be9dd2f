/*
 * Stand-in for the app's server: the state it keeps in memory (users, SMS codes, tokens, merchants,
 * cards, devices and keys, trades, balance entries, uploads, feedback and logs) as plain objects
 * and maps, the small data tables read from areas.txt and banks.txt, and the review and settlement
 * steps. Every handler runs under the one lock of AppServer, so nothing here synchronizes itself.
 */
package server;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {

    static final BigDecimal TRADE_RATE = new BigDecimal("0.006");   // merchant fee on a settled trade
    static final BigDecimal INVITE_RATE = new BigDecimal("0.001");  // inviter's share of a partner's trade
    static final BigDecimal WITHDRAW_FEE = new BigDecimal("2.00");  // fee taken per withdrawal
    static final long SMS_TTL = 10 * 60 * 1000L;

    static class User {
        int id;
        String mobile, pwdHash, payPwdHash, inviteKey, headPic = "", nickname;
        User inviter;
        int logins;
        String token;
        Business business;
        Account account;
        List<Card> cards = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        BigDecimal withdrawn = BigDecimal.ZERO.setScale(2);
        BigDecimal treasureOut = BigDecimal.ZERO.setScale(2);
    }

    /** A merchant: the form as submitted (business/regist or reply) plus its review state. */
    static class Business {
        String merchantNo, status, reason = "";
        JsonObject form;
        long seq;   // request number of the submission, for the review step
    }

    static class Account {
        int id;
        String accountName, type, bankEnc, bankName, bankCode, bankKind, creditCard;
        List<String> imgs = new ArrayList<>();
        JsonObject pending;   // a settlement card change waiting for review
        long seq;
    }

    static class Card {
        int id;
        String card, bankCode, bankName, username, url, identityNo, identityUrl, status, remark = "";
        long seq;
    }

    static class Device {
        String code;
        User user;
        byte[] tmk, pinKey, macKey, trackKey;
    }

    static class Trade {
        String kind, transNo, orderNo, sncode, amountSent, pan, expiry, bankCode, bankName;
        String province, city, address, lat, lng, tradeAccount, extra;
        String status = "payed", verifyStatus = "init", verifyMessage = "", cardUrl, orderUrl, receiptMobile;
        int entryMode, needUpload, needAdd;
        boolean test, macOk, pinOk;
        BigDecimal money, net;
        Date time, settledAt;
        User user;
        long uploadSeq;
    }

    static class Entry {
        Date time;
        String type;
        BigDecimal money;
        Entry(String type, BigDecimal money) { this.time = new Date(); this.type = type; this.money = money; }
    }

    static class Sms {
        String code;
        long expires;
    }

    static class Bank {
        String code, name, letter;
        boolean hot;
    }

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new LinkedHashMap<>();   // every token ever issued → its user
    final Map<String, Sms> sms = new LinkedHashMap<>();       // "mobile#type" → live code
    final Map<String, String> lastSms = new LinkedHashMap<>(); // "mobile#type" → last code sent
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Trade> trades = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();   // "/u/<n>.<ext>" → bytes
    final List<String> feedback = new ArrayList<>();
    final List<String> logs = new ArrayList<>();
    final Map<String, Bank> banks = new LinkedHashMap<>();
    final Map<String, String[]> bins = new LinkedHashMap<>();  // prefix → {bank code, kind}
    final Map<String, String> carriers = new LinkedHashMap<>(); // mobile prefix → carrier
    final Map<String, String> areas = new LinkedHashMap<>();   // code → name
    int nextId = 1;
    long seq;          // number of the request being handled
    boolean autoReview = true;

    Store() {
        for (String line : lines("banks.txt")) {
            String[] f = line.split("\\s+");
            if ("bank".equals(f[0])) {
                Bank b = new Bank();
                b.code = f[1];
                b.name = f[2];
                b.letter = f[3];
                b.hot = "1".equals(f[4]);
                banks.put(b.code, b);
            } else if ("bin".equals(f[0])) {
                bins.put(f[1], new String[]{f[2], f[3]});
            } else if ("carrier".equals(f[0])) {
                for (int i = 2; i < f.length; i++) {
                    carriers.put(f[i], f[1]);
                }
            }
        }
        for (String line : lines("areas.txt")) {
            String[] f = line.split("\\s+", 2);
            areas.put(f[0], f[1]);
        }
    }

    private static List<String> lines(String name) {
        List<String> out = new ArrayList<>();
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("data file missing from the class path: server/" + name);
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    out.add(line);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    // ---- look-ups ----

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** {bank code, kind} of the longest listed prefix of the card number, or null. */
    String[] bin(String card) {
        if (card == null) {
            return null;
        }
        for (int len = Math.min(card.length(), 10); len >= 2; len--) {
            String[] b = bins.get(card.substring(0, len));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    String bankName(String code) {
        Bank b = code == null ? null : banks.get(code);
        return b == null ? null : b.name;
    }

    /** The bank code for a code or a bank name as the app sends it. */
    String bankCode(String codeOrName) {
        if (codeOrName == null) {
            return null;
        }
        for (Bank b : banks.values()) {
            if (b.code.equals(codeOrName) || b.name.equals(codeOrName)) {
                return b.code;
            }
        }
        return null;
    }

    Trade trade(User u, String transNo) {
        for (Trade t : trades) {
            if (t.user == u && t.transNo.equals(transNo)) {
                return t;
            }
        }
        return null;
    }

    // ---- small helpers ----

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Crypto.hex(b).toLowerCase();
    }

    static String hash(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return Crypto.hex(md.digest(("stand-in:" + s).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(BigDecimal m) {
        return m == null ? "0.00" : m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String mask(String card) {
        if (card == null || card.length() < 10) {
            return card == null ? "" : card;
        }
        return card.substring(0, 6) + "******" + card.substring(card.length() - 4);
    }

    static String maskMobile(String m) {
        return m != null && m.length() >= 7 ? m.substring(0, 3) + "****" + m.substring(m.length() - 4) : m;
    }

    static String time(Date d, String pattern) {
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    static boolean today(Date d) {
        return d != null && time(d, "yyyyMMdd").equals(time(new Date(), "yyyyMMdd"));
    }

    // ---- review and settlement, run before each request of a signed-in user ----

    /**
     * Finishes the review of what the user submitted in an earlier request (auto review), then
     * settles the trades that may settle. With manual review, AppServer.review decides instead.
     */
    void tick(User u) {
        if (autoReview) {
            review(u, true, "", seq);
        }
        settle(u);
    }

    /** Decides every pending item of the user submitted before request number before. */
    void review(User u, boolean pass, String reason, long before) {
        Business b = u.business;
        if (b != null && "1".equals(b.status) && b.seq < before) {
            b.status = pass ? "9" : "10";
            b.reason = pass ? "" : reason;
        }
        Account a = u.account;
        if (a != null && a.pending != null && a.seq < before) {
            if (pass) {
                applyAccount(a, a.pending);
            }
            a.pending = null;
        }
        for (Card c : u.cards) {
            if ("1".equals(c.status) && c.seq < before) {
                c.status = pass ? "0" : "3";
                c.remark = pass ? "" : reason;
            }
        }
        for (Trade t : trades) {
            if (t.user == u && "upload".equals(t.verifyStatus) && t.uploadSeq < before) {
                t.verifyStatus = pass ? "success" : "fail";
                t.verifyMessage = pass ? "" : reason;
            }
        }
    }

    void applyAccount(Account a, JsonObject f) {
        a.type = Api.str(f, "type", a.type);
        a.bankEnc = Api.str(f, "bankEnc", a.bankEnc);
        a.bankName = Api.str(f, "bankName", a.bankName);
        if (f.has("accountName")) {
            a.accountName = Api.str(f, "accountName", a.accountName);
        }
        if (f.has("creditCard")) {
            a.creditCard = Api.str(f, "creditCard", "");
        }
        String[] bin = bin(a.bankEnc);
        a.bankCode = bin == null ? null : bin[0];
        a.bankKind = bin == null ? null : bin[1];
        if (f.has("imgs") && f.get("imgs").isJsonArray()) {
            a.imgs = Api.strings(f.get("imgs").getAsJsonArray());
        }
    }

    /** A collection trade settles once its card photo passed review or none was needed. */
    void settle(User u) {
        for (Trade t : trades) {
            if (t.user == u && "pay".equals(t.kind) && "payed".equals(t.status)
                    && (t.needUpload == 0 || "success".equals(t.verifyStatus))) {
                t.status = "settled";
                t.settledAt = new Date();
                t.net = t.money.subtract(t.money.multiply(TRADE_RATE).setScale(2, RoundingMode.HALF_UP));
                u.balance = u.balance.add(t.net);
                u.entries.add(new Entry("收款结算", t.net));
            }
        }
        markWithdrawn(u);
    }

    /** Settled trades covered by what was withdrawn so far, oldest first, become "withdrawed". */
    void markWithdrawn(User u) {
        BigDecimal left = u.withdrawn;
        for (Trade t : trades) {
            if (t.user == u && t.net != null && !"payed".equals(t.status)) {
                if (left.compareTo(t.net) >= 0) {
                    t.status = "withdrawed";
                    left = left.subtract(t.net);
                } else {
                    break;
                }
            }
        }
    }

    // ---- treasure: the inviter's share of partners' settled trades ----

    BigDecimal share(User inviter, User partner, boolean onlyToday) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Trade t : trades) {
            if (t.user == partner && partner.inviter == inviter && t.settledAt != null
                    && (!onlyToday || today(t.settledAt))) {
                sum = sum.add(t.money.multiply(INVITE_RATE));
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    BigDecimal treasureIncome(User u, boolean onlyToday) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (User p : users.values()) {
            if (p.inviter == u) {
                sum = sum.add(share(u, p, onlyToday));
            }
        }
        return sum;
    }

    List<User> partners(User u) {
        List<User> out = new ArrayList<>();
        for (User p : users.values()) {
            if (p.inviter == u) {
                out.add(p);
            }
        }
        return out;
    }
}
