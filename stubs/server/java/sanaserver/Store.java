/*
 * Replacement for the Sana app's backend, which can't be had. Written for the app's own code
 * (common/network/IServiceAPI.java and the model classes); serves every answer from in-memory state.
 * This file: that state (seeded from seed.json on the classpath) and the helpers the endpoint groups share.
 */
package sanaserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

final class Store {

    static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    static final long DAY = 24L * 3600 * 1000;
    static final Random RND = new SecureRandom();

    // ---- seed shapes ----

    static final class Seed {
        JsonObject appVersion;
        Config config;
        List<Region> regions;
        List<School> schools;
        List<JsonObject> editions;
        List<Volume> volumes;
        List<Goods> commodities;
        Advs advs;
        List<JsonObject> idioms;
        List<JsonObject> phonetics;
        List<JsonObject> daily;
        List<Robot> robots;
        List<JsonObject> help;
        JsonObject about;
        List<ExCode> exchangeCodes;
        List<Prize> prizes;
        List<SeedUser> users;
        List<SeedOrder> orders;
    }

    static final class Config {
        double goldRule;
        double inviteGold;
        double[] signinGold;
        JsonObject redEnvelope;
        int vipTrialDays;
        int pkQuestions;
        int throughMax;
        int pkPageSize;
    }

    static final class Region {
        String id, name, parentId;
    }

    static final class School {
        String schooleCode, schooleName, areaProvince, areaCity, areaDistrict, areaDetail;
    }

    static final class Word {
        String wordCode, cnMean, soundMakeUsa, soundUsa, memoryImageUrl, labelImageUrl, videoUrl, sentence, trans;
        transient Unit unit;
    }

    static final class Unit {
        String verVolCode, volumeName, type;
        boolean free;
        List<Word> words;
        transient Volume volume;
    }

    static final class Volume {
        String verVolCode, volumeName, imageUrl, editionCode, stage, lineType;
        List<Unit> units;
    }

    static final class Goods {
        String commodityCode, commodityName, commodityType, volumeCode, vipType, commodityImageUrl;
        double price, discount;
        int vipDays;
    }

    static final class Advs {
        List<JsonObject> banner;
        JsonObject vip;
        List<JsonObject> enroll;
    }

    static final class Robot {
        String userCode, userNiceName, userPortraitUrl;
        double accuracy;
        int totalPkNum, wins;
    }

    static final class ExCode {
        String code, bonusType, businessType;
        double bonusMoney, orderMinPrice;
        int validDays;
        transient String usedBy;
    }

    static final class Prize {
        String name;
        int weight;
        double gold;
    }

    static final class SeedUser {
        String phone, password, niceName, sex, userGrade, userClass, areaProvince, areaCity, areaDistrict, schoolCode,
                inviteCode, superInviteCode;
        int vipDays;
        double gold;
    }

    static final class SeedOrder {
        String phone, codes;
        int type, daysAgo;
        boolean paid;
    }

    // ---- live state ----

    static final class User {
        String userCode, phone, pwdHash, niceName, headPortraitUrl = "", sex = "1", userGrade = "", userClass = "";
        String areaProvince = "", areaCity = "", areaDistrict = "", schoolCode = "", schoolName = "";
        String inviteCode, superInviteCode = "";
        long inviteTime, registTime, updateTime, vipUntil;
        double gold;
        int totalPkNum, wins, answeredTotal;
        final Map<String, Course> courses = new HashMap<>();
        final Map<String, Integer> unitPos = new HashMap<>();
        final Set<String> unitsDone = new HashSet<>();
        final Set<String> bought = new HashSet<>();
        final Map<String, ErrWord> errors = new LinkedHashMap<>();
        final Set<String> signins = new HashSet<>();
        final Set<String> envelopes = new HashSet<>();
        final Set<String> lottery = new HashSet<>();
        final Set<String> marksRead = new HashSet<>();
        String lastMark = "";
        final Map<Integer, Prep> preps = new HashMap<>();
    }

    static final class Sms {
        String code;
        long expiresAt;
    }

    static final class Upload {
        byte[] bytes;
        String contentType;
    }

    static final class Course {
        Volume volume;
        String unitCode = "", lastWord = "";
        long time;
    }

    static final class ErrWord {
        Word word;
        long lastErrorAt;
        int count;
    }

    static final class GoldRec {
        String goldCode, userCode, ext1, niceName, orderCode = "", kind;
        double reward;
        long makeTime, inviteTime;
    }

