/*
 * Helpers for intimacy levels, nickname and content checks, verification codes, greeting and
 * recall time windows, thumbnail links, membership dates and chat labels. Each method uses only
 * its arguments, plus the system clock or the default calendar, locale and time zone where it
 * reads them. None reads a field or calls another, so there is no call order to keep.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * Counts how many thresholds the value reaches, giving 0 to 5; 300 reaches 10, 61 and 217, for
     * level 3.
     */
    private int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] levelScore = new int[]{10, 61, 217, 520, 1314};

        for (int score : levelScore) {
            if (intimacyValue >= score) {
                level++;
            }
        }
        return level;
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A limit of 0 or less turns truncation off. Otherwise ("abcdef", 4) gives "abcd...",
        // which is three characters longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static long getMinuteCharge(int durationSeconds, int callPrice) {
        if (durationSeconds <= 0 || callPrice <= 0) {
            return 0;
        }
        // Ceiling division: 120 s bills 2 minutes and 121 s bills 3.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * callPrice;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only with at least one image. Non-blank text must be at most 140
        // characters after trimming, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly four characters, each a digit by Character.isDigit, which also accepts
        // digits from non-Latin scripts.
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

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block regardless of time. Below that, at least 30 s must have
        // passed since the last greeting.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Adds the width parameter with "&" when a query already exists: ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&imageView2/2/w/200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is formatted in the default time zone and locale.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days. One millisecond left counts as 1 day, exactly one day counts as
        // 1, and a day plus 1 ms counts as 2.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Both times share a year here. A future day this year gives a negative gap and falls
        // through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each a digit.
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

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text needs an image; otherwise the trimmed text may be up to 500 characters.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String formatHeightWeight(int height, int weight) {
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

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Allows recall within 120 000 ms (two minutes) of sending. A time in the future also
        // counts as recallable.
        return System.currentTimeMillis() - messageTime <= 120_000L;
    }

    public String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;

        // 3725 s gives "1:02:05"; anything under an hour gives mm:ss.
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String resolveSexLabel(String sex) {
        // Matching is case-insensitive. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar borned = Calendar.getInstance();
        borned.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - borned.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday, compared by month and then day, has not come
        // yet. A future birthday gives a negative age, which is clamped to 0.
        if (now.get(Calendar.MONTH) < borned.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == borned.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < borned.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+"; zero or less gives no badge.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
}
