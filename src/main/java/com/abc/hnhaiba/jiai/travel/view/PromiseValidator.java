/*
 * Formats dates, counts, labels and ages, and answers yes/no questions about conversations,
 * membership, messages and recordings for view code. The class holds no fields and no method calls
 * another. Several methods read the system clock or a fresh Calendar, so their results depend on
 * when they run and on the default time zone and locale. Null, empty or non-positive input mostly
 * yields an empty string, zero, false or a neutral label rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Creates a new formatter on each call, using the default locale and time zone. A time of
        // zero or less shows nothing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        // A nickname is worth 30 here, so the full score reaches 100 at most.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the word after each # made only of ASCII letters, digits and underscores, in
        // order and with repeats kept: "#trip and #day_2!" gives ["trip", "day_2"]. A lone #, or
        // one followed by another character, adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            // 1500 gives "1.5k". From 10000 the value is divided by 10000 instead, so 23000 gives
            // "2.3w". Locale.US keeps the dot as the decimal mark.
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    protected String resolveSexLabel(String sex) {
        // The comparison is case-insensitive and is called on the literal, so null falls through
        // to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one by its "system_" prefix or by the exact id "8888".
        return conversationId.startsWith("system_") ||
                "8888".equals(conversationId);
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive time means no membership and counts as expired; a time equal to now is
        // not yet expired.
        if (vipExpireTime <= 0L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, then text over 12 characters is cut to 12 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder detail = new StringBuilder();
        // Each part appears only when it is positive, and " | " appears only when both do: (170,
        // 60) gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        if (height > 0) detail.append(height).append("cm");
        if (weight > 0) {
            if (detail.length() > 0) detail.append(" | ");
            detail.append(weight).append("kg");
        }
        return detail.toString();
    }

    private String formatMomentPublishTime(long momentTimestamp) {
        Calendar today = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentTimestamp);
        int currentYear = today.get(Calendar.YEAR);
        int currentDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int momentYear = momentCal.get(Calendar.YEAR);
        int momentDayOfYear = momentCal.get(Calendar.DAY_OF_YEAR);
        // A moment from another year shows the full date. This includes a moment on the last day
        // of one year seen on the first day of the next, which never reaches "yesterday".
        if (currentYear != momentYear) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(momentCal.getTime());
        }
        // Within the same year, 0 days back shows the time, 1 day back shows "yesterday", and any
        // other difference, including a future day, shows month and day.
        int dayDiff = currentDayOfYear - momentDayOfYear;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(momentCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(momentCal.getTime());
        }
    }

    private static int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        long span = levelEnd - levelStart;
        long gained = currentExp - levelStart;
        // Example: 150 exp in a level from 100 to 300 gives 50 * 100 / 200 = 25. Values below the
        // start clamp to 0 and values past the end clamp to 100.
        return (int) Math.max(0L, Math.min(100L, gained * 100L / span));
    }

    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The smaller id by compareTo comes first, so ("b","a") gives "a:b", and equal ids give
        // "a:a".
        String smaller = userA.compareTo(userB) < 0 ? userA : userB;
        String bigger = userA.compareTo(userB) < 0 ? userB : userA;
        return smaller + ":" + bigger;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Subtracts the birth year from the current year, then takes one off when this year's
        // birthday is still later in the month or year.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // Below 1,000,000 the value shows in thousands, so 1500 gives "1.5k". From there it shows
        // in millions, so 2,500,000 gives "2.5m". Negative values show as "0".
        if (charmValue < 10000 * 100) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / (1000.0 * 1000.0));
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    public String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) return "0";
        // Float division keeps the fraction: 25 over 2 months gives "12.5". Zero or negative
        // months give "0".
        float avg = (float) totalCount / activeMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindow = 2 * 60 * 1000L;
        // Recall is allowed up to and including 2 minutes after sending. A send time in the future
        // gives a negative gap and also passes.
        return now - sendTime <= recallWindow;
    }

    protected String getChatTimeLabel(long msgTimestamp) {
        // The time since the message picks the unit, rounded down: 90 s gives "1 min ago", 150 min
        // gives "2 h ago", and 24 h or more shows month, day and time. A future timestamp gives a
        // negative gap and shows "just now".
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(msgTimestamp));
        }
    }

    private static boolean checkRecordDuration(long durationMs) {
        long minDuration = 2000L;
        long maxDuration = 60 * 1000L;
        // Accepts recordings from 2 s to 60 s, both ends included.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
}
