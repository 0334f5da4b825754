/*
 * Stateless helpers for chat and profile display. They build relative time labels, online status,
 * VIP badges and remaining days, parse and join tags, and shorten large numbers. They also check
 * nicknames and durations, limit greetings, compute paging offsets and update like counts. There
 * are no fields, so methods share no state and can be called in any order. Methods that compare
 * against the present call `System.currentTimeMillis()` each time, and date text follows the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    /**
     * 聊天记录/消息时间展示工具，按时间差选择不同文案输出。
     */
    public String getChatTimeLabel(long eventTime) {
        long now = System.currentTimeMillis();
        // A future `eventTime` makes the difference negative, which falls into "just now".
        long diff = now - eventTime;
        if (diff < 60L * 1000L) return "just now";
        if (diff < 60L * 60L * 1000L) return (diff / 60000L) + " min ago";
        // 150 minutes gives "2 h ago" by truncation. A day or more shows month-day and time.
        if (diff < 24L * 60L * 60L * 1000L) return (diff / 3600000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(eventTime));
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastOnlineTime) / 60000;
        // Under three minutes counts as online. 45 minutes gives "Active 45 min ago" and 130
        // minutes gives "Active 2 h ago".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Adding one day minus a millisecond before dividing rounds up. With 1 ms left it counts 1
        // day, exactly 24 h also counts 1, and 24 h plus 1 ms counts 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tag bodies are ASCII letters, digits and underscore, so "#a#b" yields a and b.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * VIP徽章文案生成，等级直接映射为 VIP/SVIP 展示文本。
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String formatWealthValue(long wealthValue) {
        // Negative values show "0", and 12,300 gives "12.3k".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) {
            double k = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Null and blank entries are skipped without counting toward the cap of five. Kept
            // tags are trimmed and joined with ", ".
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is measured after trimming and must be 2 to 16 characters. Only ASCII letters,
        // digits and underscore are allowed, so inner spaces fail.
        return trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60 * 1000L;
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        long now = System.currentTimeMillis();
        // The daily cap of 10 is checked before the 30-second interval. A last send exactly 30
        // seconds ago passes.
        if (todayCount >= 10) return false;
        return now - lastSendTime >= 30 * 1000L;
    }

    public String getGenderText(String gender) {
        // Matching ignores case, and null matches neither value, giving "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String formatCentToYuan(long cent) {
        // 100 gives "1" and 105 gives "1.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    // Every started minute is charged in full.
    public static long getMinuteCharge(int durationSeconds, int ratePerMin) {
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0L;
        // 125 seconds rounds up to 3 minutes. A zero or negative duration or rate charges 0.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMin;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // A zero or negative total always reports no more data.
        return totalCount > 0 && currentCount < totalCount;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped as "999+", and zero or less shows nothing.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding. Offset 20 with page size 10 gives 30,
        // and a negative page size leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out, and " / " goes only between two parts. 170 and 60 give
        // "170cm / 60kg", 0 and 60 give "60kg", and both zero give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isActive) {
        // True adds one. False removes one but never goes below zero.
        if (isActive) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // True only for a future expiry within seven days, inclusive. An expiry already passed
        // returns false.
        return diff > 0 && diff <= 7L * 24 * 3600 * 1000L;
    }
}
