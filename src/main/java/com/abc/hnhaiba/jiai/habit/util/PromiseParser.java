/*
 * Formatting and validation helpers that turn raw numbers, strings and epoch-millisecond
 * timestamps into display text or yes/no answers. They cover recall windows, distances, unread
 * badges, message previews, post times, ages, zodiac signs and profile scores. The class has no
 * fields and no method calls another. Each result depends only on the arguments, plus the system
 * clock or the default time zone for the time-based methods, so the methods can be called in any
 * order.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * 判断消息是否可撤回（2分钟内）
     */
    public static boolean isMessageRecallable(long sendTime) {
        // A non-positive sendTime counts as unset and is never recallable. The window of 120,000
        // ms is inclusive: a message sent exactly 120,000 ms ago still returns true. A future
        // sendTime gives a negative difference and also returns true.
        if (sendTime <= 0) return false;
        long maxRecallTime = 2 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        return (currentTime - sendTime) <= maxRecallTime;
    }
    
    /**
     * 格式化距离
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below 1000 the cast truncates rather than rounds, so 999.9 gives "999m". From 1000 up
        // the value is shown in km with one decimal and the US locale, so the decimal mark is a
        // dot: 1540 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }


/**
     * 判断手机号格式是否合法
     */
    private boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so only 11 digits pass, starting with 1 and then
        // 3–9: "13812345678" passes and "12812345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化未读消息数徽标文本
     */
    protected String buildBadgeLabel(int unreadCount) {
        // Zero and negative counts both give an empty label, and any count above 999 collapses to
        // "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
         * 根据消息类型返回会话卡片的摘要预览
         */
        private String resolveMessageDigest(int msgType) {
            // Codes 1 to 5 map to bracketed placeholders. Any other code yields an empty string.
            return switch (msgType) {
                case 1 -> "[Image]";
                case 2 -> "[Voice]";
                case 3 -> "[Video]";
                case 4 -> "[Gift]";
                case 5 -> "[Call]";
                default -> "";
            };
        }



    /**
     * 格式化身高体重显示
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are: (170,
        // 60) gives "170cm | 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算资料完整度（百分比）
     */
    public static int calculateProfileCompletion(String nickname, String signature, String city, int photoCount) {
        // Example: nickname "Amy", a blank signature, city "Paris" and 3 photos score 30 + 0 + 20
        // + 15 = 65. A ninth photo adds nothing past the sixth.
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. The other two
        // fields must be non-blank. The most possible is 70 + 6×5 = 100, and a negative photoCount
        // lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 验证昵称是否合法（2-12位字母数字下划线）
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Length is measured after trimming, so "  ab  " is valid while "a" is not. Inner spaces
        // and non-ASCII letters fail the character class.
        String clean = nickname.trim();
        return clean.length() >= 2 && clean.length() <= 12 && clean.matches("[A-Za-z0-9_]+");
    }

/**
 * 格式化动态发布时间
 */
public String getPostTimeText(long postTime) {
    // Compares calendar fields in the default time zone, not elapsed milliseconds. A post in
    // another year shows its full date. In the current year, a day-of-year difference of 0 shows
    // the time, 1 shows "yesterday", and anything else shows month and day.
    Calendar now = Calendar.getInstance();
    Calendar postCalendar = Calendar.getInstance();
    postCalendar.setTimeInMillis(postTime);
    
    if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }
    
    // The year check runs first, so a post from the last day of a year, seen on the first day of
    // the next, shows its full date and not "yesterday". A same-year future post gives a negative
    // difference and lands in the "MM-dd" branch.
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
    } else if (dayDiff == 1) {
        return "yesterday";
    } else {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }
}
    
    /**
     * 计算月均使用量
     */
    protected String getAveragePerMonth(int total, int months) {
        // A months value of zero or below returns "0" instead of dividing. The float division
        // keeps the fraction: 10 over 3 months gives "3.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }
/**
 * 限制昵称长度，超长添加省略号
 */
public String limitNicknameLength(String nickname, int maxLength) {
    if (nickname == null) return "";
    // A non-positive maxLength turns truncation off. The ellipsis is added after maxLength
    // characters, so ("abcdefgh", 5) gives "abcde...", eight characters long.
    if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
    return nickname.substring(0, maxLength) + "...";
}

    /**
     * 判断是否可发送问候消息（发送次数未达20次且距上次发送至少60秒）
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count check runs first, so from 20 sends onward the time no longer matters.
        // Otherwise at least 60,000 ms must have passed, and a lastSendTime of 0 passes for any
        // current clock.
        if (sendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /**
     * 计算月平均值
     */
    protected String calculateMonthlyAverage(int total, int months) {
        // A months value of zero or below returns "0". Otherwise the result is the float average
        // with one decimal: 7 over 2 gives "3.5".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }


    /**
     * 验证验证码是否合法（6位数字）
     */
    public static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化会员到期时间显示
     */
    private String getMemberExpireText(long expireTime) {
        // A non-positive time gives an empty string. The date is formatted in the default time
        // zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
         * 获取最后一条消息摘要（用于会话列表，超过27个字符截断加省略号）
         */
        public String getLastMessageDigest(String message) {
            if (message == null) return "";
            // Newlines become spaces before trimming, so a multi-line message reads as one line.
            // The 27-character limit is checked after trimming: a 30-character message becomes its
            // first 27 characters plus "...".
            String digest = message.replace("\n", " ").trim();
            if (digest.length() > 27) {
                digest = digest.substring(0, 27) + "...";
            }
            return digest;
        }

    /**
     * 计算星座（基于阳历生日）
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // names[i] is the sign in effect before boundaries[i] in month i+1. On or after that day
        // the next sign applies, and % 12 wraps the step past December: (12, 22) gives index 12,
        // so Capricorn, and (3, 20) stays at index 2, so Pisces. The day is not range-checked.
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) index++;
        return names[index % 12];
    }

    /**
     * 拼接图片缩放参数（URL已含?时用&连接）
     */
    private String appendImageResizeParam(String url, int width) {
        // A null or empty URL, or a width of zero or below, returns url unchanged. Otherwise the
        // separator depends on an existing query: "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200", and "a.jpg?t=1" gives "a.jpg?t=1&imageView2/2/w/200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }


    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthday(long birthday) {
        // Any non-positive value, meaning the epoch instant or earlier, yields age 0.
        if (birthday <= 0) return 0;
        Calendar currentCal = Calendar.getInstance();
        Calendar bornCal = Calendar.getInstance();
        bornCal.setTimeInMillis(birthday);
        int age = currentCal.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day. A future
        // birthday gives a negative age, which is clamped to 0.
        if (currentCal.get(Calendar.MONTH) < bornCal.get(Calendar.MONTH)
                || (currentCal.get(Calendar.MONTH) == bornCal.get(Calendar.MONTH)
                && currentCal.get(Calendar.DAY_OF_MONTH) < bornCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Valid durations run from 1000 to 30000 ms, both ends inclusive: 999 and 30001 are rejected,
     * and 1000 and 30000 are accepted.
     */
    public boolean checkRecordDuration(long duration) {
        if (duration < 1000) {
            // 录制时长小于1秒，不合法
            return false;
        } else if (duration > 30 * 1000) {
            // 录制时长超过30秒，不合法
            return false;
        } else {
            // 正常时长
            return true;
        }
    }
}
