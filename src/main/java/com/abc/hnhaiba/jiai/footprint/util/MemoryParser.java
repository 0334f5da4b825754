/*
 * Stateless helpers for counts, durations, profile completion, VIP state, badges, time labels,
 * gift and discount prices, share links, conversation keys, phone checks, zodiac signs and paging.
 * Nothing is stored, and each method uses its arguments plus, for VIP, last-active and
 * conversation-time checks, the system clock and default locale and time zone. No method here
 * calls another.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    /**
     * Zero and below give "0". Larger counts scale down, so 1500 gives "1.5k" and 12345 gives
     * "1.2w".
     */
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", commentCount / 10000f);
        }
    }

    public String formatVoiceDuration(int duration) {
        // Negatives become 0, and hours appear only when nonzero. So 3725 gives "1:02:05" and 65
        // gives "01:05".
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int publicPhotos) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Up to six photos count at 5 points each. With every other field filled, the total
        // reaches exactly 100.
        score += Math.min(publicPhotos, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry within the next 24 hours. Times already passed give false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    public static boolean checkRecordDuration(long recordDuration) {
        // Both ends are inclusive, so 2000 and 30000 pass and 1999 fails.
        return recordDuration >= 2000 && recordDuration <= 30000;
    }

    private static int calculateNextOffset(int pageSize, int currentSize) {
        // Negatives are clamped to 0 before adding, so 20 and 40 give 60.
        return Math.max(pageSize, 0) + Math.max(currentSize, 0);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Under 5 minutes reads as online, and future times do too because their difference is
        // negative.
        long min = diff / (60 * 1000);
        if (min < 5) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 24 * 60) {
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private String resolveVipBadge(int vipLevel) {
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

    private boolean isVipExpired(long vipEnd) {
        // An end time of zero or less counts as expired.
        return vipEnd <= 0 || vipEnd < System.currentTimeMillis();
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    private String formatConversationTime(long timestamp) {
        // Under a minute, or in the future, gives "just now"; under an hour gives minutes and
        // under a day whole hours. Older times give month, day and time in the default zone.
        long diffMs = System.currentTimeMillis() - timestamp;
        long minutes = diffMs / (60 * 1000L);
        if (diffMs < 60 * 1000L) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000L) {
            return minutes + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000L) {
            long hours = minutes / 60;
            return hours + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected long calculateGiftTotal(int quantity, int giftPrice) {
        // A negative quantity counts as 0 and a price below 1 counts as 1, so 3 at price 0 totals
        // 3. The long cast keeps the product from overflowing int.
        return (long) Math.max(quantity, 0) * Math.max(giftPrice, 1);
    }

    private String buildShareLink(String baseUrl, String shareUserNo) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareUserNo == null || shareUserNo.isEmpty()) {
            return baseUrl;
        }
        // Adds "inviteCode=" after "&" if a query already exists, otherwise after "?".
        String joint = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joint + "inviteCode=" + shareUserNo;
    }

    private String buildConversationKey(String userNo, String otherUserNo) {
        if (userNo == null || otherUserNo == null) {
            return "";
        }
        // Ordering the ids by compareTo makes the key independent of argument order.
        if (userNo.compareTo(otherUserNo) < 0) {
            return userNo + "_" + otherUserNo;
        }
        return otherUserNo + "_" + userNo;
    }

    public static boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits: a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and integer division truncates, so 999 at 85 gives 849.
        return originPrice * safeRate / 100;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the boundary day the sign is still the one starting in the previous month
        int index = month;
        if (day < dayBoundary[month - 1]) {
            index = month - 1;
        }
        // Index 12 wraps to 0, so month 12 day 25 gives Capricorn.
        return constellations[index % 12];
    }

    private boolean canLoadMore(int currentCount, int total) {
        // True while the loaded count is below a positive total.
        return total > 0 && currentCount < total;
    }
}
