/*
 * Stateless helpers for profile, gift and chat screens. They compute zodiac signs, ages, call and
 * minute charges and gift affordability; format distances, counts, expiry dates and relative
 * message times; parse numbers with fallback defaults; and validate recording lengths and
 * verification codes. They also build invite URLs, tag lists, notification previews and unread
 * badges. Methods hold no state, and the clock-based ones read the current time on each call.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;

        // From the cutoff day on, use the next zodiac sign.
        if (day >= cutOffDays[index]) {
            index = month;
        }

        // December's index of 12 wraps to 0 here, so December 25 gives "Capricorn".
        return signs[index % 12];
    }

    /**
     * Non-positive input gives ""; otherwise the date is formatted in the default time zone after
     * the "Expires on " prefix.
     */
    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";

        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Accepts 2000 to 15000 ms inclusive: 1999 fails, 15000 passes and 15001 fails.
     */
    public static boolean checkRecordDuration(long duration) {
        return !(duration < 2000)
                && !(duration > 1000 * 15);
    }

    public String formatDistance(double meter) {
        if (meter < 0) return "";

        if (meter < 1000) {
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000f);
    }

    /**
     * Rounds up to whole minutes, so 61 seconds bills 2 minutes, and casts to long before
     * multiplying.
     */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;

        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String getPraiseText(int num) {
        if (num <= 0) return "";

        if (num < 1000) return String.valueOf(num);

        if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        }

        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * Uses the same round-up billing as calculateCallCost: 119 seconds is (119 + 59) / 60 = 2
     * minutes.
     */
    public static long getMinuteCharge(int seconds, int voiceMinuteCoin) {
        if (seconds <= 0 || voiceMinuteCoin <= 0) return 0;

        int minutes = (seconds + 59) / 60;

        return (long) minutes * voiceMinuteCoin;
    }

    /**
     * Null, blank or non-numeric text gives 0. Whitespace around a number is trimmed before
     * parsing.
     */
    public int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unlike parseGiftCount, the fallback for null, blank or non-numeric text is 1.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Requires exactly 4 characters that each pass Character.isDigit, which also accepts non-ASCII
     * digits.
     */
    protected boolean isValidVerifyCode(String code) {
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

    private static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long day = 24 * 60 * 60 * 1000;

        long diff = vipExpireTime - now;

        // True only while expiry is strictly in the future and at most 24 hours away. An expiry
        // already passed gives false, and one exactly 24 hours ahead gives true.
        return diff > 0 && diff <= day;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }

        // The code is added as an "inviteCode" parameter; "&" is used when a query already exists.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";

        // Newlines become spaces before trimming. Text longer than 19 characters is cut to 19 and
        // followed by "...".
        String text = content.replace("\n", " ").trim();

        if (text.length() > 19) {
            return text.substring(0, 19) + "...";
        }

        return text;
    }

    /**
     * Only types 1 to 5 have a digest; any other value gives "".
     */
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

    /**
     * A future beforeTime gives a negative diff, so it shows "just now". The minute and hour
     * counts are truncated.
     */
    private static String formatMessageTime(long beforeTime) {
        long diff = System.currentTimeMillis() - beforeTime;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(beforeTime));
    }

    /**
     * The long cast on needM keeps the total from overflowing before it is compared with the
     * balance.
     */
    private static boolean canAffordGift(long userM, int needM, int sendCount) {
        long needTotal = (long) needM * sendCount;

        return userM >= needTotal;
    }

    /**
     * Does the same long multiply and compare as canAffordGift.
     */
    private static boolean isBalanceEnough(long balanceCoin, int needCoin, int sendCount) {
        long total = (long) needCoin * sendCount;

        return balanceCoin >= total;
    }

    /**
     * Subtracts a year when this year's birthday is still ahead, and clamps future birthdays to 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    /**
     * Skips null and blank entries and trims the rest. At most 3 non-blank tags are joined with ",
     * ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) continue;

            if (count > 0) {
                builder.append(", ");
            }

            builder.append(s.trim());
            count++;

            if (count >= 3) break;
        }

        return builder.toString();
    }

    /**
     * Counts above 99 collapse to "99+", and zero or negative counts show nothing.
     */
    protected String getUnreadBadgeText(int unReadCount) {
        if (unReadCount <= 0) return "";

        if (unReadCount > 99) return "99+";

        return String.valueOf(unReadCount);
    }
}
