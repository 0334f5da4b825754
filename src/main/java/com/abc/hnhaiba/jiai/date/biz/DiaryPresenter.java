/*
 * Formats chat messages and feed posts for display: time dividers and publish labels, preview
 * truncation, closeness levels from point thresholds, badges, counts, prices, thumbnail URLs and a
 * page-loading check. The class keeps no fields, so each method works only from its arguments and,
 * for time labels, the current clock and default locale. Level methods walk an ascending threshold
 * array and count how many thresholds are reached. Truncation, phone, hashtag and fee helpers run
 * the same steps as like-named methods in the neighbouring Diary classes.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DiaryPresenter — 聊天展示
 *
 * 功能: 聊天消息与动态展示的格式化方法
 */
public class DiaryPresenter {

    /** 判断是否显示时间分隔线 */
    private static boolean shouldShowTimeDivider(long preTime, long nowTime) {
        // A zero or negative previous time means there is no earlier message.
        if (preTime <= 0) return true; // 首条消息显示
        // 超过10分钟显示时间分隔线
        return Math.abs(nowTime - preTime) > 10 * 60 * 1000;
    }

    /** 私聊消息预览截断（超过20个字符） */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // The cut-off here is 20 UTF-16 units, one more than getLastMessageDigest below.
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "..." : trimmed;
    }

    /** 根据生日计算年龄 */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bdCal = Calendar.getInstance();
        bdCal.setTimeInMillis(birthday);
        // Worked example: the birthday is in month 11 of a year 30 years back, and today is in
        // month 11 but an earlier day. The result is 30 - 1 = 29.
        int age = now.get(Calendar.YEAR) - bdCal.get(Calendar.YEAR);
        // Subtracts one when today's month and day are still before the birthday's. A birth time in
        // the future is clamped to 0.
        if (now.get(Calendar.MONTH) < bdCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bdCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bdCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 判断是否为官方（平台）账号 */
    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Matches a "sys_" prefix or the exact id "10001". Null and empty ids are rejected first.
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    /** 格式化动态发布时间 */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Counts calendar-day difference within one year. 1 is "yesterday"; 2 or more, or a
        // negative value for a later day, falls to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 解析文本中的话题标签 */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> matches = new ArrayList<>();
        // Only ASCII letters, digits and underscore follow "#", and matches come back in text
        // order with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            matches.add(matcher.group(1));
        }
        return matches.toArray(new String[0]);
    }

    /** 价格文本（分转元，整数时去掉 .00） */
    public String formatPriceText(long cents) {
        // Locale.US keeps "." as the separator so the ".00" check works: 500 gives "5", and 505
        // gives "5.05".
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /** 聊天亲密度等级（0-5级） */
    public int resolveClosenessLevel(int friendliness) {
        // The loop stops at the first threshold not reached. 300 meets 10, 98 and 257 but not 520,
        // so the level is 3. Any value below 10, including negatives, is 0, and 1314 or more is 5.
        int[] levelStartPoints = {10, 98, 257, 520, 1314};
        int resolvedLevel = 0;
        for (int start : levelStartPoints) {
            if (friendliness >= start) {
                resolvedLevel++;
            } else {
                break;
            }
        }
        return resolvedLevel;
    }

    /** 判断短信验证码是否有效（6位数字） */
    protected boolean isValidVerifyCode(String code) {
        // Length must be exactly 6. Character.isDigit also accepts non-ASCII digits, such as
        // full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 计算通话费用（按分钟向上取整） */
    private static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Ceiling to whole minutes: 90 s is billed as 2 minutes.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /** 聊天未读角标显示规则（大于99显示"99+"） */
    public String buildBadgeLabel(int unreadCount) {
        // Zero or negative returns an empty label so no badge text shows. 100 and above show
        // "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 聊天列表最后一条消息摘要（超过19个字符截断） */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String src = content.replace("\n", " ").trim();
        return src.length() > 19 ? src.substring(0, 19) + "..." : src;
    }

    /** 校验手机号格式 */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 拼接缩略图地址（按宽度缩放） */
    private String buildThumbnailUrl(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when the URL already has a "?", so "a.jpg?v=1" with width 200 gets "&" plus the
        // resize parameter ending in "w_200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** 亲密度等级（0-5级） */
    public int getIntimacyLevel(int intimacy) {
        // Same counting as resolveClosenessLevel but with different thresholds: 100 meets 10 and
        // 55, so it returns 2.
        int[] levelStartPoints = {10, 55, 207, 520, 1314};
        int level = 0;
        for (int start : levelStartPoints) {
            if (intimacy >= start) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 评论数文案（过千用k，过万用w） */
    public String formatCommentCount(int commentCount) {
        // Zero or negative shows "0", unlike getPraiseText, which returns an empty string.
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 1500 gives "1.5k", and 9999 rounds to "10.0k".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        // From 10000 up, "w" counts ten-thousands: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    /** 身高体重文案 */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // 170 and 60 give "170cm | 60kg". If only weight is positive, the result is "60kg" with no
        // separator.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 点赞数文案（过千用k，过万用w） */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /** 格式化动态发布时间 */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Same calendar-day rule as formatMomentPublishTime: only a difference of 1 gives
        // "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /** 判断是否还能加载更多（本页条数达到页大小） */
    public static boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page suggests more may follow: 20 loaded of 20 gives true, 15 of 20 gives false,
        // and a page size of 0 or less always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
