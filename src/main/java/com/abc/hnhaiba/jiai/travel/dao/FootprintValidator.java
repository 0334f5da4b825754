/*
 * Stateless helpers for profile, membership and chat display: VIP names, unread and message-type
 * labels, nickname and phone checks, expiry dates and days left, call billing, tag joining, share
 * and image URLs, and a profile completeness score. There are no fields and no method calls
 * another, so no call order is needed. calculateVipLeftDays reads the clock, and
 * getMemberExpireText depends on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    public static String getVipLevelName(int vipLevel) {
        // Levels of 0 and below give empty text, and levels of 3 and up append the number, so 4
        // gives SVIP4.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to 99+, and non-positive counts show nothing.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // A URL that already has a query gets & before the resize parameter. Null, empty and
        // non-positive widths return the URL unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Builds a new formatter on each call and renders the date in the default time zone.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getGenderText(String sex) {
        // equalsIgnoreCase returns false for null, so null and anything other than m or f give
        // Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // After trimming, the name must be 1 to 12 ASCII letters, digits or underscores. Inner
        // spaces fail.
        return length >= 1 && length <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left gives 1 and 86,400,001 ms gives 2. A time already
        // passed gives 0.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Values below 1000 are shown whole and negatives as 0. 1500 gives 1.5k and 2,500,000
            // gives 2.5m.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Started minutes are billed in full
        int billingMinutes = (durationSeconds + 60 - 1) / 60;
        // For example, 61 s bills 2 minutes, so at price 5 the cost is 10. The long cast keeps the
        // product from overflowing int.
        return (long) billingMinutes * pricePerMin;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. At most three trimmed tags are
            // joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // code= is appended after & when the base URL already has a query, otherwise after ?. An
        // empty share code leaves the URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    private String resolveSexLabel(String sex) {
        // Uses the same case-insensitive, null-tolerant mapping as getGenderText.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else {
            if ("F".equalsIgnoreCase(sex)) {
                return "Female";
            } else {
                return "Unknown";
            }
        }
    }

    protected boolean checkMobileNumber(String phone) {
        // Matches the whole string: 11 digits that start with 1, with a second digit from 3 to 9.
        // isValidPhone below applies the same pattern.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0–100 and integer division truncates, so 199 at 50 gives 99.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    private String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed placeholders, and any other type gives empty text.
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

    private static int getInfoCompleteness(String avatar, String signature, String city, int photoCount) {
        int score = 0;
        // The avatar counts 30 when non-empty, with no trimming. Signature and city count 20 each
        // only when non-blank.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 each up to 6, so the highest reachable score is 100 (30 + 2 × 20 + 30).
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Sorting the pair makes (b, a) and (a, b) both give a-b.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    private static int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed input that fails to parse as an int, including out-of-range digits, gives 0.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean canAffordGift(long userCoin, int giftPrice, int count) {
        // The long cast makes the price times count product a long, so it cannot overflow int.
        return userCoin >= (long) giftPrice * count;
    }
}
