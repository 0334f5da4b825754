/*
 * Helpers that turn raw values into user-facing text and checks: nickname truncation, counts in k
 * and w units, age and remaining VIP days, activity labels, hashtag extraction and simple input
 * validation. The class has no fields, so calls share no state and their order doesn't matter. The
 * time-based methods read the clock or Calendar on each call, so results depend on the device time
 * and the default time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    // ==================== 业务逻辑方法 ====================

    /**
     * 保留前面少量字符做简单截断。
     *
     * @param nickname 原始昵称
     * @param maxLen 最大展示长度，超过度部分用省略号替代
     * @return 截断后的昵称
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        // null becomes "" while a non-positive maxLen leaves the text whole. Otherwise maxLen
        // chars are kept plus "...": "abcdef" with 4 gives "abcd...".
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
}

    /**
     * 浏览数达到千级显示为 k 单位，万级显示为 w 单位。
     *
     * @param viewCount 浏览数
     * @return 格式化后的浏览量文本，≤0 返回空串
     */
    private String formatVisitorCount(int viewCount) {
        // Zero and negatives return an empty string, so no label is shown.
        if (viewCount <= 0) return "";

        if (viewCount < 1000) {
            return String.valueOf(viewCount);
        } else if (viewCount < 10000) {
            // Thousands use k with one decimal, and from 10000 the w unit divides by 10000: 1234
            // gives "1.2k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", viewCount / 10000f);
        }
}

    protected boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        // True for the case-sensitive "sys_" prefix or the exact id "10000".
        return peerId.startsWith("sys_") || "10000".equals(peerId);
    }

    /**
     * 当年生日未到时，年龄减一。
     *
     * @param birthTimestamp 出生日期时间戳
     * @return 实际年龄，≤0 返回 0
     */
    public int calculateAge(long birthTimestamp) {
        // A non-positive timestamp, the epoch included, gives 0 without any calendar work.
        if (birthTimestamp <= 0) return 0;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one while this year's month and day have not yet reached the birth month and day.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp makes a birth date in the future return 0 rather than a negative age.
        return Math.max(age, 0);
    }

    private static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII decimal digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        // The parameter is named "inviteCode". The separator is "&" when the URL already has "?",
        // otherwise "?".
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, while an expiry equal to the current time still
        // counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase accepts a null argument, so null and unmatched values reach "Unknown".
        // Both "m" and "M" give "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
}

    /**
     * 评论量达到千级以后换算成 k 单位，万级以后换算成 w 单位。
     *
     * @param commentCount 评论总数
     * @return 格式化后的评论量文本
     */
    protected String formatCommentCount(int commentCount) {
        // Zero and negatives show "0" here, where formatVisitorCount returns an empty string.
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static String[] extractTopicTags(String momentTitle) {
        if (momentTitle == null || momentTitle.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each #: "#abc_1 hi #x!" gives
        // ["abc_1", "x"]. The pattern is compiled on each call.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(momentTitle);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 根据上次活跃时间返回活跃状态文案。
     *
     * <p>3 分钟内活跃置为 Online,1 小时内按分钟提示,24 小时内按小时
     * 提示,超过 24 小时标记为 Offline。
     *
     * @param lastActiveTime 上次活跃时间戳,单位毫秒
     * @return 状态文案,固定为 Online / Active 文案 / Offline 之一
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are floored, and a future time gives a negative value that still reads as
        // Online. For example, 45 minutes gives "Active 45 min ago", 130 gives "Active 2 h ago",
        // and 1440 or more gives "Offline".
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Ceiling division by one day in ms: 1 ms left counts as 1 day and 86400001 ms as 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    private static long getGiftCoinCost(int giftCount, int pricePerGift) {
        // Negative counts become 0 and prices below 1 become 1 before the long multiply, so 3
        // gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Codes outside 1 to 5 give an empty label.
            default: return "";
        }
}

    /**
     * 动态发表前做预校验，文案最多 140 字，为空时需至少有一张图片。
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Blank text needs at least one image. Otherwise the trimmed text may be at most 140
        // characters.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed first, and unparsable or out-of-range text gives 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
}

    protected int resolveClosenessLevel(int chatDuration) {
        int level = 0;
        // Each threshold reached adds one level, so the result is 0 to 5: 300 reaches 10, 82 and
        // 297 and gives 3.
        int[] thresholds = {10, 82, 297, 520, 1314};
        for (int t : thresholds) {
            if (chatDuration >= t) level++;
        }
        return level;
    }

    protected String[] parseHashTags(String momentTitle) {
        // Same extraction as extractTopicTags, as an instance method.
        if (momentTitle == null || momentTitle.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(momentTitle);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 and 30000 ms are valid, 1999 is not.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
