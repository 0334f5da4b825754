/*
 * Helpers for chat and feed display: the VIP reminder and message recall windows, relative post
 * and last-active time text, count formatting, balance and verify-code checks, conversation keys,
 * zodiac sign, call charges, invite links, discounts, integer parsing and message time separators.
 * The class has no fields, so no state is shared and no call order is needed. Several methods read
 * System.currentTimeMillis() or a fresh Calendar when called, so their answers depend on when they
 * run.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The reminder window here is 24 hours (86400000 ms, which fits in int), not the seven
        // days used in TracePresenter. An already expired time gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message sent up to 5 minutes ago, inclusive, can be recalled. A send time in the
        // future makes diff negative and also passes.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000;
    }

    /**
     * Format like counts, exceeding 1000 shown (k)
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Rounds to one decimal: 1500 gives 1.5k and 25000 gives 2.5w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Uses the same thresholds as formatLikeCount.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Last active time text (under 10 minutes counts as online)
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole minutes. So 9 minutes 59 seconds is still Online,
        // 125 minutes shows Active 2 h ago, and a day or more is Offline. A future time gives
        // negative minutes and also reads as Online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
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

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public boolean isBalanceEnough(long diamondBalance, int giftPrice, int giftCount) {
        // Applies the same rule as canAffordGift in one expression, with the total computed in
        // long.
        return diamondBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Relative time text for post date
     */
    public static String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Compares calendar fields rather than elapsed time, so any post from another calendar
        // year shows the full date, even if it is only hours old.
        int yearDiff = nowCal.get(Calendar.YEAR) - postCal.get(Calendar.YEAR);
        if (yearDiff != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Both day-of-year values belong to the same year here. A post from the previous calendar
        // day shows yesterday, and a future day makes dayDiff negative, which falls through to
        // month-day text.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    public boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Message group generation
     */
    private static String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        return myId.compareTo(targetId) < 0
                ? myId + ":" + targetId
                : targetId + ":" + myId;
    }

    public boolean hasMoreData(int listSize, int limit) {
        return limit > 0 && listSize >= limit;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day on or after startDays moves to the next sign, and % 12 wraps December into
        // Capricorn. Example: month 1, day 19 stays at Capricorn, and day 20 becomes Aquarius.
        int zodiacIndex = month - 1;
        if (day < startDays[zodiacIndex]) {
            zodiacIndex = month - 1;
        } else {
            zodiacIndex = month;
        }
        zodiacIndex = zodiacIndex % 12;
        return zodiacSigns[zodiacIndex];
    }

    /**
     * Call charge, rounded up to whole minutes
     */
    public static long getMinuteCharge(int duration, int diamondPerMin) {
        if (duration <= 0 || diamondPerMin <= 0) {
            return 0;
        }
        // Partial minutes round up: 59 and 60 seconds cost one minute, and 61 seconds cost two.
        int minutes = (duration + 59) / 60;
        return (long) minutes * diamondPerMin;
    }

    public static String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteLink;
        }
        // Uses & when the link already contains a ?, otherwise ?, so a link with no query becomes
        // link?inviteCode=X. The code is appended as given, without URL encoding.
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Calculate the discount price
     */
    private static int calculateDiscountPrice(int price, int discount) {
        // The discount is a percent clamped to 0..100, and the int division truncates. Example:
        // price 199 at 85 gives 16915 / 100 = 169.
        return (price * Math.max(0, Math.min(100, discount)) / 100);
    }

    private static int parseSafeInt(String digits) {
        if (digits == null || digits.trim().isEmpty()) {
            return 0;
        }
        try {
            // Spaces are trimmed before parsing. Text that is null, blank, non-numeric or outside
            // the int range yields 0.
            return Integer.parseInt(digits.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCharmValue(long charmValue) {
        // Negative values print as 0. From 1000 the value is shown in thousands with one decimal,
        // and from a million in millions, so 2500000 gives 2.5m.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // The first message, with no earlier time, always shows a time. After that, only gaps over
        // 3 minutes show one, measured in either direction.
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        return diff > 3 * 60 * 1000;
    }
}
