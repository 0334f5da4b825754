/*
 * Stateless display and validation helpers for posts, chat, profiles and billing: text length
 * checks, relative time labels, hashtag extraction, k/w count abbreviation, phone masking, call
 * charges and zodiac lookup. No fields are shared, so each method depends only on its arguments,
 * and the time-based ones also depend on the current system clock. Results for the same timestamp
 * therefore change as time passes. Several methods repeat one rule with a different constant, such
 * as the 300 and 500 text caps or the two date patterns used after 24 hours.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人足迹内容解析。
 * 将内容整理成 UI 可直接展示的数据或校验结果。
 */
public class FootprintParser {

    /**
     * 判断动态是否可发布。
     * 这里限制:
     * <ol>
     * <li>允许空字符串，只要至少有一张图片</li>
     * <li>文字长度不能超过 300</li>
     * </ol>
     *
     * @param momentText 动态文字
     * @param imageCount 图片数量
     * @return true 可发布
     */
    public boolean isMomentContentValid(String momentText, int imageCount) {
        // Trimming first makes whitespace-only text count as empty, and the length cap then
        // applies to the trimmed text, so leading and trailing spaces never count toward 300.
        String safeText = momentText == null ? "" : momentText.trim();
        if (safeText.isEmpty()) {
            // The image count is only consulted when the text is empty. For example, "   " with 0
            // images is rejected and with 1 image is accepted, while any non-empty text passes or
            // fails on length alone.
            return imageCount > 0;
        }
        return safeText.length() <= 300;
    }

