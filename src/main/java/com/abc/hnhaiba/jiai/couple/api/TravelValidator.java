/*
 * Stateless helpers that format prices, badges, charm values, times and image links for display,
 * and check verification codes, nicknames, recording lengths, gift affordability and numeric
 * strings. The class keeps no fields and no method calls another, so each can be used alone. The
 * time-based formatter reads the system clock on every call. Some pairs share one shape with
 * different limits, such as the three-minute and ten-minute gap checks.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    /**
     * Format a price in cents to display string.
     * 将价格（分）格式化为显示字符串
     * @param priceInCents 价格（分）
     * @return 价格显示字符串
     */
    public String formatPriceText(long priceInCents) {
        // Cents are divided as a double and printed to two decimals with a dot; whole amounts drop
        // ".00", so 1500 gives "15" while 1550 gives "15.50".
        double yuan = priceInCents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Build badge label for display.
     * 构建徽章标签用于显示
     * @param count 数量
     * @return 徽章标签
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+"; zero and negatives give an empty label.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Format charm value with appropriate unit suffix.
     * 格式化魅力值，带适当的单位后缀
     * @param charmValue 魅力值
     * @return 格式化后的魅力值字符串
     */
    public static String formatCharmValue(long charmValue) {
        // Below 1000 the value prints as an integer with negatives clamped to 0; below a million
        // it gets one decimal and "k" (1500 gives "1.5k"), and beyond that "m".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Validate a SMS verification code.
     * 验证短信验证码
     * @param code 验证码
     * @return 验证码是否有效
     */
    public boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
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
     * Format a timestamp to a relative time string.
     * 将时间戳格式化为相对时间字符串
     * @param timestamp 时间戳（毫秒）
     * @return 相对时间字符串
     */
    public String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now"; minutes and hours are
        // truncated, so 150 minutes prints "2 h ago".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        // Anything older than a day shows month, day and time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Check if there is more data to load based on current loaded count and total count.
     * 根据当前已加载数量和总数量检查是否有更多数据可加载
     * @param loadedCount 已加载数量
     * @param totalCount 总数量
     * @return 是否有更多数据可加载
     */
    public boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less means nothing more to load, whatever the loaded count.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Surrounding spaces are trimmed away, but inner spaces fail the pattern; the trimmed
        // length must be 1 to 16 and use only ASCII letters, digits and underscore.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Applies the same trimming, length and character rules as isValidNickname.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Clamped to 0..100: exp 50 in a 100..300 range gives a negative percent that becomes 0;
        // equal or inverted bounds report 100.
        long percent = (exp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // No previous time, zero or less, forces a divider; otherwise the gap must exceed three
        // minutes in either direction.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Same shape as shouldShowTimeDivider with a ten-minute threshold: 600000 ms apart gives
        // false, one millisecond more gives true.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    protected String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key the same in both directions: ("b","a")
        // and ("a","b") both give "a-b".
        return fromId.compareTo(toId) < 0 ? fromId + "-" + toId : toId + "-" + fromId;
    }

    public static boolean checkRecordDuration(long duration) {
        // Accepts 1 to 30 seconds inclusive, measured in milliseconds.
        return duration >= 1000 && duration <= 30_000;
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Widening price to long before multiplying keeps the product in long arithmetic; a
        // balance of 500 covers price 100 times 5 exactly.
        return balance >= (long) price * count;
    }

    private String resolveVipBadge(int vipLevel) {
        // Non-positive levels get no badge, levels 1 and 2 get fixed names, and higher levels
        // append the number, so 5 gives "SVIP5".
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

    public static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String content = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 17 characters is cut to 17 plus "...".
        if (content.length() > 17) {
            return content.substring(0, 17) + "...";
        }
        return content;
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Non-positive months return "0" before dividing; otherwise one decimal with a dot, so 7
        // over 2 gives "3.5".
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    public int parseSafeInt(String value) {
        // Null, blank and unparseable input, including numbers outside the int range, all return
        // 0, the same as a real zero.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields one tag without the "#", and
        // repeats are kept: "#a #b_1 #" gives ["a", "b_1"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The resize parameter is joined with "&" when the URL already has a query and "?"
        // otherwise; null, empty or a non-positive width return the url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }
}
