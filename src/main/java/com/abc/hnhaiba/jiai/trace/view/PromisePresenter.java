/*
 * Stateless helpers that turn counts, timestamps, URLs and raw input into short display strings or
 * pass/fail checks for list, chat, profile and posting screens. The class has no fields, so each
 * method depends only on its arguments, except the time labels, which also read the system clock
 * and the default time zone. Number formats pass Locale.US, so the decimal point is always a dot,
 * while date patterns use the device locale. Empty, null or non-positive input is mapped to an
 * empty string, zero or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /**
     * 评论角标格式化, 把[1200]变成 [1.2k].
     */
    public String formatCommentCount(int count) {
        // Zero and negative counts give an empty string, so no badge is drawn.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Shows one decimal of thousands, e.g. 1200 becomes 1.2f and prints "1.2k"; from 10000
            // the unit switches to ten-thousands, so 15000 prints "1.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 昵称合规校验(1-12字符, 仅字母/数字/下划线).
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        // Length is measured after trimming, so " abc " passes while a blank string fails the 1 to
        // 12 range.
        String trimmed = nickname.trim();

        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }

        // matches() must cover the whole string, so a single inner space or non-ASCII letter
        // fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 头像拼缩略参数(例如{thumb=200}).
     */
    private String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width return the input unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // Uses "&" when a query string already exists, e.g. "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * 未读消息红点数字, 大于99 显示[99+].
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }

        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 每月平均值(总数/月数).
     */
    public String getAveragePerMonth(int total, int months) {
        // A zero or negative month count returns "0" without decimals and avoids dividing by zero.
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, e.g. 10 over 3 prints "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 亲密度经验 -> 等级映射(0-5级).
     */
    public int getIntimacyLevel(int exp) {
        int[] thresholds = {10, 79, 209, 520, 1314};
        int level = 0;

        // Thresholds ascend, so the loop counts how many are reached and stops at the first miss:
        // exp 300 passes three, fails the fourth and gives level 3.
        for (int threshold : thresholds) {
            if (exp >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 礼物接口 API返回giftCount字符串转Int, 容错默认为0.
     */
    public int parseGiftCount(String giftCountStr) {
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 0;
        }

        try {
            // Trimming lets " 12 " parse; text like "12a" or a value beyond int range throws and
            // falls back to 0.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 访客数量格式化.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }

        // 999 prints as is, and 1000 switches to the scaled form "1.0k".
        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 用户邀请链接分享(拼接邀请码参数).
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        // A missing invite code returns the base URL untouched.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // "s?a=1" with code "X" gives "s?a=1&code=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 聊天列表最后一条消息预览裁剪(限制字符数, 防止撑爆UI).
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines are flattened before trimming and measuring, so a multi-line message previews
        // as one line.
        content = content.replace("\n", " ").trim();
        int maxLen = 26;

        // A 30-character text keeps its first 26 characters plus "...", 29 in all.
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...";
        }
        return content;
    }

    /**
     * 通话费用计算(按分钟, 不足1分钟按1分钟算).
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Adding 59 before integer division rounds up to whole minutes: 61 seconds gives 2, 60
        // gives 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 礼物魅力值展示格式化(1000转1k).
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values print "0" through Math.max.
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < 1000000) {
            // 1500 prints "1.5k" and 2500000 prints "2.5m".
            return String.format(Locale.US, "%.1fk", charm / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0d);
    }

    /**
     * 生日 -> 星座计算.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // signs[m-1] is the sign early in month m; on or after the boundary day the index moves to
        // m, e.g. March 25 gives index 3, Aries.
        int idx = month - 1;

        // 到达分界日后进入下一个星座
        if (day >= boundaryDay[idx]) {
            idx = month;
        }
        // December 25 reaches index 12, which the modulo wraps to 0, Capricorn.
        return signs[idx % 12];
    }

    /**
     * 动态内容合法性校验.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text;

        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }

        if (text.isEmpty()) {
            // Blank text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-blank text may have up to 300 characters after trimming, whatever the image count.
        return text.length() <= 300;
    }

    /**
     * 聊天列表/消息卡片 友好时间展示.
     */
    private static String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative difference and reads "just now".
        long delta = System.currentTimeMillis() - timestamp;

        if (delta < 60000) {
            return "just now";
        }

        if (delta < 3600000) {
            // Integer division truncates, so 150000 ms shows "2 min ago".
            return delta / 60000 + " min ago";
        }

        if (delta < 86400000) {
            return delta / 3600000 + " h ago";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 付费礼物 优惠价计算.
     */
    private static int calculateDiscountPrice(int originPrice, int discountRatio) {
        // The ratio is clamped to 0..100, so 150 acts as 100 and -5 as 0.
        int safeRatio = Math.max(0, Math.min(100, discountRatio));
        // Multiplying before dividing keeps precision: 199 at 85 gives 16915 / 100 = 169.
        return originPrice * safeRatio / 100;
    }

    /**
     * 动态发布列表时间.
     */
    public String getPostTimeText(long timestamp) {

        Calendar nowCal = Calendar.getInstance();

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        int year = nowCal.get(Calendar.YEAR);
        int targetYear = targetCal.get(Calendar.YEAR);

        if (year != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(targetCal.getTime());
        }

        // Within one year, a later date gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(targetCal.getTime());
        }

        // Across New Year the year check fires first, so a time on 31 December viewed on 1 January
        // shows the full date.
        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd",
                Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * Case-insensitive match on "M" or "F"; null or any other code gives "Unknown".
     */
    private String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 朋友圈/动态九宫格 图片自适应.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        // Two and four images use two columns; three, and five or more, use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 分页加载判断(数量未达到阈值时返回true).
     */
    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // A non-positive total means nothing more to load, whatever loadedCount is.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
