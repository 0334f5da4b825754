/*
 * Stateless helpers that pull topic tags from text and turn money, timestamps, counts, closeness
 * values, member ids and call lengths into display text, levels or charges. Each method works only
 * on its arguments, plus the system clock where relative time or expiry matters. No state is kept,
 * so calls are independent. Null, blank or non-positive input mostly yields a fixed empty, zero or
 * false result instead of an exception.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 原始数据解析与展示文本工具。
 */
public class MemoryParser {

    /** 提取文本中出现的话题标签列表。 */
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. A tag is the run of letters, digits and
        // underscores after '#', so "#fun and #go_2!" gives {"fun", "go_2"}; repeats are kept in
        // order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 根据生日计算星座。 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before the month's cutoff keeps that month's sign, otherwise the next one applies,
        // with December wrapping to index 0, Capricorn.
        return day < cutOffDay[index] ? signs[index] : signs[(month) % 12];
    }

    /** 把以分为单位的金额转换成展示金额。 */
    protected String formatCentToYuan(long amountCent) {
        // Strips only an exact ".00": 500 gives "5", 505 gives "5.05" and 550 gives "5.50".
        String amountText = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (amountText.endsWith(".00")) {
            return amountText.substring(0, amountText.length() - 3);
        }
        return amountText;
    }

    /** 计算下一页偏移量。 */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments are clamped to zero before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 计算会员是否需要到期提醒。 */
    public boolean needShowVipDialog(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        // The reminder window is three days; already expired timestamps return false.
        return remaining > 0 && remaining <= 3L * 24 * 60 * 60 * 1000L;
    }

    /** 格式化会话时间。 */
    public String formatConversationTime(long timestamp) {
        // Future timestamps give a negative diff and show "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            // Values are truncated: 90 seconds gives "1 min ago" and 150 minutes gives "2 h ago".
            return (diff / 60000L) + " min ago";
        }
        if (diff < 24L * 3600000L) {
            return (diff / 3600000L) + " h ago";
        }
        // Anything a day or older shows month, day and time, without a year, in the default locale
        // and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 格式化访客数量。 */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            // Zero and negative counts show "0". 1234 gives "1.2k" and 12345 gives "1.2w".
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /** 解析亲密等级。 */
    public static int resolveClosenessLevel(int closeness) {
        // The level counts thresholds reached, 0 to 5. Closeness 300 passes 10, 91 and 295, giving
        // 3.
        int[] thresholds = {10, 91, 295, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 判断会员是否已过期。 */
    private boolean isMemberExpired(long expireTimestamp) {
        // Non-positive timestamps count as expired; a timestamp exactly equal to now does not.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /** 裁剪昵称到指定长度。 */
    public String ellipsizeNickname(String nick, int maxChars) {
        if (nick == null) {
            return "";
        }
        if (maxChars <= 0 || nick.length() <= maxChars) {
            return nick;
        }
        return nick.substring(0, maxChars) + "...";
    }

    /** 获取私聊会话 ID。 */
    protected String getPrivateChatId(String memberIdA, String memberIdB) {
        if (memberIdA == null || memberIdB == null) {
            return "";
        }
        // Ordering by String.compareTo makes the id independent of argument order, so ("b", "a")
        // and ("a", "b") both give "a-b". The order is lexicographic, so "10" sorts before "9".
        return memberIdA.compareTo(memberIdB) < 0
                ? memberIdA + "-" + memberIdB
                : memberIdB + "-" + memberIdA;
    }

    /** 计算通话按分钟计费的费用。 */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills 2 minutes. The long cast keeps the product
        // out of int overflow.
        int billMinutes = (durationSeconds + 59) / 60;
        return billMinutes * (long) pricePerMinute;
    }

    /** 计算平均每月数量。 */
    private String getAveragePerMonth(int totalAmount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", totalAmount / (float) totalMonths);
    }

    /** 判断是否为官方账号。 */
    private boolean isOfficialAccount(String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            return false;
        }
        // Matches ids with the "official_" prefix or exactly "10000".
        return memberId.startsWith("official_") || "10000".equals(memberId);
    }

    /** 根据标签列表构建展示文本。 */
    public String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder resultBuilder = new StringBuilder();
        int usedTagCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (usedTagCount > 0) {
                // Separates with ", " and keeps at most four trimmed, non-blank tags.
                resultBuilder.append(", ");
            }
            resultBuilder.append(tag.trim());
            usedTagCount++;
            if (usedTagCount >= 4) {
                break;
            }
        }
        return resultBuilder.toString();
    }

    /** 根据数量生成角标文案。 */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            // Counts above 999 collapse to "999+".
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /** 判断手机号码是否有效。 */
    private boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 把标签数组拼成展示文本。 */
    public String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder resultBuilder = new StringBuilder();
        int usedTagCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (usedTagCount > 0) {
                resultBuilder.append(" | ");
            }
            resultBuilder.append(tag.trim());
            usedTagCount++;
            if (usedTagCount >= 4) {
                // Same as buildUserTagText except the separator is " | ".
                break;
            }
        }
        return resultBuilder.toString();
    }

    /** 格式化消息预览。 */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Only line feeds become spaces. Text over 27 characters is cut to 27 plus "...", 30 in
        // all.
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    /** 判断金币余额是否足够送礼。 */
    private static boolean canAffordGift(long coinBalance, int price, int count) {
        // Widening price to long before multiplying keeps the total out of int overflow. Price 100
        // and count 50 need 5000 coins.
        return coinBalance >= (long) price * count;
    }

}
