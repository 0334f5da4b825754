/*
 * Stateless formatting and checking helpers for profile, membership, moments and chat screens.
 * They turn counts, money in cents, experience points and dates into short labels, score how
 * complete a profile is, and decide whether content, voice length or a membership reminder
 * applies. No method keeps state or calls another, so they can be called in any order. Several
 * read the current clock, so their result depends on when they run. Negative or out-of-range input
 * is clamped or mapped to an empty string, zero or false.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most three days away; an expiry already
        // passed or further out both give false.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    private static String getAveragePerMonth(int value, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", value / (float) months);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // Newlines are flattened to spaces, and the preview keeps 21 characters plus "..." only
        // when the trimmed text is longer.
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "..." : trimmed;
    }

    public int calculateExpPercent(long exp, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        // The position inside the level is scaled to 0 to 100 and clamped: exp 150 in a level from
        // 100 to 300 gives 50 * 100 / 200 = 25, and exp below the start gives 0. An empty or
        // inverted range counts as complete.
        return (int) Math.max(0, Math.min(100, (exp - levelExpStart) * 100L / (levelExpEnd - levelExpStart)));
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Blank or null text is allowed only when at least one image is attached; non-blank text
        // passes at up to 300 characters after trimming, whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String formatCentToYuan(long cents) {
        java.lang.String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // 1550 cents prints "15.50", while 1500 prints "15.00" and then loses ".00" to become
        // "15".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public String getConstellation(int monthValue, int dayValue) {
        if (monthValue < 1 || monthValue > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = monthValue - 1;
        // Before the month's boundary day the sign is the one at the month index, and from that
        // day on it is the next one. March 25 gives index 3, "Aries", and December 22 gives 12,
        // which the modulo wraps to 0, "Capricorn". The day is not range-checked.
        int signIndex = dayValue < boundaryDays[monthIndex] ? monthIndex : monthValue;
        return names[signIndex % 12];
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is the share of the price kept, clamped to 0 to 100, and integer division
        // truncates: 999 at 15 gives 14985 / 100 = 149.
        return originalPrice * safeDiscount / 100;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up a slot, the rest are trimmed and
            // joined with ", ", and the loop stops after four.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            appended++;
            if (appended >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int getInfoCompleteness(String nickname, String avatar, String signature, int loadedMomentCount) {
        int score = 0;
        // Unlike the other fields, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The nickname adds 30, each other filled field 20 and each moment 5, up to six moments.
        // Three fields and six moments give 100.
        score += Math.min(loadedMomentCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative counts give an empty
            // string.
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A page that came back full is taken to mean more may follow. A shorter page or a
        // non-positive page size means no more.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts recordings from two to sixty seconds, both ends included.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }
}
