/*
 * Collects stand-alone helpers for moments, profiles and chat. They cover publish-time labels,
 * content, nickname and phone checks, and money, distance and body text. They also extract
 * hashtags, map closeness levels, check recall and VIP windows, and pick grid columns and paging
 * offsets. There are no fields; each method depends only on its arguments and, for time checks,
 * the current clock and default calendar, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {
    /**
     * Compares calendar fields in the default time zone rather than elapsed milliseconds.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year, past or future, shows the full date. A post from the last day
        // of the previous year therefore shows a date, not "yesterday".
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // This is the day-of-year difference within the same year. 0 shows the time of day, 1
        // shows "yesterday", and any other value, including negative values for future times,
        // shows month and day.
        int offset = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (offset == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (offset == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Empty text needs at least one image; otherwise the text is limited to 140 characters
        // after trimming.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 140;
    }

    public String formatCentToYuan(long cent) {
        // Formats two decimals and drops ".00", so 99 gives "0.99" and 100 gives "1".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String resolveSexLabel(String sex) {
        // The match ignores case, so "m" and "M" both give "Male". Null or any other value gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL gives an empty string, while a missing invite code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already contains "?", and otherwise starts a query with "?".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "inviteCode=" + inviteCode;
    }

    protected String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each "#" in order,
        // keeping repeats: "#a x #b #a" gives a, b, a.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected int resolveClosenessLevel(int intimacy) {
        // Counts how many ascending thresholds the value reaches: 65 gives 1, 66 gives 2, and 1314
        // or more gives 5.
        int[] grades = {10, 66, 290, 520, 1314};
        int result = 0;
        for (int i = 0; i < grades.length && intimacy >= grades[i]; i++) result++;
        return result;
    }

    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // The recall window is five minutes, inclusive. A future messageTime gives a negative
        // difference and so also passes.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height came first.
        // (170, 0) gives "170cm", (0, 60) gives "60kg" and (170, 60) gives "170cm | 60kg".
        if (height > 0) result.append(height).append("cm");
        if (weight > 0) {
            if (result.length() > 0) result.append(" | ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Allows 1 to 20 ASCII letters, digits or underscores after trimming.
        return value.length() >= 1 && value.length() <= 20 &&
                value.matches("[A-Za-z0-9_]+");
    }

    protected int getNextPageOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as zero before adding.
        int offset = Math.max(currentOffset, 0);
        int count = Math.max(loadedCount, 0);
        return offset + count;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The dialog window is the final 24 hours before expiry.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private String buildNotificationContent(String message) {
        if (message == null) return "";
        String value = message.replace("\n", " ").trim();
        // Keeps at most 28 characters plus "..." after flattening newlines and trimming.
        return value.length() > 28 ? value.substring(0, 28) + "..." : value;
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // Zero or negative counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use 2 columns, one or fewer use 1, and any other count uses 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentSize, int total) {
        // A non-positive total means there is no more data.
        if (total <= 0) return false;
        return currentSize < total;
    }
}
