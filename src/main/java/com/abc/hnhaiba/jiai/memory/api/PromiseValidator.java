/*
 * Display formatting and input validation for profile, chat and VIP screens: counts, money, ages,
 * tags, nicknames, verification codes and image URLs. The class holds no state, so its methods are
 * independent and can be called in any order. Clock-based methods such as the cooldown,
 * remaining-day and chat-time helpers read the current time on each call. Date output uses the
 * default locale and time zone, while numeric output is fixed to Locale.US.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further greeting no matter how long ago the last one was.
        // Below that, 10 seconds must have passed since lastGreetTime.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10L * 1000;
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0". From 1000 the value is scaled with one decimal: 1500
            // gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private String formatCentToYuan(long cent) {
        // 1500 cents gives "15", and 1550 keeps its decimals as "15.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less disables truncation. Otherwise the cut is by char count and
        // "..." is added: ("abcdef", 3) gives "abc...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        // At 10000 and above the count is shown in ten-thousands, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Rounds any part-day up to a full day, so 1 ms left gives 1 and exactly 24 h gives 1.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * Age is the year difference, minus one while today's month and day are still before the birth
     * month and day. Non-positive timestamps and future dates give 0.
     */
    public int getAgeFromBirthday(long birthday) {
        // Fields come from the default Calendar and so depend on the default time zone.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // The check runs after appending, so at most five tags are joined: seven valid tags
            // give "a / b / c / d / e".
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only with images. Any other text may be up to 300
        // characters here.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    private static String resolveSexLabel(String sex) {
        // Gives the same mapping as getGenderText, and null maps to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only ASCII letters, digits and '_' after '#' form a tag, and the '#' itself is not
        // included: "#a_1 hi #b-c" gives ["a_1", "b"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static String getMemberExpireText(long vipExpireAt) {
        if (vipExpireAt <= 0) {
            return "";
        }
        // A new SimpleDateFormat per call means no formatter instance is shared between callers.
        // The date uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipExpireAt));
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly four characters that all pass Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The rule is the trimmed length 2–16 of ASCII letters, digits and '_'. Inner spaces fail.
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and so reads "just now". Minutes and hours are
        // truncated: 119 minutes gives "1 h ago". From 24 h on, a month-day time is shown.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 27 chars is cut to 27 plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...";
        }
        return normalized;
    }

    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            // When no width applies, the input is returned as is, including null.
            return imageUrl;
        }
        // The join uses '&' when a query already exists: ("a.jpg", 200) gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    private static boolean canAffordGift(long currentCoin, int giftPrice, int giftCount) {
        // The cast makes the product a long before the comparison.
        return currentCoin >= ((long) giftPrice * giftCount);
    }

    public int calculateGridColumns(int photoCount) {
        // One column for zero or one photo, two for exactly 2 or 4 (a 2x2 grid for four), and
        // three for any other count.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }
}
