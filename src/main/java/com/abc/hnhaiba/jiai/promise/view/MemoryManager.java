/*
 * Holds helpers that format counts, distances, prices and tags for display, score profile
 * completeness and level progress, and validate SMS codes and recording lengths. No method calls
 * another. The only shared state is the ASTRO_DAYS and ASTRO_NAMES pair, which resolveZodiacSign
 * reads together by index.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    private String formatLikeCount(int likeCount) {
        // Zero or a negative count gives an empty string; 1500 gives "1.5k" and 12000 gives
        // "1.2w".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * The nickname is worth 30, avatar and bio 20 each, and each photo is worth 5, up to six
     * photos, so a full profile reaches exactly 100. A nickname counts even when it is only
     * whitespace, unlike avatar and bio.
     */
    private int calculateProfileCompletion(String nickname, String avatar,
                                           String bio, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected int getLevelProgress(long point, long curr, long next) {
        // A range where next is not above curr counts as complete. Otherwise the share is clamped
        // to 0..100: point 150 between 100 and 200 gives 50, and a point below curr gives 0.
        if (next <= curr) return 100;
        return (int) Math.max(0, Math.min(100, (point - curr) * 100 / (next - curr)));
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) return "";
        // A negative distance gives an empty string. Below a kilometre the metres are truncated,
        // so 999.9 gives "999m"; from 1000 the text shows one decimal of kilometres, so 1500 gives
        // "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /** 计算礼物总价 */
    public long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) costs 50.
        // Casting to long before multiplying makes the product long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String buildNotificationContent(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview is one line. Past 16 characters
        // it keeps 16 and appends "...".
        String singleLine = message.replace("\n", " ").trim();
        int maxLen = 16;
        if (singleLine.length() > maxLen) {
            return singleLine.substring(0, maxLen) + "...";
        }
        return singleLine;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot; at most four trimmed tags are
            // joined with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 计算折扣后价格（百分比） */
    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        discountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discountRate / 100;
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 每月进入下一星座的起始日 */
    private static final int[] ASTRO_DAYS =
            {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] ASTRO_NAMES = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        // Before the month's border day the sign is index month-1, and on or after it the sign is
        // index month, wrapped by % 12. March 10 gives Pisces, March 25 gives Aries, and December
        // 25 wraps 12 to 0, giving Capricorn.
        if (day < ASTRO_DAYS[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return ASTRO_NAMES[index % 12];
    }

    protected boolean needShowVipDialog(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        // This is seven days in milliseconds, and the 1000L makes the final multiply long. The
        // dialog shows only when expiry is ahead and within that window.
        long dayMs = 7 * 24 * 3600 * 1000L;
        return diff > 0 && diff <= dayMs;
    }

    protected String formatCharmValue(long value) {
        // Negative values print as "0". From 1000 the text shows one decimal with "k", and from a
        // million one decimal with "m", so 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatPriceText(long price) {
        double yuan = price / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    public String buildThumbnailUrl(String url, int width) {
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise "&"
        // is used when a query already exists, so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&thumb=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public int updatePraiseCount(int current, boolean liked) {
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 ms and 15000 ms pass, and 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public static int parseSafeInt(String value) {
        // Null, blank or non-numeric input yields 1, not 0; surrounding spaces are trimmed before
        // parsing.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
}
