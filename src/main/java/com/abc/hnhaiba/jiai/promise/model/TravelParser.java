/*
 * Stateless helpers that turn raw profile, chat, post and payment values into display text or
 * yes/no checks. No field is kept and no method calls another, so each can be called on its own in
 * any order. Only the expiry and remaining-day methods read the clock, and only the expiry text
 * uses the default locale. The other number formats use Locale.US so decimals always print with a
 * dot.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {
    /**
     * Rounds the remaining milliseconds up to whole days by adding one day minus 1 ms before
     * integer division, so 1 ms left counts as 1 day and exactly 86,400,000 ms also counts as 1.
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        } else {
            return (int) ((diff + (86400000 - 1)) / 86400000);
        }
    }

    /**
     * Codes 1 to 5 map to bracketed preview labels, and any other code gives an empty string.
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    private String formatVoiceDuration(int durationSeconds) {
        // 时长秒数转换为格式化文本，超过一小时时显示小时位。
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String resolveSexLabel(String sex) {
        // 忽略大小写匹配性别代码。
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }

        return "Unknown";
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // 动态至少需要文字或图片，文字最多200个字符。
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with empty text passes only when it carries at least one image.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    protected boolean checkMobileNumber(String number) {
        // Requires exactly 11 digits: a 1, then 3 to 9, then nine more digits. matches() checks
        // the whole string, so spaces or a country prefix fail.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    protected String[] extractTopicTags(String content) {
        // 从动态正文中提取话题标签。
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each # followed by ASCII letters, digits or underscores yields one tag without the #, so
        // '#beach_day!' gives 'beach_day'. Duplicates are kept in order, and tags in other scripts
        // are not matched.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatPriceText(long priceFen) {
        // 价格以分为单位保存，转换为元并去掉无意义的小数。
        String yuan = String.format(Locale.US, "%.2f", priceFen / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }

        String trimmedNickName = nickName.trim();

        // Length is checked on the trimmed name, so 2 to 12 ASCII letters, digits or underscores
        // pass, and an inner space fails the pattern.
        return trimmedNickName.length() >= 2 && trimmedNickName.length() <= 12 && trimmedNickName.matches("[A-Za-z0-9_]+");
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }

        // A new SimpleDateFormat is built on every call, and the date is rendered in the default
        // time zone and locale.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Adds 30 for a non-empty nickname, 20 each for a non-blank signature and avatar, and 5 per
     * album picture up to six. For example, a nickname plus 3 pictures gives 45.
     */
    public int getInfoCompleteness(String nickName, String signature, String avatarUrl, int albumCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative times count as expired; otherwise a time counts as expired only when it
        // is strictly before now.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; past 25 chars
        // it keeps the first 25 and adds '...'.
        String compactMessage = lastMessage.replace("\n", " ").trim();
        return compactMessage.length() > 25 ? compactMessage.substring(0, 25) + "..." : compactMessage;
    }

    /**
     * Zero or negative gives empty text, below 1000 the plain number, below 10000 one decimal with
     * k (1234 gives 1.2k), and above that one decimal with w (25000 gives 2.5w).
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private String formatVisitorCount(int visitorCount) {
        // 空值按0展示。
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // Ordering the two ids with String.compareTo means both participants build the same key,
        // so ('b','a') and ('a','b') both give 'a-b'.
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "-" + otherUserId;
        }
        return otherUserId + "-" + userId;
    }

    private static boolean isValidPhone(String phone) {
        // Same 11-digit rule as checkMobileNumber.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getImageGridSpan(int imageCount) {
        // 网格布局按图片数量决定每行占几列。
        if (imageCount <= 1) {
            // Zero or one image uses a single column, 2 or 4 images use two so that 4 lay out 2 by
            // 2, and 3 or 5 and more use three.
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isBalanceEnough(long balanceFen, int priceFen, int count) {
        // The price is widened to long before multiplying so that price times count cannot
        // overflow int. For example, 300 fen times 4 needs a balance of at least 1200.
        return balanceFen >= (long) priceFen * count;
    }

    public boolean checkRecordDuration(long durationMs) {//判断语音时长是否在1秒到15秒之间
        // Both ends are inclusive.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
