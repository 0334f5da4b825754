/*
 * Stateless helpers for profile, chat and VIP screens: age, level progress, tag joining,
 * conversation keys, VIP expiry and reminder checks, call cost, message previews and online-status
 * text. Nothing is stored between calls, and the time-based methods read
 * System.currentTimeMillis() or a default-time-zone Calendar on every call. Several results are
 * clamped: level progress to 0..100, age and remaining days to at least 0, and completion scores
 * to at most 100.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    /**
     * 计算月平均值(总数/月数).
     */
    private String calculateMonthlyAverage(int total, int monthCount) {
        // A zero or negative month count returns "0"; otherwise 7 over 2 prints "3.5".
        if (monthCount <= 0) {
            return "0";
        }

        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 资料标签拼接(去空+最多5标签, " / "分隔).
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {

            // Null and blank tags are skipped without counting, so no empty segment appears
            // between separators.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // The separator goes before every kept tag but the first, e.g. {" a ", null, "b"}
            // gives "a / b".
            if (count > 0) {
                builder.append(" / ");
            }

            builder.append(tag.trim());
            count++;

            // Stops after the fifth kept tag; any later tags are ignored.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * VIP过期校验(到期日期小于当前时间为已过期).
     */
    protected boolean isVipExpired(long endTime) {
        if (endTime <= 0) {
            return true;
        }
        return endTime < System.currentTimeMillis();
    }

    /**
     * VIP过期日期展示(文本模板).
     */
    public static String formatVipExpireDate(long endTimeMillis) {
        if (endTimeMillis <= 0) {
            return "";
        }

        // The date is formatted in the default time zone and prefixed with "Expires on ".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(endTimeMillis));
    }

    /**
     * 聊天列表最后一条消息时间友好展示.
     */
    private static String getChatTimeLabel(long time) {
        long divide = System.currentTimeMillis() - time;

        if (divide < 60 * 1000) {
            return "just now";
        }

        if (divide < 60 * 60 * 1000) {
            return (divide / (60 * 1000)) + " min ago";
        }

        if (divide < 24 * 60 * 60 * 1000) {
            return (divide / (60 * 60 * 1000)) + " h ago";
        }

        // After 24 hours only the date is shown, without the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 生日时间戳 -> 年龄(精确到年).
     */
    public int calculateAge(long birthDay) {
        if (birthDay <= 0) {
            return 0;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDay);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // A later month and day means the birthday has not come yet this year, so age drops by one.
        // A future birthday reports 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * 用户等级进度百分比计算(当前经验在等级区间内的占比).
     */
    public int getLevelProgress(long userExp, long baseExp, long nextExp) {
        // An empty or inverted range reports 100 and avoids dividing by zero.
        if (nextExp <= baseExp) {
            return 100;
        }

        long levelExp = nextExp - baseExp;
        long curLevelExp = userExp - baseExp;

        // With base 100, next 300 and exp 250 the result is 75; values outside the range clamp to
        // 0 or 100.
        return (int) Math.max(0, Math.min(100, (curLevelExp * 100 / levelExp)));
    }

    /**
     * 私信会话Key生成(userId双方字典序, 单会话唯一不重复).
     */
    protected String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }

        // The key is the same regardless of argument order.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        } else {
            return userIdB + "-" + userIdA;
        }
    }

    /**
     * 访客数转k/w格式展示.
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            // Non-positive counts print "0" here, not an empty string.
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // 1200 prints "1.2k"; from 10000 it switches units, so 15000 prints "1.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算并返回分页拉取数据时下一页的offset.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, e.g. offset 40 with page size 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * VIP剩余天数精确计算(不足一天按一天算, 向上取整).
     */
    private static int calculateVipLeftDays(long endTime) {
        long leftMillis = endTime - System.currentTimeMillis();

        if (leftMillis <= 0) {
            return 0;
        }

        long oneDayMillis = 24 * 60 * 60 * 1000;

        // Rounds up to whole days: 1 ms left gives 1, 86400001 ms gives 2.
        return (int) ((leftMillis + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 通话计费(按分钟计费, 不足1分钟按1分钟算).
     */
    protected long calculateCallCost(int callDurationSec, int pricePerMin) {
        if (callDurationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }

        long minUnit = 60;
        // minUnit is long, so the sum is computed in long; 61 seconds gives 2 minutes and 120
        // gives 2.
        long totalMin = (callDurationSec + minUnit - 1) / minUnit;

        return totalMin * pricePerMin;
    }

    /**
     * 聊天消息预览裁剪(换行替换为空格, 超长裁剪并追加...)
     */
    protected String trimMessagePreview(String originText) {
        if (originText == null) {
            return "";
        }

        originText = originText.replace("\n", " ").trim();
        // A 20-character text keeps its first 14 characters plus "...".
        int maxLen = 14;

        if (originText.length() > maxLen) {
            return originText.substring(0, maxLen) + "...";
        }
        return originText;
    }

    /**
     * VIP到期前7天提醒弹窗.
     */
    protected boolean needShowVipDialog(long endTime) {
        long leftTime = endTime - System.currentTimeMillis();
        long weekMillis = 7 * 24 * 60 * 60 * 1000;

        // True only while the expiry is in the future and at most seven days away; exactly seven
        // days still shows the dialog.
        return leftTime > 0 && leftTime <= weekMillis;
    }

    /**
     * 邀请好友链接生成(拼接from参数).
     */
    private String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }

        String symbol = baseLink.contains("?") ? "&" : "?";
        // "s?a=1" with code "X" gives "s?a=1&from=X".
        return baseLink + symbol + "from=" + inviteCode;
    }

    /**
     * 评论数展示(k/w格式).
     */
    private String formatCommentCount(int num) {
        if (num <= 0) {
            return "";
        }

        if (num < 1000) {
            return String.valueOf(num);
        }

        // 1200 prints "1.2k" and 15000 prints "1.5w".
        if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", num / 10000f);
        }
    }

    /**
     * 手机号格式校验(中国大陆手机号).
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        // The whole string must be 11 digits starting with 1, then 3 to 9; spaces or a country
        // prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 在线状态文案生成(最近活跃时间展示).
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long gapMills = System.currentTimeMillis() - lastOnlineTime;

        long oneMin = 60 * 1000;

        // Under 5 minutes reads "Online"; 5 to 59 minutes reads "Active N min ago" with truncated
        // minutes.
        if (gapMills < oneMin * 5) {
            return "Online";
        }

        if (gapMills < oneMin * 60) {
            return "Active " + (gapMills / oneMin) + " min ago";
        }

        if (gapMills < oneMin * 24 * 60) {
            return "Active " + (gapMills / (oneMin * 60)) + " h ago";
        }

        // A gap of 24 hours or more reads "Offline".
        return "Offline";
    }

    /**
     * 用户资料完整度评分(0-100分, 不同字段加权).
     */
    private static int calculateProfileCompletion(String nickname, String headImage,
                                                  String personalTag, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        if (headImage != null && !headImage.trim().isEmpty()) {
            score += 20;
        }

        if (personalTag != null && !personalTag.trim().isEmpty()) {
            score += 20;
        }

        // Six photos at most, 5 points each, with the total capped at 100.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * 九宫格/图片网格布局列数自适应(1张独占, 2/4张两列, 其他三列).
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        // Two and four images use two columns; three, and five or more, use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }
}
