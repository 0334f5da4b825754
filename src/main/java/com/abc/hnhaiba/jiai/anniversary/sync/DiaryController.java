/*
 * Stateless helpers for chat, profile and gift screens: stable chat ids, account checks, message
 * labels, tag joining and extraction, levels and progress, billing, balance checks and number
 * formatting. No state is shared, so the methods can be called independently in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    private int resolveClosenessLevel(int intimacy) {
        int level = 0;
        int[] thresholds = new int[]{10, 78, 284, 520, 1314};
        // The loop stops at the first unmet threshold, giving 0..5; 300 meets 10, 78 and 284 and
        // gives level 3, and these thresholds differ from those in getIntimacyLevel.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // Builds the same id for both participants regardless of order
    protected String getPrivateChatId(String me, String other) {
        if (me == null || other == null) return "";
        // Lexicographic order decides which id comes first, so ("b", "a") and ("a", "b") both give
        // "a-b"; a missing id gives "".
        if (me.compareTo(other) < 0) return me + "-" + other;
        return other + "-" + me;
    }

    public static boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("sys_") || "10001".equals(account);
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private int getVipPackagePrice(int originPrice, int percent) {
        int safePercent = Math.max(0, Math.min(100, percent));
        return originPrice * safePercent / 100;
    }

    public static String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels; any other value, including 0, gives an empty
        // string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, so ["a", " ", "b"] gives "a | b";
            // output stops after five written tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private int calculateExpPercent(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // An empty or inverted range reports 100; otherwise current 150 in 100..300 gives
        // 50*100/200 = 25, and results outside the range are clamped to 0..100.
        long percent = (current - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 60 gives 1 and 61 gives 2; the long cast keeps the product
        // from overflowing int.
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            // Any parsed number is returned as is, including 0 or a negative; blank or non-numeric
            // text falls back to 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected boolean isValidNickname(String name) {
        if (name == null) return false;
        String value = name.trim();
        // Length is checked after trimming, and only ASCII letters, digits and underscore are
        // allowed.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public static int computeLikeCountAfterToggle(int originCount, boolean isLiked) {
        return isLiked ? originCount + 1 : Math.max(0, originCount - 1);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the word after #, which ends at any other character: "#love and
        // #day_1!" yields ["love", "day_1"], and repeated tags are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String buildShareLink(String baseLink, String fromUid) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        // Without a sender id the link is returned unchanged; otherwise from= is added after ? or
        // &, depending on whether a query already exists.
        if (fromUid == null || fromUid.isEmpty()) return baseLink;
        String split = baseLink.contains("?") ? "&" : "?";
        return baseLink + split + "from=" + fromUid;
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        if (lastTime <= 0) return true;
        // abs makes out-of-order timestamps count too; the gap must exceed three minutes, so
        // exactly three shows no divider.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public static String formatCharmValue(long value) {
        // Scales as formatWealthValue does: 1500 gives "1.5k", 2,300,000 gives "2.3m" and
        // negatives give "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps a large price times count exact.
        long required = (long) giftPrice * giftCount;
        return balance >= required;
    }
}
