/*
 * Stateless helpers that turn raw chat and profile values (counts, distances, durations,
 * timestamps, URLs and user IDs) into display strings, numbers or yes/no checks. The class has no
 * fields, and no method calls another, so they can be called in any order. Each result depends
 * only on the arguments, except calculateVipLeftDays, which also reads the system clock.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.util.Locale;

/**
 * 聊天模块工具类
 */
public class TraceParser {

    /**
     * Places exp between the two thresholds as a percentage from 0 to 100. For example, exp 150
     * between 100 and 200 gives (50*100)/100 = 50. An empty or inverted range returns 100 before
     * the division, so the divisor is never zero or negative.
     */
    public int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Integer division truncates, so 199 in a 100-to-200 range shows 99. Exp below the current
        // threshold goes negative and is clamped to 0 on the next line.
        long progress = ((exp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 显示逻辑：将图片URL转换为适合显示的尺寸
     */
    private String appendImageResizeParam(String url, int maxSize) {
        // Null, empty or non-positive sizes return the input unchanged, so a null URL stays null.
        if (url == null || url.isEmpty() || maxSize <= 0) {
            return url;
        }

        // 生成缩略图参数
        String separator = url.contains("?") ? "&" : "?";
        // The separator depends on whether a query string already exists. With maxSize 200,
        // "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200" and "a.jpg" becomes "a.jpg?thumb=200".
        return url + separator + "thumb=" + maxSize;

    }

    /**
     * 显示逻辑：格式化粉丝数量显示
     */
    private static String formatFansCount(int fans) {
        // Zero and negative counts show "0". From 1000 the count is divided by 1000 and from 10000
        // by 10000, each with one decimal, so 1234 gives "1.2k" and 25600 gives "2.6w". Locale.US
        // keeps the decimal mark a dot.
        if (fans <= 0) {
            return "0";
        } else if (fans < 1000) {
            return String.valueOf(fans);
        } else if (fans < 10000) {
            // 1k-9.9k
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        } else {
            // 1w以上
            return String.format(Locale.US, "%.1fw", fans / 10000f);
        }
    }

    public String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so "m" also matches, and null falls through
        // to "Unknown" without throwing.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 显示逻辑：未读数显示规则
     */
    public String buildBadgeLabel(int unreadCount) {
        // Zero or negative counts give an empty label so no badge text shows. Counts above 99 are
        // capped at "99+".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 验证码校验
     */
    private static boolean isValidVerifyCode(String code) {
        // Only exactly six characters pass, and each one must satisfy Character.isDigit. That
        // check accepts any Unicode decimal digit, not only ASCII 0-9.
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

    /**
     * 显示逻辑：标签显示格式 "标签1, 标签2, 标签3"
     */
    public static String joinProfileTags(String[] tags) {
        // Null and whitespace-only tags are skipped without using a slot. The others are trimmed
        // and joined with ", ", and the loop stops after the fourth kept tag. For example, {" a ",
        // null, "b"} gives "a, b".
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(", ");// 注意这里用逗号
                }
                result.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return result.toString();
    }

    /**
     * 显示逻辑：格式化距离显示
     */
    protected String getDistanceText(double distance) {
        // Negative distances return "". Below 1000 the value is truncated to whole metres, so
        // 999.9 gives "999m". Otherwise it is shown in km with one decimal, so 2340 gives "2.3km".
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 显示逻辑：通话时长显示
     */
    public static String formatCallDuration(int seconds) {
        // Negative input counts as 0. The hour field appears only when nonzero, so 75 gives
        // "01:15" and 3725 gives "1:02:05".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 显示逻辑：通知内容截断
     */
    public static String buildNotificationContent(String content) {
        // Newlines become spaces before trimming. Text longer than 19 characters keeps its first
        // 19 plus "...", so a 25-character text yields 22 characters.
        if (content == null) {
            return "";
        }
        // 替换换行符为空格
        String cleanContent = content.replace("\n", " ").trim();
        // 超过19个字符显示...
        if (cleanContent.length() > 19) {
            return cleanContent.substring(0, 19) + "...";
        }
        return cleanContent;
    }

    /**
     * 显示逻辑：VIP剩余天数
     */
    public static int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();

        long leftMillis = expireTime - now;
        if (leftMillis <= 0) {
            return 0;
        }

        // Adding one day minus 1 ms before the division rounds up. 1 ms left gives 1 day, exactly
        // 86400000 gives 1, and 86400001 gives 2.
        int leftDays = (int) ((leftMillis + 86399999) / (86400000)); // 向上取整
        return leftDays;
    }

    /**
     * 显示逻辑：最后消息摘要
     */
    protected String getLastMessageDigest(String content) {
        // Uses the same cleanup as buildNotificationContent but cuts at 26 characters.
        if (content == null) {
            return "";
        }
        // 替换换行符为空格
        String cleanContent = content.replace("\n", " ").trim();
        // 超过26个字符显示...
        if (cleanContent.length() > 26) {
            return cleanContent.substring(0, 26) + "...";
        }
        return cleanContent;
    }

    /**
     * 显示逻辑：构建分享链接
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        // With an empty base the result is "", and with a missing invite code it is the base
        // unchanged. Otherwise inviteCode is added after "?" or "&", as in appendImageResizeParam.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 显示逻辑：VIP等级显示
     */
    private static String resolveVipBadge(int vipLevel) {
        // Level 1 maps to "VIP" and level 2 to "SVIP". Higher levels append the number, so 5 gives
        // "SVIP5", and levels at or below zero give no badge.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * 等级解析
     */
    private static int parseUserLevel(String levelStr) {
        // Surrounding spaces are allowed, so " 7 " gives 7. Blank or unparsable strings map to 0
        // instead of throwing, and that includes values outside the int range.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 显示逻辑：是否显示时间分隔线
     */
    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time, as for a first message, always gets a divider.
        if (prevTime <= 0) {
            return true;
        }

        // Math.abs makes the argument order irrelevant. A gap of exactly 180000 ms does not
        // produce a divider; only longer gaps do.
        long diff = Math.abs(currentTime - prevTime);
        // 超过3分钟显示时间分隔
        return diff > (3 * 60 * 1000);
    }

    /**
     * 私聊会话ID：两个用户ID按字典序拼接
     */
    public String getPrivateChatId(String uid1, String uid2) {
        // A null ID on either side gives "". Ordering by String.compareTo makes the key the same
        // whichever user comes first, so ("b","a") and ("a","b") both give "a:b".
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    /**
     * 月均值计算
     */
    private String calculateMonthlyAverage(int total, int months) {
        // Month counts of zero or below return "0" so there is never a division by zero. Otherwise
        // 10 over 3 gives "3.3".
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 显示逻辑：VIP等级名称
     */
    protected String getVipLevelName(int level) {
        // Uses the same level mapping as resolveVipBadge.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 条件判断：验证语音时长是否合法
     */
    protected boolean isVoiceDurationValid(long duration) {
        // 时长在2-15秒之间
        return duration >= 2000 && duration <= 15000;
    }
}
