/*
 * Stateless helpers for feed and profile screens. Counts, distances, prices, phone numbers, tags,
 * body data and activity times become short display text, while codes, phone numbers, nicknames,
 * recording lengths and balances are checked. The class has no fields, so the methods share no
 * state and need no call order; the ones that use time read the system clock and the default time
 * zone.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /** 解析等级字符串为整数 */
    private int parseUserLevel(String levelStr) {
        // Missing or unparseable level text, including numbers too large for int, gives 0.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 解析帖子中的 #话题 标签 */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag is # followed by one or more ASCII letters, digits or underscores; any other
        // character ends it, and a bare # yields nothing.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            // Group 1 drops the #; matches keep their order and repeats are not removed, so "#a
            // #a" gives two entries.
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 验证6位验证码 */
    public static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, all digits.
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

    /** 格式化评论数量 */
    public static String formatCommentCount(int count) {
        // Zero and negative counts show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Below ten thousand, one decimal in thousands is shown: 1500 gives 1.5k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From ten thousand on, the count is divided by 10,000 and suffixed w: 23456 gives 2.3w.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 构建通知内容文本 */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the text stays on one line, and it is trimmed before its
        // length is measured.
        String clean = content.replace("\n", " ").trim();
        // Text longer than 29 characters is cut to 29 and "..." is added.
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...";
        }
        return clean;
    }

    /** 获取VIP剩余天数 */
    protected int calculateVipLeftDays(long expireTimestamp) {
        // Already expired, or expiring at this moment, gives 0 days.
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // Adding oneDayMs - 1 rounds up, so any part of a day counts as a whole day: 1 ms left
        // gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((remaining + oneDayMs - 1) / oneDayMs);
    }

    /** 将距离值格式化为人类可读文本 */
    public static String formatDistance(double distanceMeters) {
        // Negative distances give an empty string.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Under a kilometre the metres are truncated, not rounded, so 999.9 gives 999m; from
            // 1000 on, one decimal in km is shown, so 1234 gives 1.2km.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /** 格式化财富值 */
    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative wealth shows as 0.
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            // 2500 gives 2.5k and 3,400,000 gives 3.4m; Locale.US keeps a dot as the decimal
            // separator.
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    /** 格式化展示的手机号码 */
    public String formatDisplayPhone(String phone) {
        // Null or short input comes back unchanged, so the result can be null.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 格式化身体数据 */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is shown only when positive; with both at zero the result is empty, and the
        // separator appears only when both parts are present.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 校验验证码格式是否正确 */
    private boolean checkSmsCode(String code) {
        // This check needs six digits.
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

    /** 格式化用户最近活跃时间 */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, floored; a time ahead of the clock gives a negative value and counts as
        // online.
        long minutes = diff / 60000L;
        // Under three minutes shows online, up to 59 minutes shows minutes, under 1440 minutes (24
        // h) shows floored hours, and anything older shows offline.
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 把粉丝数量转换为易读的简写文本 */
    public String formatFansCount(int fansCount) {
        // Zero or negative counts give an empty string rather than "0".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /** 获取会员到期时间描述文本 */
    public String getMemberExpireText(long expireTimestamp) {
        // An expiry of zero or below is read as no membership and gives an empty string.
        if (expireTimestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    /** 拼接个人标签为用斜杠分隔的文本 */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not use one of the five slots; kept tags are joined
            // with a slash.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /** 校验手机号格式 */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: eleven digits, a 1 first and then 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** 昵称合法性校验 */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so 1 to 12 characters must remain.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        // Only ASCII letters, digits and underscore are allowed, so an inner space fails.
        return value.matches("[A-Za-z0-9_]+");
    }

    /** 格式化价格文本（金额以分为单位） */
    public String formatPriceText(long priceInCents) {
        // 1999 cents gives 19.99; 2000 gives 20.00, and its .00 is dropped to leave 20.
        double yuan = priceInCents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /** 检查录音时长是否在允许范围内 */
    private boolean checkRecordDuration(long durationMs) {
        // Inclusive range of 2 to 60 seconds.
        return durationMs >= 2000L && durationMs <= 60000L;
    }

    /** 判断余额是否足够支付 */
    private boolean isBalanceEnough(long balance, int price, int quantity) {
        // Multiplying in long keeps the price times quantity product from being limited to int.
        long total = (long) price * quantity;
        return balance >= total;
    }
}
