/*
 * Shortens counts, times, links and message text for display and checks a few user inputs. No
 * fields are shared and no method calls another, so each can be used alone in any order.
 * Time-based text reads System.currentTimeMillis and formats dates with the default locale and
 * time zone, so results depend on the device clock and settings.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示文案格式化与简单校验的工具方法。
 */
public class AnniversaryValidator {

    private static String formatLikeCount(int count) {
        // Below 1000 the number is shown as is; 1234 becomes 1.2k and 25000 becomes 2.5w, and
        // Locale.US forces a dot as the decimal separator.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // The thresholds are one minute, one hour and one day in ms; 90000 ms ago shows 1 min ago,
        // and anything a day or older switches to a calendar date.
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static boolean isSystemConversation(String conversationId) {
        // Matches the official_ prefix or one fixed id; null is false.
        return conversationId != null && (conversationId.startsWith("official_") || "10000".equals(conversationId));
    }

    private static boolean shouldShowTimeDivider(long preTime, long curTime) {
        // A non-positive previous time means there is no earlier message, so the divider shows;
        // otherwise the gap must be strictly over 10 minutes in either direction.
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(curTime - preTime) > 10 * 60 * 1000;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String appendImageResizeParam(String imageUrl, int maxSize) {
        if (imageUrl == null || imageUrl.isEmpty() || maxSize <= 0) {
            return imageUrl;
        }
        // Uses & when the url already carries a query, so the resize parameter does not open a
        // second query string.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + maxSize;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Whitespace is trimmed first; then 2 to 20 characters drawn only from letters, digits and
        // underscore must remain, and matches tests the whole string.
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    protected String buildShareLink(String url, String userId) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        // Without a user id the link comes back unchanged; the id is appended as-is.
        if (userId == null || userId.isEmpty()) {
            return url;
        }
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "from=" + userId;
    }

    private static boolean needShowMessageTime(long preTime, long curTime) {
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(curTime - preTime) > 10 * 60 * 1000;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 16-character cut applies to one line of
        // text; longer text keeps its first 16 characters plus an ellipsis.
        String clean = content.replace("\n", " ").trim();
        int maxLen = 16;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        // True only while the expiry is still ahead and at most three days away; an expired time
        // gives a negative remain and false.
        return remain > 0 && remain <= threeDays;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes, so 61 s bills 2 minutes, and the long cast computes
        // minutes times price in 64 bits.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMin;
    }

    public static String[] extractTopicTags(String content) {
        // Null or empty content yields an empty array, not null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        int maxLen = 25;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    public String getPraiseText(int praiseCount) {
        // Zero and negatives give an empty string here, where the like and visitor formatters give
        // "0".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0"; otherwise the float average is shown with one decimal,
        // so 10 over 3 gives 3.3.
        if (months <= 0) {
            return "0";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
