/*
 * Stateless helpers for profile age, closeness levels, links, badges, post and expiry dates,
 * message digests and a few input checks. Date work goes through Calendar and SimpleDateFormat in
 * the default time zone and locale, so the same timestamp can show different text on different
 * devices. The age, VIP and post-date methods read the clock at call time. No fields are shared
 * between methods.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    protected int getAgeFromBirthday(long birthday) {
        // A non-positive birthday returns 0 without any date math.
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is subtracted if this year's month and day have not reached the birthday's. A
        // future birthday is clamped to 0 below.
        boolean isBeforeBirthday = now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH));
        if (isBeforeBirthday) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }

        return uid.startsWith("official_") || "10001".equals(uid);
    }

    protected int resolveClosenessLevel(int closeValue) {
        int[] levelThreshold = {10, 73, 220, 520, 1314};
        int level = 0;

        // Counts thresholds reached in ascending order and stops at the first one missed. For
        // example, 300 meets 10, 73 and 220 but not 520, giving level 3. Values below 10 give 0,
        // and 1314 or more give 5.
        for (int i = 0; i < levelThreshold.length; i++) {
            if (closeValue >= levelThreshold[i]) {
                level += 1;
                continue;
            }
            break;
        }

        return level;
    }

    public String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }

        // The separator depends on whether a query already exists, so "p?x=1" gives
        // "p?x=1&from=C". The code is appended unchanged.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "from=" + inviteCode;
    }

    protected String getUnreadBadgeText(int totalUnread) {
        if (totalUnread <= 0) {
            return "";
        }

        if (totalUnread > 99) {
            return "99+";
        }

        return String.valueOf(totalUnread);
    }

    public static int getVipRemainDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }

        // Rounds up to whole days by adding one day minus 1 ms before dividing.
        return (int) ((leftMs + 86400000 - 1) / 86400000);
    }

    private static int getNextPageOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    protected String getPostTimeText(long postTime) {
        Calendar curCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        boolean isSameYear = curCal.get(Calendar.YEAR) == postCal.get(Calendar.YEAR);
        // Posts from another year, past or future, show the full date.
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within a year, the day-of-year gap picks the text. A gap of 0 shows the time and 1 shows
        // "yesterday". Any other gap, including a negative one from a future post, shows
        // month-day.
        int dayGap = curCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }

        if (dayGap == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        String cleanText = content.replace("\n", " ").trim();

        // The limit here is 25 chars, versus 15 in MemoryManager and 12 in getLastMessageDigest.
        int maxLength = 25;
        if (cleanText.length() > maxLength) {
            return cleanText.substring(0, maxLength) + "...";
        }

        return cleanText;
    }

    private static boolean needShowVipDialog(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // The window runs up to 7 days inclusive. The product 604800000 still fits in an int.
        return leftMs > 0 && leftMs <= 7 * 24 * 60 * 60 * 1000;
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly six chars. Character.isDigit also accepts digits from scripts
        // other than ASCII 0–9.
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

    public boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }

        // Matches the "sys_" prefix or one exact id.
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    public static String resolveMessageDigest(int contentType) {
        switch (contentType) {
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

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String safeContent = content.replace("\n", " ").trim();
        // The 12-char limit is the shortest of the digest variants, and the ellipsis is extra.
        int maxLength = 12;

        if (safeContent.length() > maxLength) {
            return safeContent.substring(0, maxLength) + "...";
        }

        return safeContent;
    }

    protected String getMemberExpireText(long expireTime) {
        // A non-positive time gives no text. Other times format as year/month/day in the default
        // locale and time zone.
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String formatCharmValue(long charm) {
        // Negative values take this branch and show as 0. Larger values use the k/m scale of
        // MemoryManager.formatCharmValue.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private boolean canAffordGift(long balance, int currencyValue, int qty) {
        // Widening to long before multiplying keeps totals above the int range exact.
        return balance >= (long) currencyValue * qty;
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Accepts 1–60 s inclusive, wider than FootprintValidator's 2–15 s.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
