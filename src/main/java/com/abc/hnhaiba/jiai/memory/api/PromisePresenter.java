/*
 * Stateless display helpers: VIP renewal tips, mobile number checks and masking, paging offsets,
 * zodiac lookup, message time labels and separators, count, progress and price text, message
 * digests, system-account checks and thumbnail URLs. No method touches shared state or calls
 * another. Methods using the clock, Calendar or SimpleDateFormat depend on the current time,
 * default locale and timezone.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聚焦展示逻辑。
 */
public class PromisePresenter {

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // True only in the final 7 days before expiry; already expired times give false.
        return remainMillis > 0 && remainMillis <= 7L * 24 * 60 * 60 * 1000;
    }

    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more. "13812345678"
        // passes and "12812345678" fails.
        return mobile.matches("1[3-9]\\d{9}");
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is treated as 0 before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    // ----------------------------
    // 星座规则
    // ----------------------------

    private String resolveZodiacSign(int month, int day) {
        // On or after the cutoff maps to signs[month], earlier to signs[month-1]. % 12 wraps
        // December to index 0.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Example: month 1 day 19 stays Capricorn, while day 20 reaches the cutoff and becomes
        // Aquarius.
        if (day >= cutoffs[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        // A nonpositive previous time always shows a timestamp. Otherwise the gap in either
        // direction must exceed 300,000 ms, so exactly 5 minutes apart shows none.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each #word of ASCII letters, digits or underscore is kept in order, repeats included.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        int start = Math.max(currentOffset, 0);
        int step = Math.max(pageSize, 0);
        return start + step;
    }

    private String getPraiseText(int praiseCount) {
        // Nonpositive counts show "0". Otherwise 1500 gives "1.5k" and 12000 gives "1.2w".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String getChatTimeLabel(long messageTime) {
        // Under a minute gives "just now", under an hour whole minutes, and under a day whole
        // hours. Anything older uses MM/dd HH:mm. A future time gives a negative diff and shows
        // "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String getAveragePerMonth(int totalMoments, int daysSinceRegister) {
        if (daysSinceRegister <= 0) return "0";
        // A month counts as 30 days: 45 over 900 gives "1.5".
        float average = totalMoments * 30f / daysSinceRegister;
        return String.format(Locale.US, "%.1f", average);
    }

    private static int getLevelProgress(long currentPoint, long levelStartPoint, long nextLevelPoint) {
        // An empty or inverted span gives 100. Otherwise the result is the covered share of the
        // span, clamped to 0..100: 150 between 100 and 300 gives 25, and points below the start
        // give 0.
        if (nextLevelPoint <= levelStartPoint) {
            return 100;
        }
        long progress = ((currentPoint - levelStartPoint) * 100L) / (nextLevelPoint - levelStartPoint);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and the int division truncates: 999 at 85 gives 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    public static String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Works in whole minutes: under 10 is Online, under 60 shows minutes, under 1440 shows
        // hours (90 gives 1 h), and anything older is Offline.
        long minutes = diff / 60_000L;

        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String resolveMessageDigest(int messageType) {

        // Types 1 to 5 map to bracketed labels; every other value gives "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String maskPhoneNumber(String phone) {
        // Keeps the first 3 and last 4 characters. Null and strings shorter than 7 come back
        // unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getVipPackagePrice(int originPrice, int discountRate) {
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null or empty gives false. Otherwise the id matches on the sys_ prefix or the exact
        // value 10000.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // Null, empty or nonpositive size returns the input unchanged. Otherwise the connector is
        // & when a query already exists, else ?.
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "imageView2/2/w/" + size;
    }

    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("sys_") || "10000".equals(accountId);
    }

    private static int getImageGridSpan(int imageCount) {
        // Gives one column for 0 or 1 image and two for exactly 2 or 4. Every other count gets
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
