/*
 * Stateless display and validation helpers for a social and chat UI. They shorten counts with
 * k/w/m suffixes, format distances, pull hashtags out of text, build a shared private chat id, and
 * validate and mask phone numbers. They also check VIP expiry and compute prices. No fields are
 * shared, so each method stands alone. The expiry methods read the system clock, so their results
 * depend on when they are called.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    /** Whether another page may exist */
    public boolean hasMoreData(int count, int total) {
        // A non-positive total is treated as unknown, so this returns false even when count is 0;
        // count 20 of total 45 gives true, count 45 gives false.
        return total > 0 && count < total;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Any count of 100 or more collapses to the fixed label, e.g. 150 gives "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // Float division rounded to one decimal, e.g. 1500 gives "1.5k" and 25000 gives "2.5w";
        // 9999 rounds up to "10.0k".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatCharmValue(long charm) {
        // Negative values clamp to "0"; 999999 gives "1000.0k" because rounding happens after the
        // range check.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the '#' and stops at the first character outside letters, digits and
        // underscore, so "hi #fun_1 #a-b" yields ["fun_1", "a"]; duplicates are kept in order.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 gives "999m", while 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    public static int updatePraiseCount(int likeCount, boolean liked) {
        if (liked) return likeCount + 1;
        // Unliking never goes below 0, but liking has no upper bound.
        return Math.max(0, likeCount - 1);
    }

    public static int getLevelProgress(long current, long start, long max) {
        if (max <= start) return 100;
        // The max <= start check avoids dividing by zero; current 150, start 100, max 300 gives 50
        // * 100 / 200 = 25, then the result is clamped to 0..100.
        return (int) Math.max(0, Math.min(100, (current - start) * 100 / (max - start)));
    }

    /** Build a private chat id that is the same for both users */
    protected String getPrivateChatId(String u1, String u2) {
        if (u1 == null || u2 == null) return "";
        // Ordering the ids lexicographically makes (a, b) and (b, a) give the same key, e.g.
        // "bob", "amy" gives "amy:bob".
        if (u1.compareTo(u2) < 0) return u1 + ":" + u2;
        return u2 + ":" + u1;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Produces the same text as formatDistance.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so 170, 60 gives "170cm,
            // 60kg" and 0, 60 gives "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isSystemConversation(String cid) {
        if (cid == null || cid.isEmpty()) return false;
        return cid.startsWith("system_") || "10000".equals(cid);
    }

    /** Left days of VIP, rounded up */
    private int getVipRemainDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Ceiling division counts any partial day as a whole one, so 1 ms left gives 1 and exactly
        // 86400000 ms gives 1.
        return (int) ((leftMs + 86400000L - 1) / 86400000L);
    }

    /** Whether VIP expires within three days */
    private static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The 24L literal keeps the product in long arithmetic; an expiry already past gives
        // false.
        return left > 0 && left <= 3 * 24L * 3600 * 1000;
    }

    public static boolean isVipExpired(long expire) {
        // A non-positive timestamp counts as expired.
        return expire <= 0 || expire < System.currentTimeMillis();
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() requires the whole string, so exactly 11 digits starting with 1 and then 3 to
        // 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Strings shorter than 7 characters, and null, come back unchanged; "13812345678" gives
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Calculate discount price of VIP package */
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        int off = Math.max(0, Math.min(100, discountPercent));
        // discountPercent is the share kept, clamped to 0..100, and integer division truncates:
        // 3000 at 80 gives 2400.
        return originPrice * off / 100;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call and uses the device default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }
}
