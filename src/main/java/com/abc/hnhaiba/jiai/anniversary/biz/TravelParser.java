/*
 * Maps levels, counts, money and tags to display values and validates nicknames, each method
 * taking all its input as arguments. The class holds no fields, so there is no shared state or
 * call order to respect. Expiry checks and dates use the current clock and default time zone.
 * Topic tags come from a regular expression over post text.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Appends "imageView2/2/w/" plus the size after "&" or "?", depending on whether the URL
     * already has a query. Null, empty input or a non-positive size is returned unchanged.
     */
    protected String buildThumbnailUrl(String original, int size) {
        if (original == null || original.isEmpty() || size <= 0) return original;
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "imageView2/2/w/" + size;
    }

    /**
     * The trimmed length must be 1 to 12, and String.matches requires the whole string to be ASCII
     * letters, digits or underscore, so "a b" fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        int len = clean.length();
        if (len < 1 || len > 12) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * Counts above 999 show "999+", and zero or negative show "".
     */
    public String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        } else if (unread > 999) {
            return "999+";
        } else {
            return String.valueOf(unread);
        }
    }

    /**
     * The loop counts thresholds met from the lowest and stops at the first one missed, which
     * works because the array ascends. 300 gives 3, 1314 or more gives 5, and below 10 gives 0.
     */
    public static int resolveClosenessLevel(int value) {
        int[] thresholds = {10, 97, 273, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A count below 1 is billed as 1 and a negative price as 0. The long cast comes before the
     * multiply.
     */
    protected long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Zero or negative expiry counts as expired, as does any time before now.
     */
    public static boolean isMemberExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * The rate is the percent paid, clamped to 0-100, and integer division truncates: base 99 at
     * rate 50 gives 49.
     */
    public static int getVipPackagePrice(int base, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return base * safeDiscount / 100;
    }

    public static int getLevelProgress(long exp, long min, long max) {
        if (max <= min) return 100;
        long current = exp - min;
        long total = max - min;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * Collects the ASCII word run after each "#", without the "#", in order and with duplicates
     * kept: "go #fun #a_b!" gives ["fun", "a_b"]. A "#" not followed by a word character adds
     * nothing.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Trimmed non-blank tags are joined with " / ", and at most five are used.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * equalsIgnoreCase is called on the literal, so null falls through to "Unknown". "m" and "M"
     * both give "Male".
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Non-positive times give "". Otherwise the dotted date uses the default time zone.
     */
    private String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy.MM.dd",
                Locale.getDefault()
        );
        return "Valid until " + sdf.format(
                new Date(expireTimeMs)
        );
    }

    /**
     * Newlines become spaces, and text over 22 characters is cut to 22 plus "...".
     */
    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() > 22) {
            return clean.substring(0, 22) + "...";
        }
        return clean;
    }

    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Scores 30 for a non-empty avatar, 20 each for a non-blank bio and altTag, and 5 per image
     * for up to six, capped at 100.
     */
    private static int calculateProfileCompletion(String avatar, String bio, String altTag, int imgLen) {
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) completion += 30;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (altTag != null && !altTag.trim().isEmpty()) completion += 20;
        int validImages = Math.min(imgLen, 6);
        completion += validImages * 5;
        return Math.min(completion, 100);
    }

    /**
     * Price is widened to long before multiplying, so the cost does not wrap in int range.
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