    static final class Card {
        String cardCode, userCode, type = "1", status = "0";
        long createTime;
    }

    static final class Bonus {
        String bonusCode, userCode, bonusType, businessType, orderCode = "";
        double bonusMoney, orderMinPrice;
        long updateTime, expireTime;
    }

    static final class Perf {
        String userCode, niceName, orderCode;
        double reward;
        long makeTime;
    }

    static final class Prep {
        int type;
        List<Goods> goods;
        String bonusCode;
        double total, favorable, actual;
    }

    static final class Order {
        String orderCode, userCode, status = "1", bonusCode = "", schooleCode = "", invitationCode = "";
        int type, payType;
        List<Goods> goods;
        double orderMoney, payMoney, goldUsed;
        long createTime;
    }

    static final class Through {
        String resultCode, userCode, unitCode;
        List<Word> questions;
        Boolean[] answers;
        long startTime;
        boolean closed;
    }

    static final class Pk {
        String code, userCode;
        Robot robot;
        List<Word> exams;
        boolean[] answered;
        int myScore, robotScore;
        boolean finished;
        boolean win;
    }

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final Map<String, String> fileByKey = new HashMap<>();
    final List<GoldRec> goldRecs = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Bonus> bonuses = new ArrayList<>();
    final List<Perf> perfs = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Through> throughs = new HashMap<>();
    final Map<String, Pk> pks = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    final Map<String, Volume> volumes = new LinkedHashMap<>();
    final Map<String, Unit> units = new LinkedHashMap<>();
    final List<Word> words = new ArrayList<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    private int seq = 1000;

