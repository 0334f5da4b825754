/*
 * Supplies checks and formatters for VIP expiry and badges, nickname rules, call cost, age,
 * paging, tags, counts, distances, chat dividers and conversation keys. No method keeps state or
 * calls another; results come from the arguments plus the system clock, default time zone and
 * default locale where used.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is ahead by at most 3 days.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed name and must be 2 to 16; only ASCII letters, digits
        // and underscore match, so an inner space fails.
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to started minutes: 61 s at 10 per minute costs 20.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one until the birthday is reached. A future birthday
        // is clamped to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static boolean canLoadMore(int currentCount, int totalCount) {
        // True only when totalCount is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * At most five non-blank tags, trimmed and joined with " / ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    public String formatWealthValue(long value) {
        // Negatives print "0"; 1500 gives "1.5k", 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private int parseGiftCount(String content) {
        if (content == null || content.trim().isEmpty()) return 0;
        try {
            // parseInt accepts a sign, so "+5" gives 5 and "-3" gives -3; text outside int syntax
            // or range gives 0.
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Orders the two ids so both sides get the same key.
    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // compareTo is lexicographic, so ("9", "10") gives "10-9" from either order.
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Blank or non-numeric text yields level 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Partial days round up: 1 ms left gives 1.
        return (int) ((remaining + 86400000L - 1) / 86400000L);
    }

    private static String buildBadgeLabel(int num) {
        if (num <= 0) return "";
        // Over 99 shows "99+"; zero or less shows nothing.
        return num > 99 ? "99+" : String.valueOf(num);
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String formatCommentCount(int count) {
        // Zero or negative gives an empty string; 1234 gives "1.2k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean shouldShowTimeDivider(long lastTimeMillis, long currentTimeMillis) {
        if (lastTimeMillis <= 0) return true;
        // A divider appears when messages are more than 10 minutes apart in either order, or when
        // there is no earlier time.
        return Math.abs(currentTimeMillis - lastTimeMillis) > 10 * 60 * 1000;
    }
}
