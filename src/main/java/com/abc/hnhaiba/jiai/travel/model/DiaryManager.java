/*
 * Validates profile input and turns timestamps, counts, cent amounts and tag lists into display
 * text for chat, profile and membership screens. The class has no fields, and no method calls
 * another, so each helper stands alone. Helpers that use time read the system clock on every call.
 * Their answers therefore change with the moment of the call and with the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String temp = nickname.trim();
        // After trimming, the name must be 1 to 20 ASCII letters, digits or underscores, so "a b"
        // fails on the space.
        return temp.length() >= 1 && temp.length() <= 20 && temp.matches("[A-Za-z0-9_]+");
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday has not come yet by month and day, one year is subtracted.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    protected String formatMessageTime(long timestamp) {
        // A timestamp later than now gives a negative diff and reports "just now". Older than a
        // day prints month, day and time without the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes. 90 minutes gives "Active 1 h ago", and a full
        // day or more gives "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatCentToYuan(long cent) {
        // Cents are divided into yuan and printed with two decimals using Locale.US, so 1250
        // prints "12.50" and 1200 prints "12".
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    public static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // With nothing left the result is 0. Otherwise ceiling division turns 1 ms into 1 day and
        // 86400001 ms into 2.
        if (diff <= 0) return 0;
        // 不足一天按一天计
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    public String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // Same steps as formatCentToYuan: 999 cents prints "9.99" and 500 prints "5".
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected int parseSafeInt(String text) {
        // Null, blank and non-numeric text all map to 0, so a parse failure looks the same as a
        // real zero.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text over 25 characters keeps its first 25 plus
        // "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 25) {
            return cleaned.substring(0, 25) + "...";
        }
        return cleaned;
    }

    public static int getInfoCompleteness(String avatar, String nickname, String desc, int photoCount) {
        int score = 0;
        // The weights are avatar 30, nickname 20, description 20 and 5 per photo.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (desc != null && !desc.trim().isEmpty()) score += 20;
        // Photos beyond 6 add nothing, so the highest reachable score is 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // 5 分钟内可撤回
        long recallThreshold = 5 * 60 * 1000;
        // Exactly five minutes still counts, and non-positive times are never recallable.
        return (System.currentTimeMillis() - messageTime) <= recallThreshold;
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily cap of ten is checked first. Below it, at least 60 seconds must have passed
        // since the last greeting.
        if (todayGreetCount >= 10) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 60 * 1000;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so the result is never below either non-negative part.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // At most four non-blank trimmed tags are kept, and blank ones do not use a slot.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private int calculateGridColumns(int imageCount) {
        // Two or four images use two columns, other counts above one use three, and zero or fewer
        // use one.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1000 and 30000 ms pass, while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is still below a positive totalCount.
        return totalCount > 0 && currentCount < totalCount;
    }

}
