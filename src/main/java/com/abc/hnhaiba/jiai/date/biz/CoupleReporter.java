/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for chat, profile
 * and gift screens. The class has no fields, so each method works alone and calls can come in any
 * order. Some methods read the clock through System.currentTimeMillis or Calendar.getInstance:
 * isGreetCooldownFinished, isVipExpired, formatMomentPublishTime and getOnlineStatusText. Their
 * results depend on the moment of the call, and the date ones also on the default time zone.
 * Number formatting uses Locale.US so the decimal mark stays a dot, while date patterns use the
 * default locale.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleReporter {

    /**
     * Negative values show as 0. From 1000 up to 999999 the value is shown in thousands with one
     * decimal, e.g. 1250 gives 1.3k. Rounding happens after the range check, so 999999 gives
     * 1000.0k, while 2500000 gives 2.5m.
     */
    private String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string, so only exactly 11 digits pass: a leading 1,
        // then a digit from 3 to 9, then nine more. Spaces or a country prefix make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Five or more greetings today refuse at once, whatever the time. Otherwise at least 30 000 ms
     * must have passed since lastGreetTime. A lastGreetTime of 0 passes the time check, and a
     * lastGreetTime ahead of the clock fails it.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Zero or negative means expired. Otherwise expiry needs the clock to be strictly past the
     * time, so an expiry equal to now still counts as active.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed hours. A post at 23:59 seen
     * at 00:01 shows yesterday, while a Dec 31 post seen on Jan 1 shows the full date because the
     * years differ. A later day of this year, from a future timestamp, gives a negative dayDiff
     * and falls through to MM-dd.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Zero or negative months return 0 before any division. Otherwise the float quotient is
     * rounded to one decimal, e.g. 100 over 3 months gives 33.3.
     */
    public String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count above 99 collapses to the fixed text 99+.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Levels 1 and 2 have fixed names. Level 3 and above append the number to SVIP, e.g. 3 gives
     * SVIP3, and zero or below gives empty text.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // The sys_ prefix test is case-sensitive; 10001 must match the whole id exactly.
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 0 gives 170cm, and both zero give empty text.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Each splitDays entry is the first day of that month that belongs to the next sign. For month
     * 3 day 21, index 2 (Pisces) moves to 3 (Aries). For December day 22, index becomes 12 and %
     * 12 wraps it to Capricorn. The day itself is not range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[]{
            "Capricorn",
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius",};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22,};
        int index = month - 1;
        if (day >= splitDays[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    protected long calculateGiftTotal(int price, int quantity) {
        // Negative prices count as 0 and quantities below 1 count as 1. The price is cast to long
        // before multiplying, so large products don't wrap as int.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly four chars, each accepted by Character.isDigit, which also accepts digits
        // from non-Latin scripts.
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

    private static int getInfoCompleteness(String nickname, String avatarUrl, String signature, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores here. Avatar and signature
        // are trimmed. The maximum is 30 + 20*2 + 6*5 = 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the same boundary table and % 12 wrap as getConstellation, so both give the same sign
     * for the same month and day.
     */
    public String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int idx = month - 1;
        if (day >= boundaryDays[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    /**
     * Below 1000 the count is shown as is. From 1000 to 9999 it is shown in thousands with k; from
     * 10000 up it is shown in ten-thousands with w, e.g. 25000 gives 2.5w. Rounding can push a
     * value past the bucket, as 9999 gives 10.0k.
     */
    public static String formatLikeCount(int likeCount) {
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

    /**
     * Ordering the ids with compareTo makes the key the same for either argument order: (b, a) and
     * (a, b) both give a_b.
     */
    protected String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Same buckets as formatLikeCount, e.g. 1500 gives 1.5k; zero or below gives 0.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the minutes, so 4 min 59 s still counts as Online and 119
        // minutes shows 1 h ago. A lastActiveTime ahead of the clock makes diffMinutes negative,
        // which also shows Online.
        long diffMinutes = diffMs / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Thresholds are checked in ascending order and counting stops at the first one missed, so the
     * level runs from 0 to 5. For example, score 250 passes 10, 94 and 239 and gives 3.
     */
    private int resolveClosenessLevel(int score) {
        int[] openDays = new int[]{10, 94, 239, 520, 1314};
        int level = 0;
        for (int i = 0; i < openDays.length; i++) {
            if (score >= openDays[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
