/*
 * Stateless display and validation helpers: experience percentage, distance and count
 * abbreviations, nickname and phone rules, chat time labels, membership days and badges,
 * discounted prices and URL parameters. The class has no fields, so calls are independent, and the
 * time-based methods read the system clock on each call. Some limits here differ from same-named
 * helpers elsewhere, such as closeness thresholds, the greeting cap and the official-account
 * prefix, so the methods can't be swapped for them.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * A zero or inverted range counts as full. Otherwise progress is scaled to 0..100 and clamped,
     * so 150 in 100..300 gives 50 * 100 / 200 = 25.
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Trims, then requires 2 to 20 characters that are only ASCII letters, digits or underscores.
     * "  ab " passes, while "a b" fails.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimName = nickname.trim();
        if (trimName.length() < 2 || trimName.length() > 20) {
            return false;
        }
        return trimName.matches("[A-Za-z0-9_]+");
    }

    /**
     * Matches the prefix "official_" or the exact id "10000".
     */
    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("official_") || "10000".equals(account);
    }

    /**
     * Minutes and hours are truncated. Anything a day old or more shows month/day and time in the
     * default locale and zone.
     */
    public String getChatTimeLabel(long msgTime) {
        long diffMillis = System.currentTimeMillis() - msgTime;
        if (diffMillis < 60 * 1000) return "just now";
        if (diffMillis < 60 * 60 * 1000) return diffMillis / (60 * 1000) + " min ago";
        if (diffMillis < 24 * 60 * 60 * 1000) return diffMillis / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    /**
     * Caps greetings at 20 a day, with a one-minute gap since the last one.
     */
    private boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 1 * 60 * 1000;
    }

    /**
     * Zero and negatives give an empty string. Rounding can carry up a unit, so 9999 gives
     * "10.0k".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Partial days round up; a deadline already passed gives 0.
     */
    public static int getVipRemainDays(long vipDeadline) {
        long leftTime = vipDeadline - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        return (int) ((leftTime + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    /**
     * Float division followed by one decimal, so 100 over 3 months gives "33.3". A non-positive
     * month count gives "0".
     */
    private static String calculateMonthlyAverage(int totalPrice, int monthCount) {
        if (monthCount <= 0) return "0";
        float monthPrice = (float) totalPrice / monthCount;
        return String.format(Locale.US, "%.1f", monthPrice);
    }

    protected int resolveClosenessLevel(int closeValue) {
        // Counts the consecutive thresholds reached, so 215 gives 2 and 216 gives 3.
        int[] thresholds = {10, 61, 216, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A non-positive lastMsgTime always shows a divider; otherwise one appears when the gap
     * exceeds three minutes in either direction.
     */
    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected int calculateDiscountPrice(int price, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return price * discount / 100;
    }

    private static String formatCommentCount(int num) {
        if (num <= 0) return "";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) {
            float k = num / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = num / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * A null or empty URL gives "", and a missing code returns the URL unchanged. The code is
     * joined with "&" when a "?" is already present, otherwise with "?".
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive deadline counts as expired.
     */
    protected boolean isVipExpired(long deadline) {
        return deadline <= 0 || deadline < System.currentTimeMillis();
    }

    /**
     * Parts that aren't positive are left out, so weight 55 alone gives "55kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Keeps the first three and last four characters around "****"; null and strings shorter than
     * 7 come back unchanged.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive total always gives false.
     */
    public boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
