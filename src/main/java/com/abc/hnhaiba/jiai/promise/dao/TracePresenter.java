/*
 * Turns raw member, post, profile and chat values (millisecond timestamps, counts, phone numbers,
 * URLs, codes) into display text or yes/no checks. The class has no fields, so its methods share
 * no state and need no call order, and none calls another. The time-based methods read
 * System.currentTimeMillis on each call, so their results shift as time passes. Dates use the
 * default locale, while numbers use Locale.US so the decimal mark stays a dot.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会员、动态与消息相关的格式化与校验工具
 */
public class TracePresenter {

    /**
     * 格式化 VIP 到期日期
     */
    public String formatVipExpireDate(long expiryTimestamp) {
        // A non-positive timestamp counts as unset and gives an empty string rather than a 1970
        // date.
        if (expiryTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expiryTimestamp));
    }

    /**
     * 判断是否需要续费提醒
     */
    protected boolean shouldShowRenewTip(long expiryTimestamp) {
        long diff = expiryTimestamp - System.currentTimeMillis();
        // True only while expiry is still in the future and at most one day (86,400,000 ms) away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化用户点赞数
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Example: 1500 gives "1.5k" and 12345 gives "1.2w"; one-decimal rounding makes 9999 show
        // as "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据出生日期计算年龄
     */
    private int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes a year off when this year's birthday is still ahead by month and day, e.g. born
        // Dec 5 and today is Nov 30; a future birth date is clamped to 0 below.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验动态内容是否合法 - 静态工具方法
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty, and the 300-character limit applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 没有文字时必须有图片
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * 获取性别显示文本
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断 VIP 是否过期
     */
    private boolean isMemberExpired(long expireTimestamp) {
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 格式化用户最后活跃时间
     */
    public static String formatLastActiveTime(long lastActiveTimestamp) {
        // Whole minutes elapsed, truncated; a future timestamp goes negative and reads "Online".
        // Example: 125 minutes gives "Active 2 h ago".
        long diff = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 限制昵称长度
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; otherwise the ellipsis makes the result
        // three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化会话列表最后消息时间
     */
    public static String formatConversationTime(long messageTimestamp) {
        long diff = System.currentTimeMillis() - messageTimestamp;
        // Future timestamps also land here, since diff is then negative.
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    /**
     * 校验手机号格式
     */
    private boolean checkMobileNumber(String phone) {
        // Needs exactly 11 digits, with a leading 1 and a second digit from 3 to 9, e.g.
        // "13812345678".
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 拼接邀请链接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // With an existing query string, "/share?id=1" and "abc" become "/share?id=1&from=abc".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccount(String identity) {
        if (identity == null || identity.isEmpty()) return false;
        return identity.startsWith("system_") || "8888".equals(identity);
    }

    /**
     * 手机号中间脱敏
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678"; null and strings under 7 characters come back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据缩略图尺寸构造图片地址
     */
    public String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /**
     * 格式化财富值展示
     */
    public String formatWealthValue(long value) {
        // Negative values show "0"; 1500 gives "1.5k" and 2,345,678 gives "2.3m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 计算 VIP 剩余天数（不足一天按一天计）
     */
    private static int getVipRemainDays(long expiryTimestamp) {
        long diff = expiryTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one
        // ms more gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 校验短信验证码
     */
    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断消息是否允许撤回
     */
    private static boolean canRecallMessage(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        // Inclusive two-minute window; a future timestamp also passes because the difference is
        // negative.
        return System.currentTimeMillis() - messageTimestamp <= 2 * 60 * 1000;
    }

    /**
     * 判断录音时长是否合法
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
