/*
 * Stateless helpers that turn counts, epoch-millisecond timestamps and raw strings into short
 * display text or yes/no decisions. The class has no fields, so each method depends only on its
 * arguments. The time-relative methods also read System.currentTimeMillis() at call time, so the
 * same input gives different results as the clock moves. Dates use the default locale and time
 * zone, while decimal numbers are pinned to Locale.US so the separator is always a dot. No call
 * order is required.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * 根据亲密度计算等级。
     */
    public static int getIntimacyLevel(int intimacyValue) {
        // The thresholds must stay ascending, because the loop counts the ones reached and stops
        // at the first miss. For example, 300 passes 10, 67 and 295 and stops at 520, giving level
        // 3. Anything below 10, including negatives, gives 0, and 1314 or more gives 5.
        final int[] thresholds = {10, 67, 295, 520, 1314};

        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 是否展示时间分隔。 */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier item to compare with, so a
        // divider is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute gap lets out-of-order timestamps compare correctly. A gap of exactly 600000
        // ms shows no divider, while 600001 ms does.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /** 格式化最后活跃时间。 */
    public String formatLastActiveTime(long lastActiveTime) {
        // A future timestamp makes diff negative. Division truncates toward zero, so minutes stays
        // at or below zero and the result is "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // Hours are floored, so 150 minutes reads "Active 2 h ago". From 1440 minutes on, the
        // result is "Offline".
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 判断昵称是否合法。
     * @param name 名称。
     * @return 返回判断结果。
     */
    public boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        // Length is measured after trimming, so surrounding spaces are tolerated, but the regex
        // rejects inner spaces. "ab" passes, while "a" and "a b" fail.
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 处理图片尺寸参数追加。
     * @param url 地址。
     * @param maxWidth 最大宽度。
     * @return 返回处理后的地址。
     */
    protected String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        // "&" is chosen when the URL already has a query, so the parameter joins it instead of
        // opening a second one. For example, "a.jpg" with width 200 becomes
        // "a.jpg?x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * 获取图片网格跨度。
     * @param imageCount 图片数量。
     * @return 返回计算结果。
     */
    public static int getImageGridSpan(int imageCount) {
        // Zero, negative and single counts use 1. Counts of 2 and 4 use 2 so they fill whole rows,
        // and every other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 判断是否还有更多数据。 */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always reports no more data, whatever has been loaded.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 判断 VIP 是否过期。
     * @param vipEndTime 会员结束时间。
     * @return 返回判断结果。
     */
    protected boolean isVipExpired(long vipEndTime) {
        // A non-positive end time counts as expired. An end time equal to the current millisecond
        // does not.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /** 计算 VIP 剩余天数。 */
    public int calculateVipLeftDays(long vipEndTime) {
        long leftMillis = vipEndTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up to whole days. So 1 ms left gives 1,
        // exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 格式化会员到期时间。
     * @param vipEndTime 会员结束时间。
     * @return 返回对应文本内容。
     */
    protected String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // A new SimpleDateFormat is built on each call, so no formatter is shared between calls.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    /** 格式化消息列表消息摘要。 */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        String cleaned = content.replace("\n", " ").trim();
        // A 14-character string becomes its first 13 characters plus "...", while exactly 13
        // characters come back whole. Length counts UTF-16 units.
        return cleaned.length() > 13 ? cleaned.substring(0, 13) + "..." : cleaned;
    }

    /** 格式化财富值。 */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values are clamped and shown as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // One decimal place, so 1500 gives "1.5k" and 2500000 falls to the next branch as
            // "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 限制昵称长度，超出部分以省略号代替。 */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less disables truncation. The ellipsis is added beyond the limit,
        // so the result can be maxLength + 3 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** 判断是否为官方账号。 */
    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A match is either the prefix or this one literal id. Null and empty ids never match.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /** 格式化距离。 */
    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the value is truncated, not rounded, so 999.9 gives "999m". Above that,
            // 2500 gives "2.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /** 截取消息预览。 */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Same newline folding as the digest, with the cut at 14 characters.
        return cleaned.length() > 14 ? cleaned.substring(0, 14) + "..." : cleaned;
    }

    /** 生成通知栏内容摘要。 */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Cut at 21 characters, so a 22-character line becomes 21 characters plus "...".
        return cleaned.length() > 21 ? cleaned.substring(0, 21) + "..." : cleaned;
    }

    /** 发送后两分钟内的消息可撤回。 */
    private boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window includes exactly 120000 ms. A send time in the future gives a negative
        // difference and also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /** 根据月日计算星座，日期早于当月分界日时取上一星座。 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 3, day 10 is before the boundary 21, so index 2 gives Pisces. Month 12, day 25 is
        // on or after 22, so index 12 wraps through % 12 to Capricorn.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /** 格式化 VIP 到期日期。 */
    public static String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // Same text as getMemberExpireText, but static, so no instance is needed.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndTime));
    }
}
