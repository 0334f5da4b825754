/*
 * Provides stateless helpers for links, status and profile text, prices and validation: image
 * resize and share query parameters, relative online and conversation labels, tag joining,
 * notification previews, VIP price, expiry text and checks, nickname and phone checks, paging,
 * averages and body info. The class has no fields and no method calls another. Methods that read
 * the clock or default time zone give different results over time.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 追踪控制器
 */
public class TraceController {

    public static String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or a non-positive width returns the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when a query already exists, so "a.jpg?v=1" with 300 gives
        // "a.jpg?v=1&x-oss-process=image/resize,w_300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatConversationTime(long timestamp) {
        // A future timestamp shows "just now". Older than a day shows the date in the default time
        // zone.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String joinProfileTags(String[] tags) {
        // Skips null and blank tags, trims the rest and joins at most three with " / ". For
        // example, ["a", "", "b", "c", "d"] gives "a / b / c".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Past 23 chars it keeps 23 plus "...".
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() <= 23) {
            return cleanContent;
        }
        return cleanContent.substring(0, 23) + "...";
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        // Elapsed minutes are truncated. Under 10 counts as online, under an hour shows minutes,
        // and under a day whole hours, so 125 min shows "Active 2 h ago". A future time gives
        // negative minutes and shows "Online".
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (minutesAgo < 10) {
            return "Online";
        }
        if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 24 * 60) {
            return "Active " + (minutesAgo / 60) + " h ago";
        }
        return "Offline";
    }

    public String buildShareLink(String baseUrl, String channel) {
        // A missing base gives an empty string, while a missing channel returns the base
        // unchanged. The channel is added as is, with no encoding, so it must already be URL-safe.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }
        // A channel is appended only when there is a base URL, joined with "&" if the URL
        // already has a "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + channel;
    }

    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // Clamps the percent to 0..100 and keeps that share, truncated: 3000 at 80 gives 2400.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    public static boolean isOfficialAccount(String friendId) {
        if (friendId == null || friendId.isEmpty()) {
            return false;
        }
        // An id starting with "system_" or exactly "10000" counts as official; null or empty never
        // does.
        return friendId.startsWith("system_") || "10000".equals(friendId);
    }

    public static String getMemberExpireText(long memberExpireTime) {
        // A non-positive time gives an empty string; otherwise the date is in the default time
        // zone.
        if (memberExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trims first, then needs 1 to 20 ASCII letters, digits or underscores. The "+" already
        // rules out empty, so only the upper length bound has an effect.
        String trim = nickname.trim();
        return trim.length() >= 1 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to whole minutes: 90 s at 4 per minute gives 2 * 4 = 8.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, and expiry equal to now is still active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatPriceText(long cent) {
        // Never ends in ".00": 100 gives "1" and 105 gives "1.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public boolean checkMobileNumber(String phone) {
        // Needs the whole string to match: 1, then 3 to 9, then nine digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 按照“#标签”规则用正则抽取话题标签 */
    protected String[] extractTopicTags(String content) {
        // Empty input gives an empty array. Tags lose the '#' and keep their order and repeats.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String calculateMonthlyAverage(int total, int monthCount) {
        // A non-positive month count gives "0". Otherwise it uses float division with one decimal,
        // so 10 over 3 months gives "3.3".
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /** 格式为“{height}cm | {weight}kg”，缺项省略 */
    private String buildBodyInfo(int height, int weight) {
        // The " | " goes in only after a height, so (0, 60) gives "60kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The product is taken in long, so it cannot overflow int.
        return balance >= (long) price * count;
    }

    protected boolean hasMoreData(int fetchedSize, int pageSize) {
        // Returns true only when a full page came back and the page size is positive.
        return pageSize > 0 && fetchedSize >= pageSize;
    }
    
}
