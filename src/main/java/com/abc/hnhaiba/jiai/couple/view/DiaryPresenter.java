/*
 * Stateless helpers that turn counts, timestamps, tag arrays and phone strings into display text,
 * and run small checks on codes, phone numbers and time windows. The class has no fields, and no
 * method calls another, so any call can be made on its own and in any order. Methods that read
 * System.currentTimeMillis give answers that change with the clock. Some pairs give identical
 * results (getInfoCompleteness and calculateProfileCompletion, getGiftCoinCost and
 * calculateGiftTotal, and the three count formatters), so editing one leaves the others unchanged.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class DiaryPresenter {

    /**
     * Four bands: zero or negative gives "0", and below 1000 gives the plain number. Below 10000
     * gives thousands with one decimal and "k", and anything higher gives ten-thousands with one
     * decimal and "w". So 1234 gives "1.2k" and 25600 gives "2.6w". Locale.US keeps the decimal
     * point a dot whatever the device locale is.
     */
    private static String formatVisitorCount(final int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * The count is floored at 0 and the price is raised to at least 1. The cast to long happens
     * before the multiply, so large int products do not wrap. For example, 3 gifts at price 0 cost
     * 3.
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 计算资料完整度，满分 100
     */
    public int getInfoCompleteness(final String nickname, final String height, final String signature, final int tagCount) {
        // A nickname is worth 30, a non-blank height 20, a non-blank signature 20, and each tag 5,
        // up to 6 tags. The nickname is not trimmed, so a whitespace-only nickname still scores.
        // Example: nickname "Amy", blank height, signature "hi" and 8 tags give 30 + 0 + 20 + 30 =
        // 80.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (height != null && !height.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // A negative tagCount subtracts here, and nothing clamps the total below zero.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same scoring as getInfoCompleteness, but static, so no instance is needed.
     */
    public static int calculateProfileCompletion(final String nickname, final String height, final String signature, final int tagCount) {
        int p = 0;
        if (nickname != null && !nickname.isEmpty()) p += 30;
        if (height != null && !height.trim().isEmpty()) p += 20;
        if (signature != null && !signature.trim().isEmpty()) p += 20;
        p += Math.min(tagCount, 6) * 5;
        return Math.min(p, 100);
    }

    protected String joinProfileTags(final String[] tags) {
        if (tags == null || tags.length == 0) return "";

        final StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, and kept tags are trimmed and
        // joined by " | ". The loop stops after five kept tags, so {" a", null, "b"} gives "a |
        // b".
        for (final String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Same bands as formatVisitorCount: 999 stays "999" and 1500 gives "1.5k".
     */
    public static String formatCommentCount(final int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * A future timestamp makes diff negative, which falls into the first branch and shows "just
     * now".
     */
    protected String formatMessageTime(final long time) {
        final long diff = System.currentTimeMillis() - time;

        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            // Minutes round down, so 150000 ms gives "2 min ago".
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }

        // A new formatter is made on each call because SimpleDateFormat holds mutable state and is
        // not thread-safe. It uses the default time zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts digits from
     * non-Latin scripts. Both "12a456" and "12345" fail.
     */
    public boolean checkSmsCode(final String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long calculateGiftTotal(final int giftCount, final int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Minutes round down, and a future time gives a negative count, which shows "Online". So 9
     * minutes is still "Online", 90 minutes gives "Active 1 h ago", and 1440 minutes or more gives
     * "Offline".
     */
    public String formatLastActiveTime(final long lastActiveTime) {
        final long diff = System.currentTimeMillis() - lastActiveTime;
        final long minutes = diff / 60000L;

        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Non-positive values are left out: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and
     * (0, 0) gives an empty string.
     */
    public static String buildBodyInfo(final int height, final int weight) {
        final StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * A non-positive previous time means there is no earlier item, so the result is true.
     * Otherwise the gap, in either direction, must be more than five minutes; exactly 300000 ms
     * apart gives false.
     */
    public static boolean shouldShowTimeDivider(final long previous, final long current) {
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 5 * 60_000L;
    }

    /**
     * True only when the argument minus the current time in milliseconds is positive and at most
     * three days of milliseconds.
     */
    private static boolean needShowVipDialog(final long expireTimeSec) {
        final long leftMs = expireTimeSec - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static int getVipRemainDays(final long expireTimeSec) {
        final long leftMs = expireTimeSec - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly one day gives 1, and one day
        // plus 1 ms gives 2.
        return (int) ((leftMs + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String[] parseHashTags(final String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        final List<String> result = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each '#', without the '#'. So
        // "#love and #my_day!" gives ["love", "my_day"], and a bare '#' yields nothing.
        final Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * The cost is multiplied in long after the cast, but the inputs are not clamped as they are in
     * the gift total helpers.
     */
    private static boolean canAffordGift(final long balance, final int giftPrice, final int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * Null and strings shorter than 7 come back unchanged. Longer strings keep the first 3 and
     * last 4 characters with four stars between, whatever the middle length, so "1234567890" gives
     * "123****7890".
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatLikeCount(final int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Level 3 and above gives "SVIP" plus the number, for example "SVIP3".
     */
    private String resolveVipBadge(final int vipLevel) {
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

    /**
     * String.matches must cover the whole string: eleven digits, starting with 1, whose second
     * digit is 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
