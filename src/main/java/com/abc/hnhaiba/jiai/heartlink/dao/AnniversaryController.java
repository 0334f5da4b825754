/*
 * Formats chat and moment times, online status, counts and tag lists for display. It also checks
 * moment content and SMS codes, and computes per-minute charges, zodiac signs, chat ids and URLs
 * with one extra parameter. The methods keep no state and never call each other. Each reads only
 * its arguments and, where time matters, the current clock and the default locale and time zone.
 * Because of that clock, the same input can render differently on a later call.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    private static String getChatTimeLabel(long timestamp) {
        // A future timestamp reads "just now"; from one day on, only the "yyyy-MM-dd" date is
        // shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty; blank text passes only with at least one image, and non-blank text
        // passes up to 200 trimmed characters, whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes, so 60 s bills 1 minute and
        // 61 s bills 2; the long cast makes the multiplication 64-bit.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off while this year's month and day are still before the birth month and
        // day, and future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#"; only ASCII word characters after it are captured, in order of
        // appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time strictly before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Floors to whole minutes: under 3 minutes, including future times, reads "Online"; from
        // 24 hours on it reads "Offline" with no count.
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(timestamp);
        // Years are compared first, so something posted on the last day of one year and viewed on
        // the first day of the next shows a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Within the same year, a gap of 0 shows the time, a gap of 1 shows "yesterday", and any
        // other gap, including a negative one for future times, shows "MM-dd".
        int dayOfYearGap = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayOfYearGap == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    private String resolveMessageDigest(int type) {
        // Only types 1 to 5 have a placeholder; any other value gives an empty string.
        if (type == 1) {
            return "[Image]";
        } else if (type == 2) {
            return "[Voice]";
        } else if (type == 3) {
            return "[Video]";
        } else if (type == 4) {
            return "[Gift]";
        } else if (type == 5) {
            return "[Call]";
        } else {
            return "";
        }
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using up a slot, and the loop stops after
            // four, so {" a ", null, "", "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps the sign at index month - 1, and otherwise takes
        // the next one: month 3, day 25 meets cutoff 21 and gives index 3, "Aries". The % 12 wraps
        // late December to "Capricorn".
        int sign = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[sign % 12];
    }

    protected String getPrivateChatId(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) {
            return "";
        }
        // Lexicographic ordering with "_" makes the id the same for either sender and receiver
        // order.
        return senderId.compareTo(receiverId) < 0
                ? senderId + "_" + receiverId
                : receiverId + "_" + senderId;
    }

    private boolean checkSmsCode(String code) {
        // The code must be exactly six characters that Character.isDigit accepts.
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

    private static String formatLikeCount(int count) {
        // Non-positive counts show "0"; 1500 gives "1.5k".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // Cuts at 29 characters plus "..." after newlines become spaces.
        if (normalized.length() > 29) {
            return normalized.substring(0, 29) + "...";
        }
        return normalized;
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds "code=" with "&" or "?" depending on whether the base already has a query; a null
        // or empty base gives an empty string.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }
}