    /**
     * 将聊天消息时间戳转成 UI 展示标签。
     * 1 分钟内显示刚刚，1 小时内显示几分钟前，
     * 24 小时内显示几小时前，否则显示详细日期时间。
     *
     * @param messageTimeMs 消息发送时间，毫秒时间戳
     * @return 聊天记录列表中的时间标签
     */
    protected String getChatTimeLabel(long messageTimeMs) {
        // A timestamp in the future gives a negative difference, which falls into the first branch
        // and yields "just now".
        long diffMs = System.currentTimeMillis() - messageTimeMs;
        if (diffMs < 60 * 1000L) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000L) {
            // Integer division truncates, so 119,999 ms reads "1 min ago" and 7,199,999 ms later
            // reads "1 h ago".
            return (diffMs / 60000) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000L) {
            return (diffMs / 3600000) + " h ago";
        }
        // The formatter is built per call and uses the default time zone, and the pattern has no
        // year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTimeMs));
    }

    /**
     * 解析用户等级，失败时返回 0。
     */
    private int parseUserLevel(String rawLevel) {
        // Trimming is needed because Integer.parseInt rejects surrounding spaces: " 12 " gives 12,
        // while "12a" or a value beyond int range falls to the catch and gives 0, the same as
        // blank input.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断消息是否在撤回时间窗口内。
     * 超过 3 分钟后禁止撤回。
     *
     * @param messageTimeMs 消息发送的时间戳。
     * @return true 表示仍可撤回。
     */
    private boolean isMessageRecallable(long messageTimeMs) {
        // Zero or negative timestamps are treated as unknown send times and are never recallable.
        if (messageTimeMs <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - messageTimeMs;
        // 180000 ms is three minutes and the boundary is inclusive. A future timestamp gives a
        // negative difference and counts as recallable.
        return diff <= 180000L;
    }

    /**
     * 校验发帖内容。
     * 允许纯图片或纯文本，同时限制总长度 500 以内。
     *
     * @param content 文本内容，可为空。
     * @param imageCount 图片数量。
     * @return 内容合法返回 true，否则 false。
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Same rule as isMomentContentValid with a 500 cap: blank text needs at least one image,
        // otherwise only the trimmed length matters.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 500;
    }

    /**
     * 从文案中提取话题标签。
     * 支持英文字母、数字与下划线。
     *
     * @param content 原文。
     * @return 提取到的标签数组（不含 #）。
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The tag ends at the first character outside ASCII letters, digits and underscore, so
        // "#hello-world" yields "hello" and a '#' followed by a non-ASCII letter yields nothing.
        // Repeated tags are all kept, in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将消息时间转为友好展示。
     * 超过 24 小时显示月日与时分。
     */
    public String formatMessageTime(long timeMillis) {
        long diffMillis = System.currentTimeMillis() - timeMillis;
        if (diffMillis < 60 * 1000L) return "just now";
        if (diffMillis < 60 * 60 * 1000L) return (diffMillis / 60000) + " min ago";
        if (diffMillis < 24 * 60 * 60 * 1000L) return (diffMillis / 3600000) + " h ago";
        // Differs from getChatTimeLabel only in the date separator of the fallback pattern.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 脱敏手机号，只保留前三后四。
     */
    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 are returned unchanged. Example: "13812345678" gives
        // "138****5678", keeping the first 3 and last 4 characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断当前是否允许发送打招呼消息。
     * 规则：5 次上限，且与上一条消息间隔至少 10 秒。
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count limit is checked first, so five or more sends block the greeting however long
        // ago the last one was.
        if (sendCount >= 5) return false;
        // A lastSendTime of 0 makes the difference the whole current epoch time, so a first send
        // with no recorded time passes.
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * 判断是否应该在聊天内容上方展示时间分割线。
     * 两条消息间隔超过 5 分钟时重新展示时间。
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long newMessageTime) {
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (lastMessageTime <= 0) return true;
        // Math.abs makes argument order irrelevant. A gap of exactly 300000 ms does not show a
        // divider because the comparison is strict.
        return Math.abs(newMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * 按顺序取前三个非空标签，用 | 连接显示。
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            tagCount++;
            // Example: ["a", " ", null, "b", "c", "d"] gives "a | b | c", and "d" is never
            // reached.
            if (tagCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 生成身高体重的简洁展示。
     **/
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are omitted and the separator only appears when both parts are
        // present. For example, (170, 0) gives "170cm" and (0, 0) gives "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 将点赞数格式化成适合 UI 显示的文案。
     */
    private String getPraiseText(int praiseCount) {
        // Locale.US keeps a dot as the decimal separator. Example: 1234 gives "1.2k" and 12345
        // gives "1.2w". Rounding can reach the next unit's value, so 9999 gives "10.0k".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 通话计费方式，按分钟向上取整。
     *
     * @param durationSeconds 通话总秒数。
     * @param pricePerMinuteCoins 每分钟的金币价格。
     * @return 计算后的币值总量。
     */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinuteCoins) {
        if (durationSeconds <= 0 || pricePerMinuteCoins <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 60 s bills 1 minute and 61 s bills
        // 2. The long cast before multiplying keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinuteCoins;
    }

    /**
     * 距离格式化：小于 1 km 用米，否则用公里。
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates rather than rounds, so 999.9 gives "999m" and 2500 gives "2.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 粉丝数量格式化，小于 1000 直接显示，否则显示 k/w。
     */
    private String formatFansCount(int fansCount) {
        // Same thresholds and output as getPraiseText.
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 解析礼物数量，非法值返回 0。
     */
    public static int parseGiftCount(String rawCount) {
        // Same parsing rule as parseUserLevel, exposed as a static method.
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取用户的在线状态描述。
     * 按最后活跃时间到当前的差值来给出简洁状态。
     *
     * @param lastActiveTime 最后活跃时间（毫秒）。
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // The difference is truncated to whole minutes, and a future time gives a negative value
        // that reads "Online".
        long minutes = diff / (60 * 1000L);
        if (minutes < 5L) return "Online";
        if (minutes < 60L) return "Active " + minutes + " min ago";
        // 1440 minutes is 24 hours. Example: 150 minutes gives "Active 2 h ago".
        if (minutes < 1440L) return "Active " + minutes / 60L + " h ago";
        return "Offline";
    }

    /**
     * 根据当前经验与本级、下一级的经验门槛，计算 0-100 的百分比。
     */
    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range returns 100 rather than dividing by zero or a negative
        // span.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Example: current 150, level 100, next 200 gives 50. Experience below the level floor
        // gives a negative value that clamps to 0.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Maps a month and day to a western zodiac sign name and returns "" for a month outside 1 to
     * 12. The day is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Entry i is the first day of month i+1 that belongs to the following sign.
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the boundary the sign index is month-1, otherwise month, because the sign list
        // starts with the one that covers early January. Example: March 25 gives index 2, and
        // since 25 >= 21 the result is 3, "Aries".
        int signIndex = day < endDays[index] ? index : month;
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // The modulo wraps December 22 onward, index 12, back to index 0, "Capricorn".
        return signs[signIndex % 12];
    }
}
