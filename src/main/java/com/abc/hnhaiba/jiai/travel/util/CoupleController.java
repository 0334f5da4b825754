/*
 * Stateless formatting and calculation helpers for likes, names, tags, levels, distances, chat
 * ids, money and paging. With no fields, each method depends only on its arguments and, for the
 * greeting check and age, on the current clock. The count formatters share the "k"/"w" scheme with
 * Locale.US, and the two tag and body helpers join their parts with fixed separators. Intimacy
 * thresholds and greeting limits here are set locally and differ from the other helpers.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 伴侣控制器
 */
public class CoupleController {

    /**
     * 格式化点赞数
     *
     * @param likeCount 点赞数
     * @return 格式化后的文本（0显示"0"，<1000直接显示，>=1000显示"1.2k"，>=10000显示"1.2w"）
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            // 1234 / 1000f gives "1.2k". Values from 10000 up switch to "w": 15000 gives "1.5w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * 格式化名称展示（超长省略）
     *
     * @param name 参数
     * @param maxLength 参数
     * @return 处理结果
     */
    public String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. When it cuts, the "..." comes after the
        // cut, so the result is maxLength + 3 characters.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    /**
     * 计算用户资料完整度评分：头像 30 分，签名、标签各 20 分，照片每张 5 分（最多计 6 张）
     *
     * @return 完整度评分，最高 100 分
     */
    private static int calculateProfileCompletion(String avatar, String signature, String tags, int photoCount) {
        int score = 0;
        final int MAX_SCORE = 100;
        final int AVATAR_POINT = 30;
        final int SIGNATURE_POINT = 20;
        final int TAGS_POINT = 20;
        final int POINTS_PER_PHOTO = 5;
        final int PHOTO_COUNT_THRESHOLD = 6;
        if (avatar != null && !avatar.isEmpty()) {
            score += AVATAR_POINT;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += SIGNATURE_POINT;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += TAGS_POINT;
        }
        // A negative photoCount passes through the min and lowers the score.
        int clampedCount = Math.min(photoCount, PHOTO_COUNT_THRESHOLD);
        score += clampedCount * POINTS_PER_PHOTO;
        return Math.min(score, MAX_SCORE);
    }

    /**
     * 从动态内容中提取话题名称
     * 使用正则匹配 #topicName 格式
     *
     * @param content 动态内容文本
     * @return 提取的话题名称数组
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#". Repeated tags are all returned, in the order they appear.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化身高体重（如 "170cm | 60kg"）
     *
     * @param height 参数
     * @param weight 参数
     * @return 处理结果
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The " | " separator is added only when a height came first. Weight alone gives
            // "60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 拼接档案标签（跳过空标签，逗号分隔，最多 3 个）
     *
     * @param profileTags 参数
     * @return 处理结果
     */
    protected String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Null or blank entries are skipped without counting, so the limit of 3 applies to
            // real tags: ["a", " ", null, "b", "c", "d"] gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // The stop comes right after the third tag is appended, so later entries are never
            // looked at.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算用户等级进度百分比
     *
     * @param currentExp 当前经验
     * @param levelMinExp 等级最小经验
     * @param levelMaxExp 等级最大经验
     * @return 进度百分比（0~100）
     */
    private static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range is treated as complete.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision. current 150, min 100, max
        // 300 gives 50 * 100 / 200 = 25.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        // Clamping maps experience below min to 0 and above max to 100.
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 格式化魅力值（k / m 单位）
     *
     * @param value 原始数值
     * @return 格式化后的字符串
     */
    public static String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values print as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 格式化访客计数 */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化距离显示
     *
     * @param meters 距离（米）
     * @return 格式化后的距离字符串（米或千米），负数返回空串
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates: 999.9 gives "999m". 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 根据亲密值计算亲密等级
     *
     * @param value 亲密值
     * @return 亲密等级（0~5）
     */
    protected int getIntimacyLevel(int value) {
        // The thresholds differ from those in the other intimacy helpers. For 100, it passes 10
        // and 88, stops at 234 and returns 2.
        int[] thresholds = {10, 88, 234, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据会话 ID 判断是否为系统会话
     *
     * @param conversationId 会话 ID
     * @return true-系统会话，false-其他
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Any id starting with "official_" or exactly "10001" counts as a system conversation.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * 判断打招呼是否可用（少于 20 次且距上次至少 30 秒）
     *
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return true-可以发送打招呼，false-需要等待或已达上限
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked before elapsed time, so 20 or more sends block regardless of
        // time.
        if (greetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 30 * 1000;
    }

    /**
     * 根据生日时间戳计算年龄
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（岁），未填写返回 0
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based on both sides, so comparing it stays correct. If the
        // birthday hasn't come yet this year, one year is taken off.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化用户等级为数值（容错处理）
     * 非法或空值返回 0
     *
     * @param levelStr 等级字符串
     * @return 解析后的等级数值，默认为 0
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Blank or unparseable text gives 0 here, unlike the parser in AnniversaryValidator,
            // which gives 1.
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 生成私聊会话 ID（两个用户 ID 按字典序拼接，与参数顺序无关）
     *
     * @param userId 用户 ID
     * @param friendId 对方用户 ID
     * @return 会话 ID，任一为空时返回空串
     */
    public String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        // compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give "a-b".
        // Equal ids give "a-a".
        if (userId.compareTo(friendId) < 0) {
            return userId + "-" + friendId;
        }
        return friendId + "-" + userId;
    }

    /**
     * 格式化金额（分转元，保留两位小数）
     *
     * @param amountCents 金额（分）
     * @return 格式化后的金额字符串
     */
    private String formatCentToYuan(long amountCents) {
        // Cents are divided as a double and rounded to two places: 650 gives "6.50".
        String formatted = String.format(Locale.US, "%.2f", amountCents / 100.0);
        // 整数金额去掉 ".00"（如 "6.00" -> "6"）
        if (formatted.endsWith(".00")) {
            // Only an exact ".00" is stripped: 600 gives "6", -600 gives "-6", and 650 stays
            // "6.50".
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 校验语音消息时长（1-30秒）
     *
     * @param duration 语音时长（毫秒）
     * @return true-合法，false-非法
     */
    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive, and the unit is milliseconds.
        return duration >= 1000 && duration <= 30000;
    }

    /**
     * 计算图片九宫格的列数（单张 1 列，2/4 张 2 列，其他 3 列）
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 3 and 5 or more images use 3 columns, and 0 or a negative count gives 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断分页是否还有更多数据：本页返回条数达到每页条数时视为还有数据
     *
     * @param loadedCount 本页返回的条数
     * @param pageSize 每页条数
     * @return 是否还有更多数据
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A page size of 0 or less always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
