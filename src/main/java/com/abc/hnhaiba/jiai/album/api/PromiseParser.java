/*
 * Helpers for chat lists and profiles: badge and time labels, order-independent conversation keys,
 * trimmed previews, age and sign from birth data, and small cost, level and limit rules. The class
 * holds no fields and its methods do not call each other, so any of them can be used on its own.
 * The time checks read System.currentTimeMillis() on each call. Dates are formatted with the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PromiseParser {
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatUnreadCount(int unreadCount) {
        // Zero or less hides the badge by returning an empty string, and anything above 999 is
        // capped at "999+".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public String formatConversationTime(long timeMs) {
        long now = System.currentTimeMillis();
        long diff = now - timeMs;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Anything older than a day shows month, day and time without the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timeMs));
        }
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. A cut adds "...", so the result can be up
        // to maxLength + 3 characters long: "Alexander" with 4 gives "Alex...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());

            count++;
            // The loop stops once 5 tags have been kept. For example, {" a ", " ", "b"} gives "a,
            // b".
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // The compareTo ordering makes the key the same for either argument order, and a null id
        // gives "".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 31 characters keeps its first 31 and gets "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 31) {
            return cleaned.substring(0, 31) + "...";
        }
        return cleaned;
    }

    private int getAgeFromBirthday(long birthday) {
        // A birthday of zero or less is treated as unset and gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();

        // The age starts as the difference in years. One is subtracted if this year's birthday has
        // not arrived yet, comparing the month first and then the day: someone born in August and
        // checked in July is one year younger than the year difference. A future birthday gives a
        // negative value, which is clamped to 0.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        // signs[i] is the sign that covers the early part of month i + 1, so January starts at
        // Capricorn. boundaryDays[i] is the first day of that month that belongs to the next sign.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // A day on or after the month's boundary moves to the next sign. Month 3, day 25 gives
        // index 3, "Aries"; day 10 stays at index 2, "Pisces". In December from the boundary on,
        // index 12 wraps through % 12 to "Capricorn".
        if (birthDay >= boundaryDays[index]) {
            index = birthMonth;
        }
        return signs[index % 12];
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is 120 seconds, inclusive. A future sendTime gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 120 * 1000L;
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes: 61 s gives (61 + 59) / 60 = 2 minutes, billed as 2 ×
        // pricePerMinute.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] demarcation = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // This uses the same table and boundary rule as resolveZodiacSign. Month 12, day 22 moves
        // to index 12, which wraps to "Capricorn".
        if (day >= demarcation[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public static int getIntimacyLevel(int score) {
        // The level counts how many thresholds in a row the score reaches. A score of 300 passes
        // 10, 66 and 217 and stops at 520, giving level 3. A score below 10 gives 0, and 1314 or
        // more gives 5.
        int[] levelValues = {10, 66, 217, 520, 1314};
        int level = 0;
        for (int threshold : levelValues) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Sending is refused after 10 greetings today. Otherwise at least 10 seconds must have
        // passed since the last one, and a lastSendTime of 0 passes that check.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    private static String buildShareLink(String baseUrl, String inviterCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviterCode == null || inviterCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the URL already has a query, so the code is added as one more
        // parameter. The code is appended as given, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviterCode;
    }

    public static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Years are compared first because DAY_OF_YEAR is only comparable within one year. A later
        // timestamp in the same year gives a negative dayDiff and shows as MM-dd.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean canAffordGift(long accountBalance, int giftPrice, int quantity) {
        // The product is taken in long, so a large price × quantity cannot overflow int.
        return accountBalance >= (long) giftPrice * (long) quantity;
    }

    private static boolean checkRecordDuration(long recordMs) {
        // Accepts recordings from 2 to 15 seconds, inclusive.
        return recordMs >= 2000 && recordMs <= 15000;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // A total of 0 or less ends paging whatever currentSize is.
        return totalCount > 0 && currentSize < totalCount;
    }
}
