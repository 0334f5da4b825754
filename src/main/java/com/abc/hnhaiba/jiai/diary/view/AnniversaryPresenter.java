/*
 * Provides independent helpers that format durations, counts, charm values, height and weight,
 * activity and publish times, days of VIP left, and shortened message and notification text, and
 * that build invite links and price gifts and calls. No method touches a field or calls another,
 * so they can run in any order. The clock-based methods read the current time, and the
 * date-formatting ones also read the default time zone and locale, on each call.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * Clamps negatives to 0 and shows hours only when nonzero: 3661 gives "1:01:01" and 61 gives
     * "01:01".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int restSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, restSeconds);
    }

    /**
     * Sorts the ids lexicographically and joins them with a colon, so the key does not depend on
     * argument order: ("b","a") gives "a:b".
     */
    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    /**
     * Rounds each started minute up: 59 and 60 seconds bill 1 minute, and 61 bills 2.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinuteCoin) {
        if (durationSeconds <= 0 || pricePerMinuteCoin <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinuteCoin;
    }

    /**
     * A null or empty link gives empty text, and without a code the link comes back unchanged.
     * Otherwise the code goes in a from parameter, joined with & when a query already exists:
     * "h/p?x=1" and "A" give "h/p?x=1&from=A". The code is appended without encoding.
     */
    protected String appendInviteCode(String rawDomainLink, String inviteCode) {
        if (rawDomainLink == null || rawDomainLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return rawDomainLink;
        }
        String separator = rawDomainLink.contains("?") ? "&" : "?";
        return rawDomainLink + separator + "from=" + inviteCode;
    }

    /**
     * Values under 1000, including negatives, print as whole numbers, with negatives shown as 0.
     * Example: 999 stays "999", 1500 gives "1.5k", and 2,500,000 gives "2.5m".
     */
    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    /**
     * Same layout as formatCallDuration: clamps negatives to 0 and shows hours only when nonzero.
     */
    public static String formatVoiceDuration(int sec) {
        int safeSec = Math.max(sec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Floors the price at 0 and raises quantity to at least 1 before the long multiply.
     */
    private long getGiftCoinCost(int giftPriceCoin, int quantity) {
        return (long) Math.max(giftPriceCoin, 0) * Math.max(quantity, 1);
    }

    /**
     * Appends only positive values and puts " / " between them only when both are present.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Follows the same joining rules as appendInviteCode, but the parameter is named code instead
     * of from.
     */
    private static String buildShareLink(String rawDomainLink, String inviteCode) {
        if (rawDomainLink == null || rawDomainLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return rawDomainLink;
        }
        String separator = rawDomainLink.contains("?") ? "&" : "?";
        return rawDomainLink + separator + "code=" + inviteCode;
    }

    /**
     * The Online window here is under 3 minutes. Example: 45 minutes gives "Active 45 min ago",
     * 150 minutes gives "Active 2 h ago", and a day or more gives Offline.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Any other calendar year, past or future, gets the full date, so the day-of-year
        // subtraction below only compares days within one year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        // 0 shows the time and 1 shows "yesterday"; any other difference, including a future day
        // this year, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms left counts as 1 day and 25 hours as 2. An
     * expiry now or in the past gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        return (int) ((diff + day - 1) / day);
    }

    /**
     * Turns newlines into spaces and trims, then cuts text longer than 27 characters to 27 plus
     * "...", so the result is at most 30 characters.
     */
    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String text = lastMsg.replace("\n", " ").trim();
        int maxLen = 27;
        if (text.length() > maxLen) {
            return text.substring(0, maxLen) + "...";
        }
        return text;
    }

    /**
     * Empty or whitespace-only text is valid only with at least one image. Otherwise the trimmed
     * text must be at most 300 characters, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 300;
        return text.length() <= maxLen;
    }

    /**
     * Null gives empty text and a non-positive limit keeps the whole name. Longer names are cut to
     * maxLen characters followed by "...".
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Flattens newlines and trims, then keeps 15 characters: a 20-character message gives its
     * first 15 plus "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        int maxLen = 15;
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }

    /**
     * Bills a quantity below 1 as one gift and a negative price as 0: price 20 with giftNum -3
     * gives 20.
     */
    private long calculateGiftTotal(int giftPriceCoin, int giftNum) {
        return (long) Math.max(giftPriceCoin, 0) * Math.max(giftNum, 1);
    }

    /**
     * Unliking never drops the count below 0; liking has no upper limit.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean likedAfterClick) {
        if (likedAfterClick) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 0 and negatives show "0" and 999 stays "999". Above that, 4200 gives "4.2k" and 15000 gives
     * "1.5w".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * After trimming, accepts 1 to 20 ASCII letters, digits or underscores; spaces inside the name
     * fail the pattern.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1) {
            return false;
        }
        int maxLength = 20;
        if (value.length() > maxLength) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }
}