    Store() {
        try (Reader in = new InputStreamReader(SanaServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = SanaServer.GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not loadable from the classpath", e);
        }
        for (Volume v : seed.volumes) {
            volumes.put(v.verVolCode, v);
            for (Unit u : v.units) {
                u.volume = v;
                units.put(u.verVolCode, u);
                for (Word w : u.words) {
                    w.unit = u;
                    words.add(w);
                    if (w.videoUrl != null) files.computeIfAbsent(w.videoUrl, Store::seedFile);
                }
            }
        }
        for (Goods g : seed.commodities) goods.put(g.commodityCode, g);
        long now = now();
        for (SeedUser su : seed.users) {
            User u = newUser(su.phone, su.password);
            u.inviteCode = su.inviteCode;
            u.niceName = su.niceName;
            u.sex = su.sex;
            u.userGrade = su.userGrade;
            u.userClass = su.userClass;
            u.areaProvince = su.areaProvince;
            u.areaCity = su.areaCity;
            u.areaDistrict = su.areaDistrict;
            School s = schoolOrNull(su.schoolCode);
            if (s != null) {
                u.schoolCode = s.schooleCode;
                u.schoolName = s.schooleName;
            }
            u.vipUntil = su.vipDays > 0 ? now + su.vipDays * DAY : 0;
            u.gold = su.gold;
        }
        for (SeedUser su : seed.users) {
            if (su.superInviteCode != null) bind(userByPhone(su.phone), userByInvite(su.superInviteCode));
        }
        for (SeedOrder so : seed.orders) {
            User u = userByPhone(so.phone);
            Order o = newOrder(u, so.type, goodsList(so.codes));
            o.orderMoney = o.payMoney = sum(o.goods);
            o.createTime = now - so.daysAgo * DAY;
            if (so.paid) markPaid(o.orderCode);
        }
    }

    // ---- time ----

    static long now() {
        return System.currentTimeMillis();
    }

    static String iso(long ms) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static String isoOrNull(long ms) {
        return ms > 0 ? iso(ms) : null;
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atOffset(ZONE).toLocalDate();
    }

    /** A day at 12:00 +08:00, so a device time zone cannot move the calendar day. */
    static String noon(LocalDate d) {
        return d.atTime(12, 0).atOffset(ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" (+08:00) to epoch ms; a date alone means its start, or its end. */
    static long parseTime(String s, boolean endOfDay, long def) {
        try {
            if (s.length() <= 10) {
                LocalDate d = LocalDate.parse(s);
                return (endOfDay ? d.plusDays(1) : d).atStartOfDay().toInstant(ZONE).toEpochMilli() - (endOfDay ? 1 : 0);
            }
            return LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZONE).toEpochMilli();
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---- codes and numbers ----

    String code(String prefix) {
        return prefix + (++seq);
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A number as the app shows it in String fields: "5", "29.9". */
    static String num(double v) {
        double m = money(v);
        return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
    }

    static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    // ---- users, tokens, codes ----

    User newUser(String phone, String password) {
        User u = new User();
        u.userCode = code("U");
        u.phone = phone;
        u.pwdHash = hash("sana:" + password);
        u.niceName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
            u.inviteCode = b.toString();
        } while (userByInvite(u.inviteCode) != null);
        u.registTime = u.updateTime = now();
        u.vipUntil = seed.config.vipTrialDays > 0 ? now() + seed.config.vipTrialDays * DAY : 0;
        users.put(u.userCode, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User userByInvite(String code) {
        for (User u : users.values()) if (u.inviteCode != null && u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    User userByToken(String token) {
        String code = token == null || token.isEmpty() ? null : tokens.get(token);
        return code == null ? null : users.get(code);
    }

    String login(User u) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.userCode);
        return t;
    }

    void revokeAll(User u) {
        tokens.values().removeIf(c -> c.equals(u.userCode));
    }

    /** Checks and consumes the SMS code of a phone. */
    void useCode(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || code.isEmpty() || !s.code.equals(code) || s.expiresAt < now()) {
            throw SanaServer.fail("验证码错误或已过期");
        }
        sms.remove(phone);
    }

    static boolean isPhone(String p) {
        return p.matches("1\\d{10}");
    }

    int vipDay(User u) {
        long left = u.vipUntil - now();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    Region region(String id) {
        for (Region r : seed.regions) if (r.id.equals(id)) return r;
        return null;
    }

    String regionName(String id) {
        Region r = region(id);
        return r == null ? id : r.name;
    }

    School school(String codeOrName) {
        for (School s : seed.schools) if (s.schooleCode.equals(codeOrName)) return s;
        for (School s : seed.schools) if (s.schooleName.equals(codeOrName)) return s;
        return null;
    }

    Map<String, Object> member(User u) {
        return map("userCode", u.userCode, "userName", u.phone, "phone", u.phone, "niceName", u.niceName,
                "headPortraitUrl", u.headPortraitUrl, "sex", u.sex, "userGrade", u.userGrade, "userClass", u.userClass,
                "status", 1, "isCheck", 0, "userType", 1, "isTeam", 0, "bookNum", u.courses.size(),
                "vipDay", vipDay(u), "inviteCode", u.inviteCode, "superInviteCode", u.superInviteCode,
                "inviteTime", isoOrNull(u.inviteTime),
                "areaProvince", u.areaProvince, "areaCity", u.areaCity, "areaDistrict", u.areaDistrict,
                "areaProvinceName", regionName(u.areaProvince), "areaCityName", regionName(u.areaCity),
                "areaDistrictName", regionName(u.areaDistrict),
                "userSchoolCode", u.schoolCode, "userSchoolName", u.schoolName,
                "registTime", u.registTime, "updateTime", u.updateTime);
    }

    /** A valid invitee: signed in at least once, or has a paid order. */
    boolean valid(User u) {
        if (!u.signins.isEmpty()) return true;
        for (Order o : orders.values()) if (o.userCode.equals(u.userCode) && "5".equals(o.status)) return true;
        return false;
    }

    // ---- gold, cards, invites ----

    GoldRec gold(User u, String kind, String ext1, double reward, String niceName) {
        GoldRec g = new GoldRec();
        g.goldCode = code("G");
        g.userCode = u.userCode;
        g.kind = kind;
        g.ext1 = ext1;
        g.reward = money(reward);
        g.niceName = niceName;
        g.makeTime = now();
        goldRecs.add(g);
        u.gold = money(u.gold + ("1".equals(kind) ? reward : -reward));
        return g;
    }

    /** Binds an invitee to an inviter: inviter gets gold, a gold record and one make-up card. */
    void bind(User invitee, User inviter) {
        invitee.superInviteCode = inviter.inviteCode;
        invitee.inviteTime = now();
        GoldRec g = gold(inviter, "1", "1", seed.config.inviteGold, invitee.niceName);
        g.inviteTime = invitee.inviteTime;
        Card c = new Card();
        c.cardCode = code("K");
        c.userCode = inviter.userCode;
        c.createTime = now();
        cards.add(c);
    }

    // ---- content ----

    School schoolOrNull(String code) {
        return code == null ? null : school(code);
    }

    Word word(String spelling) {
        for (Word w : words) if (w.wordCode.equalsIgnoreCase(spelling)) return w;
        return null;
    }

    boolean canLearn(User u, Unit unit) {
        return unit.free || vipDay(u) > 0 || u.bought.contains(unit.volume.verVolCode);
    }

    /** Up to n meanings other than the word's own, from the same stage first, then from all words. */
    List<String> distractors(Word w, int n, Random rnd) {
        List<String> same = new ArrayList<>();
        List<String> other = new ArrayList<>();
        for (Word x : words) {
            String m = x.cnMean;
            if (m.equals(w.cnMean) || same.contains(m) || other.contains(m)) continue;
            (x.unit.volume.stage.equals(w.unit.volume.stage) ? same : other).add(m);
        }
        if (rnd != null) {
            Collections.shuffle(same, rnd);
            Collections.shuffle(other, rnd);
        }
        same.addAll(other);
        return new ArrayList<>(same.subList(0, Math.min(n, same.size())));
    }

    /** WordDetailResponse. */
    Map<String, Object> wordDetail(Word w, Random rnd, SanaServer.Req r) {
        return map("wordCode", w.wordCode, "learnWordCode", w.wordCode, "cnMean", w.cnMean, "rightMean", w.cnMean,
                "disturbMean", String.join(",", distractors(w, 3, rnd)), "soundMakeUsa", nz(w.soundMakeUsa),
                "soundUsa", nz(w.soundUsa), "memoryImageUrl", nz(w.memoryImageUrl), "labelImageUrl", nz(w.labelImageUrl),
                "videoUrl", w.videoUrl == null ? "" : r.url("/files/" + w.videoUrl), "sentence", nz(w.sentence), "trans", nz(w.trans),
                "verVolCod", w.unit.volume.verVolCode, "wordLevel", w.unit.volume.stage,
                "allNum", w.unit.words.size(), "num", String.valueOf(w.unit.words.indexOf(w) + 1));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Goods (course, VIP or enrolment commodity). */
    Map<String, Object> goodsMap(Goods g) {
        Volume v = g.volumeCode == null ? null : volumes.get(g.volumeCode);
        String img = v != null ? nz(v.imageUrl) : nz(g.commodityImageUrl);
        return map("commodityCode", g.commodityCode, "commodityName", g.commodityName, "commodityType", g.commodityType,
                "volumeCode", v == null ? "" : v.verVolCode, "volumeName", v == null ? g.commodityName : v.volumeName,
                "volumeImage", img, "commodityImageUrl", img, "appCommodityImageUrl", img, "appImageUrl", img,
                "price", g.price, "commodityPrice", g.price, "commodityNum", 1, "subtotalPrice", g.price,
                "vipType", g.vipType == null ? "" : g.vipType);
    }

    List<Goods> goodsList(String codes) {
        List<Goods> out = new ArrayList<>();
        for (String c : codes.split(",")) {
            if (c.trim().isEmpty()) continue;
            Goods g = goods.get(c.trim());
            if (g == null) throw SanaServer.fail("商品不存在");
            out.add(g);
        }
        if (out.isEmpty()) throw SanaServer.fail("请选择商品");
        return out;
    }

    static double sum(List<Goods> gs) {
        double t = 0;
        for (Goods g : gs) t += g.price;
        return money(t);
    }

    static double discount(List<Goods> gs) {
        double t = 0;
        for (Goods g : gs) t += g.discount;
        return money(t);
    }

    /** Adds or refreshes a volume in the user's course list. */
    Course touchCourse(User u, Volume v, String unitCode, String lastWord) {
        Course c = u.courses.computeIfAbsent(v.verVolCode, k -> new Course());
        c.volume = v;
        if (unitCode != null) c.unitCode = unitCode;
        if (lastWord != null) c.lastWord = lastWord;
        c.time = Math.max(now(), c.time + 1);
        return c;
    }

    List<Course> coursesByTime(User u) {
        List<Course> list = new ArrayList<>(u.courses.values());
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    // ---- orders ----

    Order newOrder(User u, int type, List<Goods> gs) {
        Order o = new Order();
        o.orderCode = "O" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now(ZONE)) + (++seq);
        o.userCode = u.userCode;
        o.type = type;
        o.goods = gs;
        o.createTime = now();
        orders.put(o.orderCode, o);
        return o;
    }

    /** The only way an order becomes paid: VIP days, bought volumes, the inviter's reward. */
    void markPaid(String orderCode) {
        Order o = orders.get(orderCode);
        if (o == null) throw new IllegalArgumentException("no such order: " + orderCode);
        if (!"1".equals(o.status)) return;
        o.status = "5";
        User u = users.get(o.userCode);
        for (Goods g : o.goods) {
            if (g.vipDays > 0) u.vipUntil = Math.max(now(), u.vipUntil) + g.vipDays * DAY;
            Volume v = g.volumeCode == null ? null : volumes.get(g.volumeCode);
            if (v != null) {
                u.bought.add(v.verVolCode);
                touchCourse(u, v, null, null);
            }
        }
        User inviter = u.superInviteCode.isEmpty() ? null : userByInvite(u.superInviteCode);
        if (inviter != null && o.payMoney > 0) {
            GoldRec g = gold(inviter, "1", "2", o.payMoney, u.niceName);
            g.inviteTime = u.inviteTime;
            g.orderCode = o.orderCode;
            Perf p = new Perf();
            p.userCode = inviter.userCode;
            p.niceName = u.niceName;
            p.orderCode = o.orderCode;
            p.reward = money(o.payMoney);
            p.makeTime = now();
            perfs.add(p);
        }
    }

    // ---- files ----

    /** A file of the seed (sanaserver/files/ on the classpath: the words' videos), served under /files/ by its name. */
    static Upload seedFile(String name) {
        Upload f = new Upload();
        try (InputStream in = SanaServer.class.getResourceAsStream("files/" + name)) {
            f.bytes = in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException("files/" + name + " not loadable from the classpath", e);
        }
        f.contentType = "video/mp4";
        return f;
    }

    String saveFile(byte[] bytes, String contentType, String name) {
        Upload f = new Upload();
        f.bytes = bytes;
        f.contentType = contentType;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 6 ? name.substring(dot).toLowerCase() : "";
        String id = code("F") + ext;
        files.put(id, f);
        return id;
    }

    /**
     * A PNG made of a 25x25 module pattern derived from the text (a stand-in picture for a QR code: the
     * generator of real WeChat / QR codes is an outside service). Written with the JDK alone, no AWT.
     */
    static byte[] codePng(String text) {
        // The modules are taken from SHA-256 digests of the text rather than from QR encoding, so
        // only the three corner finder squares follow the QR layout; unlike a real QR code, which
        // a scanner decodes back to the text it encodes, this picture yields no text when scanned.
        int n = 25, scale = 8, size = (n + 4) * scale;
        boolean[][] m = new boolean[n][n];
        StringBuilder h = new StringBuilder();
        for (int k = 0; h.length() < n * n / 4 + 1; k++) h.append(hash(text + "#" + k));
        for (int i = 0; i < n * n; i++) m[i / n][i % n] = (Character.digit(h.charAt(i / 4), 16) >> (i % 4) & 1) == 1;
        for (int[] c : new int[][]{{0, 0}, {0, n - 7}, {n - 7, 0}}) {
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 7; x++) {
                    boolean ring = y == 0 || y == 6 || x == 0 || x == 6;
                    boolean core = y >= 2 && y <= 4 && x >= 2 && x <= 4;
                    m[c[0] + y][c[1] + x] = ring || core;
                }
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                int my = y / scale - 2, mx = x / scale - 2;
                boolean dark = my >= 0 && my < n && mx >= 0 && mx < n && m[my][mx];
                raw.write(dark ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
            ihdr.putInt(size).putInt(size).put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.nio.ByteBuffer len = java.nio.ByteBuffer.allocate(4).putInt(data.length);
        out.write(len.array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * A picture of a sentence over its translation, drawn with the JDK's AWT; each line only where the font can
     * show it (a machine with DejaVu fonts alone has no Chinese glyphs).
     */
    static byte[] sentencePng(String sentence, String trans) {
        BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        String[] lines = {sentence, trans};
        for (int i = 0; i < lines.length; i++) {
            g.setFont(new Font(Font.SANS_SERIF, i == 0 ? Font.BOLD : Font.PLAIN, i == 0 ? 36 : 28));
            if (g.getFont().canDisplayUpTo(lines[i]) >= 0) continue;
            g.drawString(lines[i], (img.getWidth() - g.getFontMetrics().stringWidth(lines[i])) / 2, 110 + 60 * i);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The URL of a generated code picture served under /files/ (one file per text). */
    String codePngUrl(SanaServer.Req r, String text) {
        return pngUrl(r, text, () -> codePng(text));
    }

    /** The URL of a generated picture served under /files/, drawn once per key. */
    String pngUrl(SanaServer.Req r, String key, Supplier<byte[]> draw) {
        String id = fileByKey.get(key);
        if (id == null) {
            id = saveFile(draw.get(), "image/png", "picture.png");
            fileByKey.put(key, id);
        }
        return r.url("/files/" + id);
    }
}
