/*
 * Turns raw numbers, timestamps, user ids and tag arrays into display text and simple yes/no
 * checks for profile, chat, gift and VIP screens. The class has no fields, so nothing is shared
 * and the methods can be called in any order. Each reads only its arguments, plus the system
 * clock, default time zone or default locale in the time-based ones. Some rules appear twice, such
 * as the k and w count suffixes and the five-tag limit, so changing one may mean changing its
 * twin.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * Rounds the time left up to whole days. 1 ms left gives 1, exactly two days gives 2, and an
     * end time now or past gives 0.
     */
    private static int getVipRemainDays(long vipEndTime) {
        long remainTime = vipEndTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing makes the integer division round up
        // instead of down.
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Accepts exactly six characters that Character.isDigit accepts, so "012345" passes while
     * "12345", "12a456" and null fail. isDigit also accepts non-ASCII digits.
     */
    public boolean isValidVerifyCode(String code) {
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

    /**
     * Zero and negatives show "0" and up to 999 shows as is. 1000 to 9999 shows thousands with
     * "k", and anything larger shows ten-thousands with "w", each to one decimal. 1234 gives
     * "1.2k", 12345 gives "1.2w", and 9999 rounds to "10.0k".
     */
    public static String formatLikeCount(int count) {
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
     * Same thresholds and output as formatLikeCount, as an instance method.
     */
    public String formatCommentCount(int count) {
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
     * Builds the same key whichever user comes first by putting the lexicographically smaller id
     * first, so ("b", "a") and ("a", "b") both give "a_b". A null id gives "".
     */
    public String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * Price is floored at 0 and count at 1, so (100, 0) gives 100. The long cast before
     * multiplying keeps large products from wrapping in int.
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Keeps at most five non-blank tags, trimmed, in array order and joined by " / ". {"a", " ",
     * null, " b "} gives "a / b", and blank entries never count toward the limit.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Turns line feeds into spaces and trims. Anything over 28 characters is cut to its first 28
     * plus "...", so the result is at most 31 characters.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    /**
     * True within three minutes of sendTime. A sendTime in the future gives a negative difference
     * and also passes, while 0 or less always fails.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Blocks once sendCount reaches 10. Otherwise at least ten seconds must have passed since
     * lastSendTime, which a lastSendTime of 0 always satisfies.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * 0 or less gives no badge, 1 gives "VIP" and 2 gives "SVIP". Any higher type gives "SVIP"
     * plus the number, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    /**
     * Same skipping, trimming, five-tag limit and separator as joinProfileTags, as a static
     * method.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Each month's sign starts on that month's daySplit day, and earlier days get the previous
     * sign. Month 3, day 25 gives index 3 % 12 = 3, "Aries", while day 10 drops to index 2,
     * "Pisces". month % 12 maps December to 0, so late December wraps to Capricorn.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] daySplit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month % 12;
        if (day < daySplit[month - 1]) {
            index = month - 1;
        }
        return signs[index];
    }

    /**
     * Formats in the default time zone and locale. A value of 0 or less gives "".
     */
    protected String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipEndTime));
    }

    /**
     * Whole minutes since lastActiveTime choose the label: under 5 "Online", under 60 minutes, and
     * under a day whole hours (125 minutes gives "Active 2 h ago"). Anything older is "Offline",
     * and a future time counts as online.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Ids starting with "system_" or exactly "8888" count. Null and empty ids do not.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * nick adds 30 even if it is only spaces. realName and intro add 20 each when non-blank after
     * trimming, and each photo adds 5, up to six photos. All three plus 3 photos give 85, and the
     * total is capped at 100.
     */
    public static int getInfoCompleteness(String nick, String realName, String intro, int photoCount) {
        int score = 0;
        score += nick != null && !nick.isEmpty() ? 30 : 0;
        score += realName != null && !realName.trim().isEmpty() ? 20 : 0;
        score += intro != null && !intro.trim().isEmpty() ? 20 : 0;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Compares calendar fields in the default time zone. Another year gives "yyyy-MM-dd", the same
     * day "HH:mm", the previous day of the year "yesterday", and any other day "MM-dd".
     */
    public static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared only within one year, so 31 December seen on 1 January takes the year
        // branch. A later day this year gives a negative difference and the "MM-dd" form.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * True only while the end time is ahead and at most seven days away. Seven days in
     * milliseconds, 604,800,000, still fits in int.
     */
    private static boolean shouldShowRenewTip(long vipEndTime) {
        long remainTime = vipEndTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Gives where currentExp sits between the two level thresholds, as a percentage clamped to
     * 0..100. (150, 100, 200) gives 50, and a next level at or below the current one gives 100.
     */
    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
}
