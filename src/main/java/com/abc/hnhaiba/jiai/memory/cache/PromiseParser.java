/*
 * Formats profile, message and feed data for display and runs simple checks on input and timing.
 * Every method is self-contained and reads only its arguments, the system clock or the default
 * locale and time zone. No method uses shared fields, so no call order matters. Invalid input
 * mostly gives "", "Unknown", 0 or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {
    public String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Adds a resize parameter carrying the target width. A null or empty URL, or a width of
        // zero or less, returns the input unchanged, and "&" is used when the URL already has a
        // "?".
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means there is nothing more to load, even when currentCount is
        // lower.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The year check comes first, so a timestamp from last year always prints the full date,
        // even from yesterday across New Year.
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // Only the previous day of the same year gives "yesterday". Future days in this year give
        // a negative difference and print "MM-dd".
        if (nowDay - targetDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after "#", so "#hi #a_b1!" gives ["hi",
        // "a_b1"], and a tag ends at the first other character. The pattern is compiled again on
        // every call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase on the literal returns false for null, so a null gender falls through
        // to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts of 1000 and above show "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static String formatFansCount(int fans) {
        // Zero or less gives an empty string, and 1234 rounds to "1.2k".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public static String formatWealthValue(long coins) {
        // Negative coins print "0", and 999,999 rounds to "1000.0k" because it is still below the
        // million cutoff.
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000_000) return String.format(Locale.US, "%.1fk", coins / 1000.0);
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year until the birthday is reached. A birthday in the future
        // clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 1000 to 15000 ms, both bounds inclusive.
        return durationMs >= 1000L && durationMs <= 15000L;
    }

    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The " / " separator is written only after a height, so (170, 0) gives "170cm", (0,
            // 60) gives "60kg" and (170, 60) gives "170cm / 60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns off the cut. Otherwise the result is maxLength
        // characters plus "...", which makes it three longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        // Anything longer than 16 characters is cut to 16 plus "...".
        String content = rawContent.replace("\n", " ").trim();
        return content.length() > 16 ? content.substring(0, 16) + "..." : content;
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff, so it also shows "just now".
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            // Minutes and hours are floored, so 90 minutes gives "1 h ago". From 24 hours on, the
            // full date is shown.
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Under 5 minutes is online. 125 minutes gives "Active 2 h ago", and 1440 minutes or more
        // gives "Offline". A future time gives a negative value and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    public boolean isValidPhone(String phone) {
        // matches requires the whole string to fit: 11 digits, starting with 1, with a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // Exactly 120,000 ms still allows the recall, but a sendTime of zero or less never does.
        return now - sendTime <= 120_000L; // 2分钟内允许撤回
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 24 hours away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }
}
