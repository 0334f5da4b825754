/*
 * Formats and checks values for messages, membership, profiles and posts: type labels, renewal and
 * expiry tests, age from a birthday, post-time text, tag joining, phone masking and code
 * validation. The class holds no fields, and its methods don't call each other, so each is
 * independent and order-free. Clock checks compare against System.currentTimeMillis(). The
 * Calendar and SimpleDateFormat methods use the default time zone and locale, so results follow
 * the device settings.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {

    /**
     * Maps type codes 1–5 to bracketed placeholder labels. Any other code gets an empty string.
     */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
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
     * True only when expiry is in the future and at most 7 days away; 7 × 24 × 60 × 60 × 1000 =
     * 604,800,000 ms, which still fits in int. Past expiries return false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    protected int calculateAge(long birthdayTimestamp) {
        // A non-positive timestamp returns 0 without reading the clock.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today   = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        
        // The year difference is reduced by one while this year's month and day have not reached the
        // birthday's. A future birthday clamps to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, but both sides read the same field, so the comparison
        // still orders months correctly.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 更新点赞状态及数量
     * @param currentCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 新的点赞数
     */
    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking at 0 keeps 0 instead of going negative.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 帖子内容校验
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only content both count as empty.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 无文字可以有图片
            return imageCount > 0;
        }
        // With text, only the trimmed length matters (200 or fewer passes), and the image count is
        // ignored.
        return text.length() <= 200;
    }

    /**
     * 从字符串解析用户等级
     * @param levelStr 等级字符串
     * @return 等级整数，失败返回 1
     */
    private static int parseUserLevel(String levelStr) {
        // Null, blank or unparsable input returns 1, while " 12 " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0–100, and integer division truncates: 999 at 85 → 84915 / 100 =
        // 849.
        discountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discountRate / 100;
    }

    private String formatCentToYuan(long cent) {
        // 150 → "1.50", and 300 → "3.00", which becomes "3" after the trailing ".00" is removed.
        double yuan = cent / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always gets the full date. Day-of-year is only compared within
        // one year, so the last day of a year, seen on the first day of the next, shows the full
        // date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Zero means today (hour:minute) and 1 means "yesterday". Any other value, including
        // negative ones for later days this year, falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Null or blank tags are skipped without counting. Kept tags are trimmed and joined with " /
     * ", and the loop stops after five: [" a ", "", "b"] → "a / b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // 最多显示5个
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 性别标识转文本
     * @param sex 性别标识（M/F）
     * @return 性别文本
     */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal makes null input fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int getIntimacyLevel(int closeness) {
        // The level counts how many thresholds, starting from the lowest, closeness reaches, and
        // the loop stops at the first miss. So 60 passes 10 and 52 → 2, 1314 or more → 5, and
        // below 10 → 0.
        final int[] levelLimit = {10, 52, 205, 520, 1314};
        int level = 0;
        for (int limit : levelLimit) {
            if (closeness >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // Refused after 20 greetings; otherwise at least 10 seconds must separate now from the
        // last greeting.
        if (greetingCount >= 20) return false;
        
        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= 10 * 1000;
    }

    /**
     * Levels above 2 append the number to SVIP (3 → "SVIP3"), and zero or less returns an empty
     * string.
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String maskPhoneNumber(String phone) {
        // Null or shorter than 7 characters comes back unchanged. Otherwise the first 3 and last 4
        // characters frame four asterisks whatever the middle length, so "13812345678" →
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Year difference, minus one while today's month and day are before the birthday's, floored at
     * 0.
     */
    protected int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today   = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time strictly before now. An expiry
        // equal to the current millisecond is not expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    
    public static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts digits
        // from non-Latin scripts.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 点赞数格式化
     * @param count 点赞数
     * @return 格式化后的点赞文本，如 "1.2k" 或 "3.5w"
     */
    private static String getPraiseText(int count) {
        // Non-positive counts show "0", 1500 → "1.5k", and 12000 → "1.2w".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 语音时长校验（1-30秒）
     * @param durationMs 时长（毫秒）
     * @return 是否合法
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so 1000 and 30000 ms pass and 999 fails.
        return durationMs >= 1000 && durationMs <= 30000; // 1秒到30秒
    }

}
