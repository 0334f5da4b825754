/*
 * Stateless helpers that format prices, VIP labels, dates, counts, tags and chat previews, and
 * decide message recall and call cost. No fields exist, so methods share no state and can be
 * called in any order. Time checks read the system clock at call time.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    /** 判断消息是否可撤回 */
    private static boolean isMessageRecallable(long messageTime) {
        // Zero or negative send times are rejected; the recall window here is five minutes
        // inclusive, while canRecallMessage allows three.
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    private String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent/100.0);
        // Cents are printed with two decimals and whole amounts drop ".00", e.g. 990 gives "9.90"
        // and 1000 gives "10".
        return s.endsWith(".00") ? s.substring(0, s.length()-3) : s;
    }

    protected String formatPriceText(long priceInCent) {
        String raw = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // partial minutes are billed as full minutes
        int costMinutes = (durationSeconds + 59) / 60;
        // E.g. 61 seconds at 10 per minute rounds up to 2 minutes and costs 20; the long cast
        // keeps the product from overflowing int.
        return (long) costMinutes * pricePerMin;
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses the default time zone, so the shown date can differ between devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected String calculateMonthlyAverage(int totalWater, int duration) {
        if (duration <= 0) return "0";
        // Float division keeps the fraction, e.g. 100 over 3 gives "33.3"; a zero or negative
        // duration gives "0".
        float avg = totalWater / (float) duration;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 are capped at "99+"; zero or negative gives an empty string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int updatePraiseCount(int current, boolean praised) {
        if (praised) return current + 1;
        // Removing a praise never drops the count below zero.
        return Math.max(0, current - 1);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    private static String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen <= 0) return name;
        return name.length() > maxLen ? name.substring(0, maxLen) + "..." : name;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // The online window here is 10 minutes, longer than the 3 used in TraceReporter.
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String digest = lastMessage.replace("\n", " ").trim();
        // The digest keeps at most 14 chars after newlines become spaces, then adds "...".
        return (digest.length() > 14) ? digest.substring(0, 14) + "..." : digest;
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }
}
