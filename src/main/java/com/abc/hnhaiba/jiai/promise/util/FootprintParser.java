/*
 * Stateless helpers for chat and profile screens that classify conversation ids, map closeness and
 * experience to levels or percentages, build order-independent conversation keys, and format
 * counts, prices, expiry text and message digests. No fields are kept and no method calls another;
 * time checks read the current clock, dates follow the default locale and numbers use Locale.US
 * for a dot decimal mark.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹条目解析与展示格式化工具。
 */
public class FootprintParser {

    /** 判断是否为官方系统账号会话 */
    public static boolean isOfficialAccount(String conversationId) {
        // Null or empty ids are never official; otherwise the "system_" prefix or an exact match
        // on the fixed id qualifies.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /** 解析亲密度等级 */
    public int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        final int[] levelCloseness = {10, 51, 220, 520, 1314};
        int i = 0;
        // Thresholds ascend, so the loop counts those reached: 60 reaches 10 and 51 for level 2,
        // and 1314 or more gives 5.
        while (i < levelCloseness.length && closenessValue >= levelCloseness[i]) {
            level++;
            i++;
        }
        return level;
    }

    /** 计算经验百分比 */
    public int calculateExpPercent(long exp, long levelExp, long nextExp) {
        // A non-positive span counts as complete. Otherwise progress is the share of the level
        // span: exp 150 between 100 and 300 gives 50 * 100 / 200 = 25, and values outside the span
        // clamp to 0 or 100.
        if (nextExp <= levelExp) {
            return 100;
        }
        long percent = (exp - levelExp) * 100 / (nextExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatFansCount(int fansCount) {
        // Non-positive counts show "0" here, not empty text.
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected String formatWealthValue(long wealthValue) {
        if (wealthValue < 1_000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    public static String formatHeightWeight(int height, int weight) {
        final StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, with " / " only between two parts: 170 and 60
        // give "170cm / 60kg", 0 and 60 give "60kg", both zero give "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String getMemberExpireText(long expireTime) {
        // Non-positive times give empty text; otherwise the date is shown as "yyyy/MM/dd" in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /** 格式化最后一条消息摘要 */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest fits one line; beyond 13 characters
        // the first 13 are kept and "..." is appended.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 13) {
            digest = digest.substring(0, 13) + "...";
        }
        return digest;
    }

    /** 构建会话唯一标识（双向一致） */
    protected String buildConversationKey(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }
        // Ordering the ids lexicographically makes both sides of a chat build the same key: ("b",
        // "a") and ("a", "b") both give "a_b".
        return myUid.compareTo(targetUid) < 0
                ? myUid + "_" + targetUid
                : targetUid + "_" + myUid;
    }

    /** 构建未读徽章文案 */
    public String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 99) {
            return "99+";
        }
        return String.valueOf(badgeCount);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        // Allows recall within three minutes of sending; a future send time gives a negative
        // elapsed time and also passes.
        return System.currentTimeMillis() - sendTimeMs <= 3 * 60 * 1000L;
    }

    public static String formatPriceText(long priceMinor) {
        // The price is in hundredths: 1999 gives "19.99", while 2000 gives "20.00" and the ".00"
        // is dropped, leaving "20".
        final String priceText = String.format(Locale.US, "%.2f", priceMinor / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    private int getVipRemainDays(long expireTime) {
        final long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so any part of a day
        // counts as a day: 1 ms left gives 1, exactly 24 h gives 1.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 yields "SVIP3".
        return "SVIP" + vipLevel;
    }

    public int parseGiftCount(String inputText) {
        if (inputText == null || inputText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Text is trimmed first; non-numeric input or a value outside int range throws
            // NumberFormatException and yields 0, while "-5" is returned as -5.
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    protected boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: eleven digits, a leading 1 and a second digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static long calculateCallCost(int durationSeconds, int expertPriceMin) {
        if (durationSeconds <= 0 || expertPriceMin <= 0) {
            return 0L;
        }
        // Any started minute is billed in full: 61 s becomes (61 + 59) / 60 = 2 minutes, and the
        // long cast comes before multiplying.
        final int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * expertPriceMin;
    }

    public boolean needShowVipDialog(long expireTime) {
        final long diffMs = expireTime - System.currentTimeMillis();
        // True only when expiry lies ahead by at most seven days.
        return diffMs > 0 && diffMs <= 7 * 24 * 3600 * 1000L;
    }

    private static boolean canLoadMore(int returnedCount, int pageSize) {
        return pageSize > 0 && returnedCount >= pageSize;
    }
}
