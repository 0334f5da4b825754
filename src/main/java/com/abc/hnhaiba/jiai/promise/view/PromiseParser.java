/*
 * Extracts hashtags from text and formats chat and profile values: message previews, unread
 * badges, last-active labels, tag lists, zodiac signs, ages, expiry text, masked phones, call cost
 * and balance checks. The class keeps no fields and no method calls another, so calls are
 * independent. Some labels read the system clock at call time. parseHashTags is the only method
 * that returns an array, built from regex matches.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 21 characters is cut to 21 plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 21) {
            return content.substring(0, 21) + "...";
        }
        return content;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since last activity; a future time gives zero or less and shows "Online",
        // 90 minutes gives "Active 1 h ago".
        long minutes = (System.currentTimeMillis() - lastActiveTime)
                / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validCount++;
            // Keeps at most five non-blank trimmed tags, joined with " / ".
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < days[index]) {
            index = month - 1;
        } else {
            // From the month's days entry on, month % 12 picks the next sign, wrapping December to
            // index 0: March 25 gives "Aries", March 10 "Pisces".
            index = month % 12;
        }
        return signs[index];
    }

    public static boolean isGreetCooldownFinished(long lastTime,
                                                  int greetCount) {
        // Ten or more greetings block further ones; below that, at least 60 seconds must have
        // passed since lastTime.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60 * 1000L;
    }

    protected String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or less disables truncation; a cut name ends with "...".
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    private String getPrivateChatId(String targetUserId,
                                    String currentUserId) {
        if (targetUserId == null || currentUserId == null) {
            return "";
        }
        // Ordering by compareTo gives both users the same id, here joined by "_": "u2" and "u1"
        // give "u1_u2".
        return targetUserId.compareTo(currentUserId) < 0
                ? targetUserId + "_" + currentUserId
                : currentUserId + "_" + targetUserId;
    }

    protected long calculateCallCost(int durationSeconds,
                                     int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds any started minute up, so 61 seconds bill as 2 minutes, and the long
        // cast keeps the product from overflowing.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) costPerMinute;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only when expiry lies within the coming three days; already expired gives false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private int getAgeFromBirthday(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the age follows local dates.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            // One year is taken off when this year's month and day fall before the birth month and
            // day; negative ages, from future dates, clamp to 0.
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // The date is taken in the default time zone.
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal makes null input give "Unknown" instead of
        // throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isValidPhone(String phone) {
        // The whole string must be eleven digits, the first 1 and the second from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#", and a tag ends at the first character outside ASCII letters,
        // digits and underscore: "hi #fun #x_1!" gives ["fun", "x_1"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters; null and strings under seven characters
        // are returned as given.
        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        switch (messageType) {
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
            default:
                return "";
        }
    }

    private boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Widening to long before multiplying keeps price times quantity from overflowing int.
        return balance >= (long) giftPrice * quantity;
    }

    private boolean canLoadMore(int loadedCount, int total) {
        // A zero or negative total never allows loading more.
        return total > 0 && loadedCount < total;
    }

    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        // Same comparison as canAffordGift, with the product widened to long.
        return balance >= (long) price * quantity;
    }
}
