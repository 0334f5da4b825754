/*
 * Turns raw profile and message data into display text: relative conversation times, post dates,
 * message type labels, tag lists, zodiac signs, VIP badges, body info, level progress and
 * large-number abbreviations. It also holds greeting-cooldown, recall-window, phone and balance
 * checks. Methods share no fields; each reads only its arguments and, for the time-based ones, the
 * current clock and default locale, so call order does not matter. Message labels, gender text and
 * body info each appear twice under different names with identical logic.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static String formatConversationTime(long messageTime) {
        // Buckets by elapsed time: under a minute "just now", under an hour whole minutes, under a
        // day whole hours, otherwise the date. Example: 90 minutes gives 5,400,000 / 3,600,000 =
        // 1, so "1 h ago". A future time gives a negative diff and shows "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
        }
    }
    public String getMessageTypeLabel(int type) {
        // Maps type codes 1 to 5 to bracketed placeholders. Any other code yields an empty string,
        // so no label appears.
        switch (type) {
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
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Recall is allowed for three minutes after sending. Non-positive times never qualify.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int displayCount = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, so the four shown tags can come
            // from later positions. Example: {" a ", null, "b", "", "c", "d", "e"} gives "a, b, c,
            // d".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                tagText.append(", ");
            }
            tagText.append(tag.trim());
            displayCount++;
            if (displayCount >= 4) {
                break;
            }
        }
        return tagText.toString();
    }
    protected String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] zodiacArray = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of its month on which the next sign starts. The array is aligned
        // with zodiacArray, so index month-1 names the sign in effect before that day.
        int[] zodiacDayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // On or after the boundary day the next sign begins
        if (birthDay >= zodiacDayBoundary[index]) {
            index++;
        }
        // Only December can push the index to 12, and the modulo wraps it back to Capricorn.
        // Example: month 3 day 25 starts at index 2, and 25 ≥ 21 moves it to 3, "Aries". Month 12
        // day 25 becomes 12 % 12 = 0. The day itself is not range checked.
        return zodiacArray[index % zodiacArray.length];
    }
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 keep the SVIP prefix with the number appended, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        // Non-positive values are left out, and the comma goes in only when both parts are
        // present: (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(", ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }
    private String getPostTimeText(long postTime) {
        Calendar currentTime = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        if (currentTime.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        // The DAY_OF_YEAR difference is only used within one calendar year: 0 means today's clock
        // time, 1 means "yesterday", and anything else means month and day.
        int dayDiff = currentTime.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }
    private String formatHeightWeight(int height, int weight) {
        StringBuilder text = new StringBuilder();
        if (height > 0) {
            text.append(height).append("cm");
        }
        if (weight > 0) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(weight).append("kg");
        }
        return text.toString();
    }
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id matches either by the "sys_" prefix or by exact equality with one fixed
        // identifier.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span would divide by zero, so full progress is reported instead.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Gives the percentage through the current level, clamped to 0–100: exp 150 between 100
        // and 300 gives 50 × 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100,
                (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)
        ));
    }
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // At most ten greetings per day, and then a 30-second gap since the last one is also
        // required.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }
    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }
    public String resolveMessageDigest(int contentType) {
        switch (contentType) {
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
    public String formatCharmValue(long value) {
        // Uses the same tiers as the wealth formatters: negatives show "0", 1500 shows "1.5k" and
        // 2,340,000 shows "2.3m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }
    public boolean checkMobileNumber(String phoneNum) {
        if (phoneNum == null) {
            return false;
        }
        return phoneNum.matches("1[3-9]\\d{9}");
    }
    protected String trimMessagePreview(String rawMsg) {
        if (rawMsg == null) {
            return "";
        }
        rawMsg = rawMsg.replace("\n", " ").trim();
        // Cuts to 12 characters before "...", shorter than the 17 used in TraceController.
        return rawMsg.length() > 12 ? rawMsg.substring(0, 12) + "..." : rawMsg;
    }
    public static boolean canAffordGift(long userBalance, int itemPrice, int buyCount) {
        // Long multiplication keeps price times count from overflowing int.
        return userBalance >= (long) itemPrice * buyCount;
    }
}
