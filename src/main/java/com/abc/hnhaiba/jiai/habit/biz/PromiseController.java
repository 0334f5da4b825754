/*
 * Helpers for social and billing display: recall windows, invite links, body and distance text,
 * phone checks, like, comment and fan counts, ages, chat ids, experience percent, call charges and
 * VIP prompts. Nothing is stored in fields, so each result depends only on the arguments. The
 * time-based checks also read System.currentTimeMillis() or the default calendar. Non-positive
 * counts and prices fold to zero or empty text, and per-minute charges round partial minutes up.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is five minutes (300000 ms), inclusive.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        // An empty URL gives empty text, but a missing code returns the URL unchanged.
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + code;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Each part is added only when positive, and the separator only when both are. So
            // (170, 0) gives "170cm" and (170, 60) gives "170cm | 60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1000 the fraction is dropped and metres are shown. From 1000 up the value is
            // shown in km with one decimal.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits. Spaces or a
        // leading "+" make it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    public int updatePraiseCount(int currentCount, boolean liked) {
        // Unliking never drops the count below zero, while liking adds one with no upper bound.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            // Zero or negative shows nothing here, whereas formatFansCount shows "0".
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        // From 10000 up the count is divided by 10000 and marked "w", so 15000 gives "1.5w".
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A non-positive value gives 0. One year is taken off until the birth month and day are
     * reached, and future dates clamp to 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            // Lexicographic ordering makes the id the same whichever user is passed first, joined
            // with "-".
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Takes the year difference, minus one while this year's birthday month and day are still
        // ahead. A birthday after now yields a negative value, which is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        // With min 0, next 100 and current 30 the result is 30. Values outside the span clamp to
        // 0..100, and a zero or negative span reports 100.
        long percent = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are billed as whole minutes: 1 s and 60 s each cost one minute, and 61 s
        // costs two.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    public static boolean needShowVipDialog(long vipExpireAt) {
        long left = vipExpireAt - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        // Shown only within the last 24 hours (86400000 ms) before expiry. An expiry already
        // passed gives false.
        return left <= 24 * 60 * 60 * 1000;
    }

    public static long calculateCallCost(int durationSeconds, int price) {
        if (durationSeconds <= 0 || price <= 0) {
            return 0;
        }
        // Rounds up per minute, so 125 s at a price of 3 is (125+59)/60 = 3 minutes, giving 9.
        return (long) ((durationSeconds + 59) / 60) * price;
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "system_" prefix or the one literal id qualifies.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String getMemberExpireText(long vipExpireAt) {
        if (vipExpireAt <= 0) {
            return "";
        }
        // Dashes separate the date parts here, formatted in the default zone and locale.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming. Only the first 12 chars are kept, with "..."
        // added, so a 13-char text becomes 15 chars.
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // Two or four items use a 2-wide grid, one or fewer use a single column, and every other
        // count uses 3.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
