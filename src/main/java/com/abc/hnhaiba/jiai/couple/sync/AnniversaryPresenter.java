/*
 * Helpers for profile and chat screens: they format charm and fan counts, ages, last-active text
 * and VIP dates, mask phone numbers, price calls and gifts, build a two-user chat key and choose
 * image grid columns. No fields are kept; time checks read System.currentTimeMillis(), and dates
 * use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * 999 shows as is and negatives as "0"; 15300 gives "15.3k" and 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * A positive send time within the last two minutes, or one in the future, can be recalled.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Joins at most three non-blank trimmed tags with " | "; skipped tags do not count toward the
     * three.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Newlines become spaces; text longer than 29 characters keeps 29 and gets "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 29) return text.substring(0, 29) + "...";
        return text;
    }

    protected String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Rounds up to whole minutes, so 60 seconds bills 1 minute and 61 seconds bills 2; zero or
     * negative input costs 0.
     */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Same rounding up as calculateCallCost: 125 seconds at 10 per minute gives 3 * 10 = 30.
     */
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Under 3 minutes counts as "Online"; 90 minutes gives "Active 1 h ago", and a day or more
     * gives "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long delta = System.currentTimeMillis() - lastActiveTime;
        long minutes = delta / (60 * 1000L);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Blank or unparsable input gives 1, not 0, so " 7 " gives 7 and "x" gives 1.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Ordering the ids with compareTo gives both users the same key: ("b", "a") and ("a", "b")
     * both give "a_b"; a null id gives an empty string.
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * A negative price costs 0, and a count below 1 is billed as one gift.
     */
    protected long getGiftCoinCost(int singlePrice, int giftCount) {
        return (long) Math.max(singlePrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Charm 250 between 200 and 400 gives 50 * 100 / 200 = 25; below the floor clamps to 0, and a
     * zero or inverted span returns 100 before dividing.
     */
    private int getLevelProgress(long currentCharm, long currentLevelCharm, long nextLevelCharm) {
        if (nextLevelCharm <= currentLevelCharm) return 100;
        long progress = (currentCharm - currentLevelCharm) * 100 / (nextLevelCharm - currentLevelCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Computed in long; with a negative price or count the cost drops to zero or below, so any
     * non-negative balance passes.
     */
    private boolean isBalanceEnough(long balance, int singlePrice, int giftCount) {
        return balance >= (long) singlePrice * giftCount;
    }

    /**
     * Two or four images use two columns, one or fewer uses one, and three or five or more use
     * three.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
