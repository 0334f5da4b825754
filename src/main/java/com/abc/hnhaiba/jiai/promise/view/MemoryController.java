/*
 * Converts raw counts, timestamps, levels and profile fields into short display strings, and
 * answers small checks on verification codes, conversation ids and VIP reminders. No method calls
 * another, and the only shared state is the VIP_NOTICE_DAYS constant, so the calls need no order.
 * The time-based methods read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    /** VIP 剩余天数提醒阈值（天） */
    private static final int VIP_NOTICE_DAYS = 3;

    /**
     * Below 1000 this prints plain digits, below 10000 one decimal with "k", and otherwise one
     * decimal with "w": 1500 gives "1.5k", 25000 gives "2.5w", and 9999 rounds up to "10.0k".
     * Locale.US keeps the decimal point a dot.
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String formatLastActiveTime(long timestamp) {
        // Integer division floors to whole minutes, so 9 min 59 s reads "Active 9 min ago". 1440
        // minutes is a day, after which the text is "Offline".
        long minutes = (System.currentTimeMillis() - timestamp) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Counts above 99 collapse to "99+", so the badge stays three characters at most; zero or a
     * negative count hides it.
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Counts the leading thresholds reached and stops at the first miss. 300 passes 10, 78 and 261
     * but not 520, giving 3; under 10 gives 0, and 1314 or more gives 5.
     */
    private int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 78, 261, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 身高与体重信息
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 计算折扣后价格（百分比） */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // Clamping first makes 150 act as 100 and -5 act as 0. Integer division then truncates, so
        // 999 at 15 percent gives 149.
        discountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discountRate / 100;
    }

    public boolean needShowVipDialog(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        // The long cast keeps the millisecond product in long arithmetic. The dialog shows only
        // while expiry is ahead and at most three days away, so an already expired VIP never
        // triggers it.
        long remindThreshold = (long) VIP_NOTICE_DAYS * 24 * 3600 * 1000;
        return diff > 0 && diff <= remindThreshold;
    }

    public String getPraiseText(int praiseNum) {
        if (praiseNum <= 0) return "0";
        if (praiseNum < 1000) return String.valueOf(praiseNum);
        if (praiseNum < 10000) return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word characters after each '#', without the '#', in order of appearance:
        // "#a #b-c" yields "a" and "b", and repeated tags are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        // A non-positive maxChars disables the cut. Otherwise the result can be three characters
        // longer than the limit, because "..." is appended.
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    protected String formatPriceText(long coins) {
        // Coins are treated as hundredths: 1250 gives "12.50", and 1200 gives "12" once the
        // trailing ".00" is stripped.
        double yuan = coins / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    protected int updatePraiseCount(int current, boolean liked) {
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    private int getIntimacyLevel(int intimacy) {
        // Uses the same first-miss counting against its own table, so 100 reaches 10 and 82 for
        // level 2.
        int[] thresholds = {10, 82, 240, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 按等级选择 VIP 角标文案 */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
}
