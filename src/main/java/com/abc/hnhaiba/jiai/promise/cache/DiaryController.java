/*
 * Stateless helpers for counts, durations, averages, levels, paging, call charges, profile
 * completeness and URL parameters, plus checks on mobile numbers, SMS codes, nicknames and posts.
 * No fields exist and no method calls another, so calls may come in any order. Only isVipExpired
 * reads the clock. URL builders add parameters after "?", or after "&" when the URL already holds
 * "?", and number formatters fix Locale.US so '.' is the decimal separator.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    /**
     * formatWealthValue
     * 格式化财富值展示，大于等于 1000 时使用 k/m 缩写
     */
    protected String formatWealthValue(long wealth) {
        // Negatives print "0"; 999 stays "999", 1500 gives "1.5k", and 1,000,000 gives "1.0m".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }
    /**
     * formatVoiceDuration
     * 语音时长格式化 mm:ss
     * @param durationSeconds 语音消息时长（秒）
     * @return 格式化后的时长文本，例如 00:08、03:25、1:02:08
     */
    public String formatVoiceDuration(int durationSeconds) {
        // Negatives are clamped to 0, giving "00:00". 205 s splits into 0 h, 3 min, 25 s and gives
        // "03:25"; 3728 s splits into 1 h, 2 min, 8 s and gives "1:02:08".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // 大于等于一小时时展示 h:mm:ss，避免长语音仍被压缩为 mm:ss。
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
    /**
     * 计算月均日记篇数，保留 1 位小数。
     *
     * @param totalCount 总篇数
     * @param daySpan 天跨度
     * @return 月均篇数文本
     */
    protected String calculateMonthlyAverage(int totalCount, int daySpan) {
        // A float division by zero would print Infinity or NaN, so a zero or negative span gives
        // "0".
        if (daySpan <= 0) {
            return "0";
        }
        // Casting before dividing avoids integer division. A month counts as 30 days, so 7 over 60
        // gives "3.5".
        float average = (float) totalCount * 30 / daySpan;
        return String.format(Locale.US, "%.1f", average);
    }
    /**
     * getIntimacyLevel
     * 根据亲密值反算亲密等级
     * 小于 10 → Level0
     * 目前最高5级
     */
    public static int getIntimacyLevel(int intimacy) {
        // Thresholds rise, and the loop stops at the first one not reached: 300 passes 10, 74 and
        // 284, fails 520, and gives level 3. Below 10, including negatives, gives 0, and the top
        // level is 5.
        int[] thresholds = {10, 74, 284, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * 组装编辑资料页身高体重展示文案。
     * 只包含大于 0 的字段；两者都存在时用逗号连接。
     *
     * @param height 身高，单位 cm。
     * @param weight 体重，单位 kg。
     */
    private String buildBodyInfo(int height, int weight) {
        // Non-positive parts are dropped; both present give "170cm, 65kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    /**
     * checkMobileNumber
     * 11位纯数字,且符合中国手机号规则
     */
    public static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit: "1", then 3 to 9, then nine digits, 11 chars in
        // all; \d here is ASCII only.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
    /**
     * checkSmsCode
     * 6位纯数字校验
     */
    public boolean checkSmsCode(String otp) {
        // Needs exactly six chars; isDigit also accepts non-ASCII decimal digits.
        if (otp == null || otp.length() != 6) return false;
        for (int i = 0; i < otp.length(); i++) {
            if (!Character.isDigit(otp.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * isVipExpired
     * 判断Vip状态
     * 返回 true 表示过期,false 表示未过期
     */
    private boolean isVipExpired(long vipExpireTime) {
        // Zero or negative counts as expired; an expiry equal to the current millisecond still
        // counts as active because the comparison is strict.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
    /**
     * 格式化浏览量文本。
     *
     * @param visitorCount 访客量
     */
    private String formatVisitorCount(int visitorCount) {
        // Zero or less gives empty text; 1234 gives "1.2k" and 12,345 gives "1.2w".
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }
    /**
     * calculateNextOffset
     * offset + limit
     */
    public static int calculateNextOffset(int offset, int limit) {
        // Negatives are clamped before adding: offset 20 and limit 10 give 30, offset -5 and limit
        // 10 give 10.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }
    /**
     * getMinuteCharge
     * 话费计算，每分钟单位取整进一
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMinute 每分钟单价
     * @return 通话应该扣除的金币
     */
    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes: 60 s is 1 minute, 61 s is 2, so 61 s at rate 5
        // costs 10.
        long minuteCount = (durationSeconds + 59) / 60;
        return minuteCount * ratePerMinute;
    }
    /**
     * buildThumbnailUrl
     * 构建缩略图 URL
     */
    private String buildThumbnailUrl(String originUrl, int width) {
        // Null or empty URLs and non-positive widths return the input as is. "a.jpg" with width
        // 200 gives "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }
    /**
     * 计算编辑资料页资料完善度。
     * 基础评分维度：昵称(30) + 简介(20) + 兴趣标签(20) + 照片数量(最多 30，每张 5 分)。
     *
     * @param nickname 用户昵称
     * @param bio 个人简介
     * @param hobbies 兴趣爱好
     * @param livePortraitCount 照片数量
     * @return 完善度分值，最高 100
     */
    private int getInfoCompleteness(String nickname, String bio, String hobbies, int livePortraitCount) {
        int completeness = 0;
        // The nickname is checked without trimming, while bio and hobbies must hold non-whitespace
        // text.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            completeness += 20;
        }
        // Photos count 5 each up to six, so at most 30. A nickname, a bio and 2 photos give 30 +
        // 20 + 10 = 60, and a full profile reaches exactly 100.
        completeness += Math.min(livePortraitCount, 6) * 5;
        return Math.min(completeness, 100);
    }
    /**
     * 昵称校验。
     * 只允许英文、数字、下划线，去除首尾空白后长度限制 2-16。
     *
     * @param nickName 输入昵称
     * @return true 表示昵称有效，false 表示无效。
     */
    protected boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        // Trimming comes before the length check, so " ab " is valid as "ab"; inner spaces fail
        // the pattern.
        String normalizedNickname = nickName.trim();
        return normalizedNickname.length() >= 2
                && normalizedNickname.length() <= 16
                && normalizedNickname.matches("[A-Za-z0-9_]+");
    }
    /**
     * 从发布文本里解析话题标签，按正文中的出现顺序返回。
     *
     * @param text 发布正文
     * @return 解析后的话题标签数组，不包含 # 号。
     */
    private String[] parseHashTags(String text) {
        // 正文为空时无需继续解析，直接返回空标签，避免无意义的正则扫描
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // #开头-> 连续字母/数字/下划线。
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    /**
     * parseGiftCount
     * 数量解析
     */
    public static int parseGiftCount(String input) {
        // Null, blank or unparsable input gives 1. Leading "+" is accepted, and a parsed zero or
        // negative number is returned as is.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    /**
     * 发布校验
     * 内容不为空且不超过140字，或者至少包含一张图片
     */
    private static boolean checkPostContent(String text, int imageCount) {
        // Null and whitespace-only text need at least one image; when text is present, the trimmed
        // length limit is 140.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }
    /**
     * formatUnreadCount
     * 格式化未读数量，超过 99 展示 99+。
     */
    private static String formatUnreadCount(int unreadCount) {
        // Zero or less gives empty text, and 100 or more gives "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * 向分享 H5 链接追加邀请码参数。
     *
     * @param shareUrlBase 分享链接
     * @return 追加参数后的链接，分享链接为空时返回空字符串
     */
    private static String appendInviteCode(String shareUrlBase, String inviterUserId) {
        // Null or empty base gives ""; a missing inviter returns the base unchanged, otherwise
        // "from=<id>" is appended.
        if (shareUrlBase == null || shareUrlBase.isEmpty()) {
            return "";
        }
        if (inviterUserId == null || inviterUserId.isEmpty()) {
            return shareUrlBase;
        }
        String separator = shareUrlBase.contains("?") ? "&" : "?";
        return shareUrlBase + separator + "from=" + inviterUserId;
    }
    /**
     * getMessageTypeLabel
     * 会话列表预览文案
     * @param messageType 消息类型
     * @return 会话列表预览文案
     */
    public static String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 have labels; every other value, including 0, gives "".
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
}
