/*
 * Formats prices, dates, counts, distances and profile fields for display, and checks phone
 * numbers, post content, tags and recording length. No fields are kept, so each method depends on
 * its arguments. The clock-based methods also read the current time or a default-zone Calendar on
 * each call. The methods do not call each other, so no call order is needed. The count formatters
 * differ on zero: some return '0', while formatFansCount returns an empty string.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

    // 分转元价格显示
    private String formatCentToYuan(long cent) {
        // The US locale keeps '.' as the decimal point, so the '.00' check works. For example,
        // 1999 gives '19.99', 2000 goes from '20.00' to '20', and 1050 stays '10.50'.
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public FootprintValidator() {
    }

    // 个人资料完整度计算（昵称30分，另两项各20分，兴趣标签每个5分，最多6个，总分不超过100）
    private static int calculateProfileCompletion(String nickname, String city, String height, int interestCount) {
        int score = 0;
        // The nickname counts even when it is only spaces, while city and height are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (height != null && !height.trim().isEmpty()) score += 20;
        // Three fields give 70 and six tags give 30, so the score tops out at 100 at the cap.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    // VIP到期时间文字格式化
    public String formatVipExpireDate(long expireTimeMs) {
        // Zero or negative timestamps give an empty string. Otherwise the date is formatted in the
        // default time zone.
        if (expireTimeMs <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimeMs));
    }

    // 手机号格式校验
    public static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a leading 1, then a digit from 3 to 9, then nine
        // more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 在线状态根据最后在线时间判定
    public String getOnlineStatusText(long lastActiveMs) {
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60_000L;
        // Under 5 whole minutes, including future timestamps, reads as Online. For example, 90
        // minutes gives 'Active 1 h ago'.
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    // 根据出生日期时间戳计算年龄
    protected int calculateAge(long birthDateMs) {
        // A zero or negative birth timestamp returns 0.
        if (birthDateMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date later than now makes the age negative, so it is clamped to 0.
        return Math.max(age, 0);
    }

    // VIP套餐价格（折扣率限定在0-100之间）
    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The percentage is clamped and integer division drops the remainder, so 199 at 50 gives
        // 99.
        return originalPrice * rate / 100;
    }

    // VIP剩余天数计算（向上取整）
    private static int calculateVipLeftDays(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days round up, so 1 ms left counts as one day.
        return (int) ((remain + 86_400_000L - 1) / 86_400_000L);
    }

    // 动态内容发布校验（文字≤300字，无文字时需有图片）
    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // The limit here is 300 trimmed characters. A post without text passes only when it has at
        // least one image.
        return trimmed.length() <= 300;
    }

    // 话题标签提取（#话题名）
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores follow the '#', and a tag ends at the first
        // other character. For example, '#a #b_1 #' gives ['a', 'b_1'], and a bare '#' adds
        // nothing.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 消息类型摘要（非文字消息的预览文案）
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 礼物消费计算（数量 × 单价，数量<0按0计，单价<1按1计）
    private long calculateGiftTotal(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    // 昵称长度截断
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen leaves the nickname whole. When cut, the result is maxLen
        // characters plus '...'.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    // 身高体重拼接显示（"175cm / 60kg"）
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm"); }
        if (weight > 0) {
            // The slash appears only between two parts, so 175 and 60 give '175cm / 60kg' and
            // weight alone gives '60kg'.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 距离格式化（m / km）
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // A negative distance gives an empty string. Below 1000 the int cast truncates, so 999.9
        // gives '999m'. 1234 gives '1.2km'.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    // 点赞数格式化（千/万单位，0或负数显示0）
    protected String getPraiseText(int count) {
        // Zero or negative shows '0' here.
        if (count <= 0)     return "0";
        if (count < 1_000)  return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 关注/粉丝数格式化（千/万单位，0或负数返回空）
    public String formatFansCount(int count) {
        // Zero or negative returns an empty string, unlike getPraiseText.
        if (count <= 0)     return "";
        if (count < 1_000)  return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 消息时间格式化（刚刚 / 分钟前 / 小时前 / 日期）
    private static String formatMessageTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and also shows 'just now'. Each band
        // divides down, so 150,000 ms gives '2 min ago'.
        if (diffMs < 60_000L) {
            return "just now";
        }
        if (diffMs < 3_600_000L) {
            return (diffMs / 60_000L) + " min ago";
        }
        if (diffMs < 86_400_000L) {
            return (diffMs / 3_600_000L) + " h ago";
        }
        // From 24 hours on, the full date is shown in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    // 访客数格式化（千/万单位，0或负数显示0）
    private String formatVisitorCount(int count) {
        if (count <= 0)     return "0";
        if (count < 1_000)  return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 录音时长校验（2-30秒）
    public static boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive: 2000 and 30000 ms pass, and 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
