/*
 * Stateless helpers that turn counts, timestamps, levels and user strings into display labels,
 * percentages and yes/no checks. The class has no fields, and no method calls another, so each one
 * can be used alone and in any order. Results that read System.currentTimeMillis or
 * Calendar.getInstance depend on the current clock. Date patterns use the default locale and time
 * zone, while number patterns pin Locale.US so the decimal separator is a dot.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    /**
     * A non-positive time counts as expired, as does any time before now; a time equal to now is
     * still active.
     */
    private boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public String calculateMonthlyAverage(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float division keeps the fraction, so 7 over 2 months prints "3.5"; months of zero
        // or less return "0" before any division.
        return String.format(Locale.US, "%.1f", count / (float) months);
    }

    private int calculateNextOffset(int offset, int limit) {
        // Negative inputs count as 0, so offset 20 with limit 10 gives 30, and offset -5 with
        // limit 10 gives 10.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 1000 or more collapse to a fixed "999+", and zero or negative counts give an
        // empty string.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }


    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so level 5 gives "SVIP5".
        return "SVIP" + level;
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key independent of argument order: ("b",
        // "a") and ("a", "b") both give "a:b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }


    public static String appendInviteCode(String shareUrl, String inviterId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return shareUrl;
        }
        // Any "?" already in the URL means a query exists, so the parameter is joined with "&":
        // "page?id=1" becomes "page?id=1&from=42".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviterId;
    }


    private static boolean isValidVerifyCode(String code) {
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


    private static String getChatTimeLabel(long time) {
        // A future time makes diff negative and falls into "just now". Integer division rounds
        // down, so 90 minutes gives "1 h ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // This finds where currentExp sits between minExp and maxExp: 150 between 100 and 200
        // gives 50 * 100 / 100 = 50. Values outside the range are clamped to 0 or 100.
        long progress = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Ten sends today block further greetings; below that, at least 30 seconds must have
        // passed since lastSendTime.
        if (todayCount >= 10) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastSendTime >= 30 * 1000L;
    }

    protected String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // 10 over 3 months gives 3.333..., formatted as "3.3".
        float result = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", result);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        // The length limits of 1 to 12 apply to the trimmed text, and the pattern rejects inner
        // spaces and any non-ASCII letter.
        String text = nickname.trim();
        return text.length() >= 1
                && text.length() <= 12
                && text.matches("[A-Za-z0-9_]+");
    }


    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // 1500 gives "1.5k". Rounding to one decimal turns 9999 into "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        // 12345 / 10000 gives 1.2345, printed as "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int getLevelProgress(long currentPoint,
                                        long minPoint,
                                        long maxPoint) {
        if (maxPoint <= minPoint) {
            return 100;
        }

        // Multiplying by 100 before dividing keeps integer precision, so 3 points into a span of 4
        // gives 75 rather than 0.
        long percent = (currentPoint - minPoint) * 100L
                / (maxPoint - minPoint);

        return (int) Math.max(0, Math.min(100, percent));
    }


    protected int resolveClosenessLevel(int likeCount) {
        // The thresholds ascend, so the level equals the number reached: 300 likes pass 10, 93 and
        // 276 for level 3, and from 1314 on the level is 5.
        int[] thresholds = {10, 93, 276, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (likeCount >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // With a birth month of 6, a current month of 3 and a year gap of 30, the check below
        // lowers the age to 29.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The age drops by one while the current month and day are still before the birth
        // month and day. Birthdays in the future give 0.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        // Recall is allowed up to and including two minutes after sending.
        return now - sendTime <= 2 * 60 * 1000L;
    }


    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        // Two or four images use two columns. Every other count above one, including three, uses
        // three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

}
