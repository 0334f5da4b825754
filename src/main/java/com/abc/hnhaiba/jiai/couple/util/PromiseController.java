/*
 * Converts numbers, timestamps and strings into short display text (counts, dates, distances,
 * badges, body info), computes charges, ages, remaining VIP days and a profile-completion score,
 * and checks a mobile-number pattern. No method calls another and the class holds no fields, so
 * each can be used alone. Number formats pin Locale.US so the decimal mark is a dot, while date
 * patterns use the default locale. The time-based methods read the current clock on each call, so
 * their results change with when they run.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * Non-positive days returns "0" instead of dividing. Locale.US keeps the decimal point a dot.
     * For example, 45 over 900 gives "1.5".
     */
    protected String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        float perMonth = (float) total * 30 / days;
        return String.format(Locale.US, "%.1f", perMonth);
    }

    /**
     * 格式化消息时间描述入口能力。
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Future timestamps give a negative diff and also land here as "just now".
        if (diff < 60_000) {
            return "just now";
        }

        if (diff < 3600_000) {
            // Integer division truncates, so 150,000 ms ago gives "2 min ago".
            return diff / 60_000 + " min ago";
        }

        if (diff < 86400_000) {
            return diff / 3600_000 + " h ago";
        }

        // Anything a day or older shows an absolute date rather than a relative one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Rounds seconds up to whole minutes before charging: 61 s at 5 per minute gives 2 minutes, so
     * 10. Non-positive seconds or rate returns 0.
     */
    public static long getMinuteCharge(int seconds, int minuteCharge) {
        if (seconds <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // 不足 1 分钟按 1 分钟计
        long minutes = (long) ((seconds + 59) / 60);
        return minutes * minuteCharge;
    }

    /**
     * 格式化数量、比例（数值）到 UI 友好文本（字符串形式）能力。
     */
    public String formatCommentCount(int count) {
        // Empty text for zero or negatives hides the count entirely; 1500 gives "1.5k" and 12345
        // gives "1.2w" (divided by 10,000).
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(
                    Locale.US,
                    "%.1fk",
                    count / 1000f
            );
        }
        return String.format(
                Locale.US,
                "%.1fw",
                count / 10000f
        );
    }

    /**
     * 格式化 发布时间 到 UI 友好文本（字符串形式）能力。
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Year is checked first, because DAY_OF_YEAR differences are only meaningful within one
        // year; Dec 31 seen on Jan 1 shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        int dayGap = now.get(Calendar.DAY_OF_YEAR)
                - target.get(Calendar.DAY_OF_YEAR);

        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }

        if (dayGap == 1) {
            return "yesterday";
        }

        // Any other gap, including earlier days of the same year, shows month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * 构建通知/消息所需业务内容与参数。
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so the 14-character limit counts the flattened
        // text; a 20-character message becomes 14 characters plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...";
        }
        return clean;
    }

    /**
     * 构建分享链接相关数据结构，供展示、跳转或分享复用。
     */
    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        // Picks "&" if the base already has a query string: "a?x=1" with user "7" gives
        // "a?x=1&code=7".
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + userId;
    }

    /**
     * 用于VIP 到期时间显示格式化。
     */
    public static String formatVipExpireDate(long timestamp) {
        // Non-positive timestamps produce empty text instead of an epoch date.
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(timestamp));
    }


    /**
     * 构建身形 info 相关业务内容。
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();

        if (height > 0) {
            info.append(height).append("cm");
        }

        if (weight > 0) {
            // The separator is added only when a height was written: (170, 60) gives "170cm /
            // 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
            if (info.length() > 0) {
                info.append(" / ");
            }
            info.append(weight).append("kg");
        }

        return info.toString();
    }

    /**
     * 用于角标文案显示格式化。
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+";
        }

        return String.valueOf(count);
    }

    /**
     * 用于财富值显示格式化。
     */
    public String formatWealthValue(long value) {
        if (value < 1_000) {
            // Negative values clamp to "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1_000_000) {
            return String.format(
                    Locale.US,
                    "%.1fk",
                    value / 1000.0
            );
        }

        return String.format(
                Locale.US,
                "%.1fm",
                value / 1_000_000.0
        );
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Month times 100 plus day packs month and day into one comparable int, since days never
        // reach 100; MONTH is zero-based, so March 5 becomes 205.
        int todayMd = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int birthMd = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);

        // One is subtracted when today's month and day are still before the birth month and day.
        if (todayMd < birthMd) {
            age = age - 1;
        }

        return Math.max(age, 0);
    }

    /**
     * 用于缩略图 URL 构建。
     */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }

        String split = url.contains("?") ? "&" : "?";
        // Appends the size parameter with "?" or "&" as needed; invalid input returns the url
        // unchanged, including null.
        return url + split + "imageView2/2/w/" + size;
    }

    /**
     * 资料完整度：头像 30 分，实名、证件各 20 分，照片每张 5 分（最多 6 张），上限 100。
     */
    public static int calculateProfileCompletion(
            String avatar,
            String realName,
            String idCard,
            int photoCount) {
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }

        if (realName != null && !realName.trim().isEmpty()) {
            score += 20;
        }

        if (idCard != null && !idCard.trim().isEmpty()) {
            score += 20;
        }

        // Photos add at most 30; for example avatar plus three photos scores 30 + 15 = 45.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 校验 手机号 是否满足业务规则。
     */
    public boolean checkMobileNumber(String number) {
        // matches() requires the whole string: 11 digits, starting with 1 and then 3–9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化距离 到 UI 友好文本（字符串形式）能力。
     */
    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }

        if (distanceMeter < 1000) {
            // Below 1 km the meters are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
            return (int) distanceMeter + "m";
        }

        return String.format(
                Locale.US,
                "%.1fkm",
                distanceMeter / 1000.0
        );
    }

    /**
     * 计算VIP 剩余天数所需业务结果。
     */
    public int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;

        if (diff <= 0) {
            return 0;
        }

        // Ceiling division by a day in ms: 1 ms left counts as 1 day, and exactly 86,400,000 ms is
        // still 1.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 算点赞数量变化能力。
     */
    public static int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            return oldCount + 1;
        }
        // Removing a praise never goes below 0, while adding one has no upper clamp.
        return Math.max(0, oldCount - 1);
    }

    /**
     * 用于礼物币成本计算。
     */
    private long getGiftCoinCost(int count, int coinPerGift) {
        int safeCount = Math.max(count, 0);
        int safeCoinPerGift = Math.max(coinPerGift, 1);
        // Negative counts become 0 and the per-gift price is at least 1; the cast to long comes
        // before multiplying, so the product is computed in 64 bits.
        return (long) safeCount * safeCoinPerGift;
    }

}
