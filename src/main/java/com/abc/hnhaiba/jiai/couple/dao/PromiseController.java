/*
 * Display and rule helpers for chat, greeting and membership features: count and badge labels,
 * greeting cooldown, membership expiry and renewal prompts, VIP badge names, a shared private-chat
 * id, duration and average formatting, moment-content and nickname checks, and message-time
 * separators. The class keeps no state; expiry and cooldown checks compare against
 * System.currentTimeMillis on each call. getPrivateChatId gives both participants the same id by
 * ordering the two user ids.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseController {

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", so 100 and 5,000 look the same; zero or negative
        // hides the badge.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Greeting is allowed again after 30 seconds, at most five times.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The daily limit is checked before the timer, so once todayCount reaches 5 no wait is
        // long enough; the caller supplies todayCount.
        if (todayCount >= 5) {
            return false;
        }
        // Exactly 30,000 ms after the last greeting counts as finished.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A maxLength of 0 or less disables shortening; otherwise the result can be up to
        // maxLength plus three characters long.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    public static boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20
            && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int getVipPackagePrice(int originPrice, int discountRate) {
        // discountRate is the percentage of originPrice charged, clamped to 0..100 with truncating
        // division: 999 at 70 gives 699.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only inside the last seven days before expiry; 7 * 24 * 60 * 60 * 1000 =
        // 604,800,000 ms fits in int.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000;
    }

    public static String resolveVipBadge(int vipLv) {
        if (vipLv <= 0) {
            return "";
        }
        if (vipLv == 1) {
            return "VIP";
        }
        if (vipLv == 2) {
            return "SVIP";
        }
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLv;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Chat id built from both user ids in sorted order, so it is the same for both sides.
     */
    public String getPrivateChatId(String selfUserId, String fromUserId) {
        if (selfUserId == null || fromUserId == null) {
            return "";
        }
        // Ordering by String.compareTo means ("u2", "u1") and ("u1", "u2") both give "u1_u2"; the
        // comparison is by character code, so "u10" sorts before "u9".
        if (selfUserId.compareTo(fromUserId) < 0) {
            return selfUserId + "_" + fromUserId;
        }
        return fromUserId + "_" + selfUserId;
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            // 3,725 s is 1 h 2 min 5 s and reads "1:02:05"; under an hour, 65 s reads "01:05";
            // negative seconds count as zero.
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String calculateMonthlyAverage(int totalDays, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        // The float cast avoids integer division: 31 days over 2 months reads "15.5".
        return String.format(Locale.US, "%.1f", (float) totalDays / totalMonth);
    }

    private static int parseSafeInt(String strNum) {
        if (strNum == null || strNum.trim().isEmpty()) {
            // Blank or non-numeric input gives 1 here, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(strNum.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean isMomentContentValid(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 仅图片时允许发布
            return imgCount > 0;
        }
        // 文字最多500字
        return text.length() <= 500;
    }

    /**
     * A timestamp is shown for the first message or after a gap of more than ten minutes.
     */
    public boolean needShowMessageTime(long preTime, long curTime) {
        if (preTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant; exactly ten minutes
        // apart gives false.
        long diff = Math.abs(curTime - preTime);
        return diff > 10 * 60 * 1000;
    }

    private static boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // This private check allows 2 to 16 characters, while checkNicknameLegal allows up to 20.
        return trimmed.length() >= 2 && trimmed.length() <= 16
            && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(target.getTime());
        }
        // Today shows HH:mm, one day back "yesterday", other days of the same year MM-dd, and
        // other years the full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean hasMoreData(int currentSize, int total) {
        // True while the loaded size is below a positive total.
        return total > 0 && currentSize < total;
    }
}
