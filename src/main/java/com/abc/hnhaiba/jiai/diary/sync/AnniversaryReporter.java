/*
 * Turns raw values into display text and checks a few limits: levels, hashtags, message-type
 * labels, unread and badge counts, thumbnail URLs, masked phone numbers, tags, fan and wealth
 * amounts, relative chat times, VIP dialogs and remaining days, content length, recall windows,
 * discounts and balances. The class holds no fields and no method calls another, so calls may come
 * in any order. The time-based methods read System.currentTimeMillis on each call, so their
 * results change as time passes.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {

    /**
     * Null, blank or non-numeric input falls back to level 1; surrounding spaces are trimmed
     * before parsing.
     */
    protected int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each "#", without the "#": "#a
        // #b-c" gives ["a","b"]. The pattern is compiled on each call, and empty input gives an
        // empty array rather than null.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives empty text.
        switch (msgType) {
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
        }
        return "";
    }

    /**
     * 格式化未读数展示
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts up to 999 are shown as they are; anything larger collapses to "999+".
        if (count <= 999) {
            return String.valueOf(count);
        }
        return "999+";
    }

    /**
     * 构建缩略图参数
     */
    public static String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        // Adds the resize query with "?" or "&", depending on whether the URL already holds a "?".
        // Null, empty URLs or a non-positive width are returned unchanged.
        return rawUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算手机号脱敏展示
     */
    private static String formatDisplayPhone(String phone) {
        // Null input or fewer than 7 characters is returned as given. Otherwise the first 3 and
        // last 4 characters are kept, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判定用户是否为官方账号
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Checks the "system_" prefix or exactly "10001"; AnniversaryController checks "sys_"
        // instead.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 组装分段标签展示
     */
    public static String joinProfileTags(String[] tags) {
        // Blank or null tags are skipped. The rest are trimmed and joined with " / ", and the loop
        // stops at 5.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int published = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (published > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            published++;
            if (published >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断是否需要续费提示窗
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        // True only while the expiry is still ahead and at most 86,400,000 ms away, a value that
        // fits in int; a past expiry gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * Zero or negative counts give "0"; 1500 gives "1.5k" and 23,000 gives "2.3w".
     */
    public String formatFansCount(int fansCount) {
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

    /**
     * 计算聊天相对时间描述
     */
    public String getChatTimeLabel(long timestamp) {
        // Whole units are truncated: 90 s gives "1 min ago" and 3.5 h gives "3 h ago". From 24 h
        // on, the date is shown in the default time zone, and a future timestamp gives "just now".
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * A non-positive maxLen turns truncation off; null gives "".
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public static int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long leftMillis = expireTime - now;
        if (leftMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1 and 86,400,001 ms gives 2.
        long dayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((leftMillis + dayMillis - 1) / dayMillis);
    }

    /**
     * 计算财富展示文本
     */
    private String formatWealthValue(long amountCents) {
        // Negative amounts show "0" and below 1000 the raw value is shown. Rounding to one decimal
        // means 1500 gives "1.5k", 2,500,000 gives "2.5m", and 999,999 gives "1000.0k".
        if (amountCents < 1000) {
            return String.valueOf(Math.max(amountCents, 0));
        }
        if (amountCents < 1_000_000) {
            double value = amountCents / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = amountCents / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", value);
    }

    /**
     * 校验动态内容长度是否合法
     */
    public static boolean isMomentContentValid(String content, int maxLength) {
        // Null is treated as empty. Empty text is accepted whenever maxLength is positive;
        // otherwise the trimmed length must not exceed maxLength.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return maxLength > 0;
        }
        return text.length() <= maxLength;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps at 99, showing "99+" beyond it, unlike formatUnreadCount, which caps at 999.
        if (count <= 99) {
            return String.valueOf(count);
        }
        return "99+";
    }

    /**
     * The float cast keeps the fraction, as 10 over 4 gives "2.5"; non-positive months give "0".
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 判断是否在撤回时间范围内
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window here is 5 minutes inclusive (300,000 ms), against 2 minutes in
        // AnniversaryController; non-positive send times are rejected.
        return diff <= 5 * 60 * 1000;
    }

    /**
     * 计算礼物折后价格
     */
    private static int calculateDiscountPrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percentage is clamped to 0–100 and integer division truncates, so 99 at 50 gives 49.
        return basePrice * safeDiscount / 100;
    }

    /**
     * 判断余额是否足够
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened to long before multiplying, so price times count cannot overflow
        // int.
        return balance >= (long) price * count;
    }

}
