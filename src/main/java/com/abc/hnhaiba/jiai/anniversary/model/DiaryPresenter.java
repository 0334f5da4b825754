package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * 根据出生时间计算年龄
     * @param birthday 出生时间
     * @return 年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off until the birth month and day are reached in the current year. The
        // result is never below 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算年龄
     * @param birthday 出生时间
     * @return 年龄
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 拼接个人标签，最多三个
     * @param tags 标签
     * @return 标签文案
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three. Kept tags
            // are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 构造分享链接
     * @param baseUrl 基础链接
     * @param uid 邀请码
     * @return 分享链接
     */
    private static String buildShareLink(String baseUrl, String uid) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (uid == null || uid.isEmpty()) return baseUrl;
        StringBuilder builder = new StringBuilder(baseUrl);
        // Uses "&" when baseUrl already has a query, otherwise "?". uid is appended as given:
        // "a?x=1" with "7" gives "a?x=1&code=7".
        builder.append(baseUrl.contains("?") ? "&" : "?").append("code=").append(uid);
        return builder.toString();
    }

    /**
     * 限制昵称展示长度
     * @param nick 昵称
     * @param maxLen 最大长度
     * @return 处理后的昵称
     */
    public static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        return maxLen > 0 && nick.length() > maxLen ? nick.substring(0, maxLen) + "..." : nick;
    }

    /**
     * 判断会员是否过期
     * @param expireTime 过期时间
     * @return 是否过期
     */
    public static boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired. A time equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化消息摘要
     * @param content 消息内容
     * @return 摘要文案
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "..." : text;
    }

    /**
     * 解析性别文案
     * @param sex 性别
     * @return 性别文案
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 构造身高体重信息
     * @param height 身高 cm
     * @param weight 体重 kg
     * @return 身体信息文案
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // " | " goes between the parts only when both are present.
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 校验昵称是否合法
     * @param nick 昵称
     * @return 是否合法
     */
    public boolean checkNicknameLegal(String nick) {
        if (nick == null) return false;
        String value = nick.trim();
        // After trimming, the nickname must be 1 to 12 characters of ASCII letters, digits or
        // underscore.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化会员到期时间
     * @param expireTime 到期时间
     * @return 文案
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 校验手机号格式
     * @param mobile 手机号
     * @return 是否合法
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化未读数展示
     * @param unread 未读数
     * @return 展示文本
     */
    public static String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /**
     * 格式化排行榜财富值单位
     * @param wealth 财富值
     * @return 财富文案
     */
    private static String formatWealthValue(long wealth) {
        // Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 解析消息摘要标签
     * @param contentType 消息类型
     * @return 摘要文案
     */
    private static String resolveMessageDigest(int contentType) {
        switch (contentType) {
            case 5:
                return "[Call]";
            case 4:
                return "[Gift]";
            case 3:
                return "[Video]";
            case 2:
                return "[Voice]";
            case 1:
                return "[Image]";
            default:
                // Any type not listed yields an empty label.
                return "";
        }
    }

    /**
     * 判断是否为系统会话
     * @param conversationId 会话 id
     * @return 是否系统会话
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 判断主页打招呼冷却是否结束
     * @param lastTime 上次发送时间
     * @param count 今日数量
     * @return 是否可发送
     */
    protected boolean isGreetCooldownFinished(long lastTime, int count) {
        // A count of five or more always blocks. Otherwise 30 s must have passed since lastTime.
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    /**
     * 根据亲密度值计算亲密度等级
     * @param lvl 亲密度值
     * @return 亲密度等级
     */
    public int getIntimacyLevel(int intimacy) {
        int[] threshold = new int[]{10, 93, 292, 520, 1314};
        int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one not met. 300
        // reaches 10, 93 and 292, which gives level 3. The result ranges from 0 to 5.
        for (int i = 0; i < threshold.length && intimacy >= threshold[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 判断余额是否足够
     * @param balance 余额
     * @param free 单价
     * @param count 消费数量
     * @return 是否足够
     */
    public static boolean isBalanceEnough(long balance, int free, int count) {
        // Multiplied in long, so price times count cannot overflow int.
        return balance >= (long) free * count;
    }

    /**
     * 校验语音消息时长
     * @param duration 毫秒时长
     * @return 是否合法
     */
    private boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds; valid values are 1 to 60 seconds inclusive.
        return duration >= 1000 && duration <= 60000;
    }

}
