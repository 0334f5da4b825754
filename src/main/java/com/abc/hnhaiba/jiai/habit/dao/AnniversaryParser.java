/*
 * Computes VIP badges and remaining days, post, code and recording-length checks, closeness
 * levels, profile completeness scores, unread badges, conversation keys, like counts, paging
 * offsets and share links. The class has no fields, and no method calls another. Results depend on
 * the arguments, plus the current time for the expiry and recall checks, so the methods can be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.Locale;

public class AnniversaryParser {

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 1 and 2 have fixed names, and higher levels append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static boolean isValidVerifyCode(String code) {
        // Needs exactly four characters that each pass Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public int calculateVipLeftDays(long expireTsMs) {
        long diff = expireTsMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        long dayMs = 24L * 60L * 60L * 1000L;
        // Rounds any part of a day up: 1 ms left gives 1, and 36 hours gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }


    public static int resolveClosenessLevel(int closeness) {

        // 亲密度最高 5 级
        int[] closenessThresholds = {10, 84, 246, 520, 1314};

        int level = 0;

        // 100 passes 10 and 84 but not 246, which gives 2. The result runs from 0 to 5.
        for (int th : closenessThresholds) {
            if (closeness >= th) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Returns the same mapping as resolveVipBadge.
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Gives 30 for nickname, 20 each for signature and location plus 5 per photo up to 6.
     * Signature and location must hold non-space text, while the nickname need only be non-empty.
     * A nickname and 2 photos give 40.
     */
    protected int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }

        // A negative photo count is not clamped and lowers the score by 5 per photo.
        score += Math.min(photoCount, 6) * 5;

        // Full marks add up to exactly 100, so the cap never lowers a score reachable with
        // non-negative photo counts.
        return Math.min(score, 100);
    }


    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }

        return String.valueOf(unreadCount);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Joins with an underscore, smaller id first: ("b", "a") gives "a_b".
        return userA.compareTo(userB) < 0 ? (userA + "_" + userB) : (userB + "_" + userA);
    }

    private boolean shouldShowRenewTip(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        // True only while the expiry is ahead and at most three days away.
        long threeDays = 3L * 24L * 60L * 60L * 1000L;
        return diff > 0 && diff <= threeDays;
    }

    public int getVipRemainDays(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        long dayMs = 24L * 60L * 60L * 1000L;
        // Same round-up as calculateVipLeftDays, so both give the same day count for the same
        // expiry.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Floors at zero on unlike. Liking adds one unchecked.
        return Math.max(0, currentCount - 1);
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs clamp to 0: offset -3 with page 20 gives 20.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // Uses "&" when the URL already holds a "?": "a?x=1" with "c9" gives "a?x=1&from=c9".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private static boolean checkRecordDuration(long durationMs) {
        long minDurationMs = 1000;
        long maxDurationMs = 60000;

        // Both bounds are inclusive: 999 ms is rejected, while 1000 ms and 60000 ms are accepted.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    private static int getImageGridSpan(int imageCount) {
        // One image or fewer gives 1, exactly 2 or 4 give 2, and anything else gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
