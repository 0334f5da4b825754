/*
 * Formatting, parsing and rule helpers for posts, messages, membership and profiles: hashtag
 * extraction, relative and absolute time text, prices and discounts, phone masking, zodiac sign
 * lookup, closeness levels and when to show message-time separators. The class has no fields and
 * no method calls another, so each one stands alone; the time methods read the system clock and
 * the default time zone and locale on every call.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    private String[] extractTopicTags(String content) {
        // The pattern is compiled on each call, and tags come back in the order they appear, with
        // duplicates kept.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 折扣后价格，折扣限制在 0-100。 */
    private static int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is the percentage of the price that is paid, clamped to 0 to 100: 1999 at
        // 85 gives 169915 / 100 = 1699, truncated.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return (originalPrice * safeDiscount) / 100;
    }

    /** 脱敏手机号：保留前3位和后4位。 */
    public static String formatDisplayPhone(String phone) {
        // Null or fewer than 7 characters are returned unchanged; otherwise exactly four stars
        // replace the middle, whatever its length: "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getPostTimeText(long millis) {
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(millis);

        Calendar now = Calendar.getInstance();
        // Years are compared first, since DAY_OF_YEAR differences only hold within one year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }

        // A later day in the same year makes daySpan negative, which falls to the month-day
        // branch.
        int daySpan = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daySpan == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (daySpan == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        // This uses the same pattern and order rules as extractTopicTags: ASCII letters, digits
        // and underscore after "#".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    /** 合法性检查：长度 2-20 字符，仅字母数字下划线。 */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The upper limit here is 20 characters, compared with 12 in CoupleValidator.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 撤回判断：发送时间 <= 2 分钟可撤回。 */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive: exactly 120,000 ms after sending can still be recalled, and a
        // future sendTime gives a negative gap, which also passes.
        return (now - sendTime) <= 2 * 60 * 1000;
    }

    private static String formatPriceText(long priceCent) {
        // 1250 cents gives "12.50", and 1200 gives "12" once ".00" is dropped.
        String yuan = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Only a "system_" prefix or the exact id "8888" counts as official.
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    /** "太阳星座"规则。 */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // names[i] is the sign in effect early in month i + 1, before that month's cutoff day.
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutoffs[i] is the first day of month i + 1 that belongs to the next sign.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int cutoff = cutoffs[index];
        // Month 3, day 25 is at or past cutoff 21, so index 3 gives "Aries"; month 12, day 25
        // gives index 12, which the modulo wraps to "Capricorn"; day itself is not range-checked.
        if (day < cutoff) {
            index = month - 1;
        } else {
            index = month;
        }
        return names[index % 12];
    }

    /** 赞数文案。 */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        // Non-positive counts show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 等级文本转数值。 */
    public int parseUserLevel(String levelText) {
        // Null, blank and unparsable text all give level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The exact id matched here is "10001", while CoupleValidator matches "10000".
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    protected int resolveClosenessLevel(int closenessScore) {
        int[] thresholds = {10, 82, 212, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold; a score of 250 passes 10, 82 and 212, so it
        // is level 3.
        for (int threshold : thresholds) {
            if (closenessScore >= threshold) level++;
            else break;
        }
        return level;
    }

    private static boolean canSendGreeting(long sendTime, int greetCountToday) {
        // The cap here is 5 greetings a day, with the same 30 s gap as in CoupleValidator.
        if (greetCountToday >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) >= 30 * 1000;
    }

    private int getVipPackagePrice(int basePriceCent, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return (basePriceCent * safeDiscount) / 100;
    }

    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Messages older than a day use slashes, "MM/dd HH:mm", unlike the dash pattern in
        // CoupleReporter.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        // With no earlier message (prevTime <= 0) the time is always shown; otherwise the gap must
        // be strictly over 300,000 ms in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // This version uses a dash date and the "Expires on" prefix, while getMemberExpireText
        // uses slashes and "Expire: ".
        return "Expires on " + format.format(new Date(expireTime));
    }
}
