/*
 * Stateless view helpers for profile, chat, VIP and payment screens: age and zodiac from birth
 * data, relative message times, call duration and price text, recall and recording limits, share
 * links and input checks. No state is shared, so methods can be called in any order. Those that
 * compare with the present read System.currentTimeMillis() or a default-time-zone Calendar on
 * every call, so their results change over time. Missing or invalid input is mapped to an empty
 * string, zero or false.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * 日期转星座(参数传入月/日).
     */
    protected String resolveZodiacSign(int month, int day) {
        // Months outside 1 to 12 return "" before the tables are indexed; the day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

        final int[] demarcationDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // constellations[m-1] is the sign early in month m, e.g. June 22 reaches its boundary and
        // moves to index 6, Cancer.
        int baseIndex = month - 1;

        // 到达分界日后进入下一个星座
        if (day >= demarcationDay[baseIndex]) {
            baseIndex = month;
        }
        // Late December reaches index 12, which the modulo wraps to Capricorn.
        return constellations[baseIndex % 12];
    }

    /**
     * 按月平均值(总数/月数).
     */
    protected String getAveragePerMonth(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        // Float division keeps one decimal, e.g. 7 over 2 prints "3.5".
        float avg = (float) totalValue / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 生日时间戳 -> 年龄.
     */
    private static int calculateAge(long birthday) {
        // A non-positive timestamp counts as missing and gives age 0.
        if (birthday <= 0) {
            return 0;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Uses the default time zone. Born on 19 July and today is 30 May, so the year difference
        // drops by one.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birth date in the future gives a negative year difference, clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 分页加载后返回下一页offset.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments are clamped to 0, e.g. offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 分享用户邀请链接(拼接邀请码参数).
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // "s?a=1" with code "X" gives "s?a=1&inviteCode=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 聊天列表 - 根据消息类型返回摘要文字.
     */
    private String resolveMessageDigest(int messageType) {
        // Only types 1 to 5 have labels; any other value gives an empty string.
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

    /**
     * 图片URL拼缩放参数.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200".
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * VIP剩余天数(不足一天按一天算).
     */
    private static int getVipRemainDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();

        // An expiry at or before now gives 0 days.
        if (leftMillis <= 0) {
            return 0;
        }

        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, one day plus
        // 1 ms gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 消息撤回条件校验(发送后5分钟内可以撤回).
     */
    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }

        // Five minutes is 300000 ms; the limit is inclusive, and a send time in the future also
        // passes.
        long limit = 5 * 60 * 1000;
        return System.currentTimeMillis() - msgTime <= limit;
    }

    /**
     * 性别代码转展示文案
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }


    /**
     * 消息撤回时间限制校验(发送后3分钟内可撤回).
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        // Three minutes is 180000 ms, inclusive; non-positive times never pass.
        long limitTime = 3 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= limitTime;
    }

    /**
     * 通话时长展示格式化(时:分:秒, 不足一小时为分:秒).
     */
    public String formatCallDuration(int seconds) {
        if (seconds < 0) {
            // Negative durations display as "00:00".
            seconds = 0;
        }

        // 3725 seconds splits into 1 h, 2 min, 5 s and prints "1:02:05"; 125 seconds prints
        // "02:05", and hours are neither padded nor capped.
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 金额分转元展示.
     */
    protected String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0d;
        String text = String.format(Locale.US, "%.2f", yuan);

        // A whole amount drops ".00", so 1500 cents gives "15" and -100 gives "-1", while 1550
        // keeps "15.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    /**
     * 消息时间相对文案
     */
    private String formatMessageTime(long time) {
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

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 生成私聊会话ID(按userId字典序排序拼接, 保证双方会话ID唯一).
     */
    public String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }

        // Ordering by String.compareTo makes the id symmetric: ("b", "a") and ("a", "b") both give
        // "a-b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        } else {
            return userIdB + "-" + userIdA;
        }
    }

    /**
     * 个人资料完整度得分(0-100).
     */
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int photoNum) {
        int score = 0;

        // The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nickname still
        // earns 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }

        // Photos add 5 each up to six, so all fields plus six photos give 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoNum, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * Whole years since a birth timestamp in the default time zone, lowered by one until this
     * year's birthday; non-positive timestamps and future dates give 0.
     */
    private int getAgeFromBirthday(long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }

        Calendar current = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(timestamp);

        int age = current.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        if (current.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * 验证码格式校验(6位数字).
     */
    public static boolean isValidVerifyCode(String code) {
        // Length must be exactly 6 before any character is checked.
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 动态发布内容合规校验.
     * 文字+图片不能同为空, 文字长度不能超过300.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String safeContent;

        if (content == null) {
            safeContent = "";
        } else {
            safeContent = content.trim();
        }

        // Blank text is allowed only with images; otherwise the trimmed text may have up to 300
        // characters.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 300;
    }

    /**
     * 语音录制时长合法性校验(最短1秒, 最长60秒).
     */
    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms pass, 999 and 60001 fail.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }
}
