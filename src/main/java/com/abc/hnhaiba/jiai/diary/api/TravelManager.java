/*
 * Scores profile completeness, applies greeting, paging, gift and VIP rules, builds badge,
 * distance, duration and tag text, and extends share links. No method reads a field or calls
 * another, so each result comes from its arguments plus the system clock where used. Several
 * methods clamp negative inputs to zero or answer them with an empty string rather than rejecting
 * them.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Locale;

public class TravelManager {
    /**
     * Nickname 30, intro 20, avatar 20 and 5 per photo up to six, so a full profile reaches
     * exactly 100; intro and avatar must be non-blank after trimming, while any non-empty nickname
     * counts.
     */
    public static int getInfoCompleteness(String nickname, String intro,
                                           String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // At most 5 greetings a day, then a 10-second gap since the last one.
        if (dailyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    private String getMessageTypeLabel(int type) {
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

    public static String formatVisitorCount(int visitorCount) {
        // Zero and negatives give an empty string; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static int computeLikeCountAfterToggle(int currentLikeCount, boolean nowLiked) {
        // Liking adds one with no upper bound; unliking never goes below 0.
        return nowLiked
                ? currentLikeCount + 1
                : Math.max(0, currentLikeCount - 1);
    }

    private int getNextPageOffset(int offset, int limit) {
        // Negative offset or limit is treated as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static long calculateGiftTotal(int count, int unitPrice) {
        // Count is floored at 0 and unit price at 1, with the long cast before multiplying: (3, 0)
        // gives 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    private String resolveMessageDigest(int type) {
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

    /**
     * Keeps at most four non-blank trimmed tags, separated by " / ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 1000 and above show "999+"; zero or less shows nothing.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    protected boolean checkMobileNumber(String phoneNumber) {
        // matches needs the whole string: exactly 11 digits, a leading 1 and a second digit from 3
        // to 9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    private static String getDistanceText(double distanceMeters) {
        // Under 1000 the int cast truncates (999.9 gives "999m"); from 1000 on, km to one decimal,
        // so 1540 gives "1.5km".
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division on whole days: 1 ms left counts as 1 day and 86400001 ms as 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    protected boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // abs makes the order of the two times irrelevant; a gap of exactly 5 minutes gets no
        // divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    // A day before the sign's start day still belongs to the previous sign.
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the first day of the sign starting in that month: Jan 19 gives index 0
        // (Capricorn), Jan 20 index 1, and Dec 22 gives 12 % 12 = 0.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = (day < startDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    public static String formatVoiceDuration(int durationSec) {
        int seconds = Math.max(durationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // 3725 s gives "1:02:05"; under an hour only minutes and seconds show, so 65 s gives
            // "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static int getVipPackagePrice(int originPrice, int vipDiscount) {
        // Percent clamped to 0..100; integer division truncates.
        return originPrice * Math.max(0, Math.min(100, vipDiscount)) / 100;
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when a query already exists: "a?x=1" with "K" gives "a?x=1&from=K"; an empty
        // code returns the URL unchanged.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }
}
