/*
 * Converts raw profile, chat, payment and image values into display strings and small numbers.
 * These cover badges, ages, zodiac signs, relative times, charges, completeness scores and resized
 * image addresses. Each method works only on its arguments, the clock and the default locale and
 * time zone. No instance state exists, so calls need no order, and the two zodiac tables are the
 * only shared data.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * Zero or negative gives an empty string so the badge can be hidden; above 99 the label stays
     * "99+".
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected int getIntimacyLevel(int value) {
        // The level is how many ascending thresholds the value reaches, stopping at the first
        // miss: 300 passes 10, 73 and 269 but not 520, giving 3.
        int[] thresholds = new int[] {10, 73, 269, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone; a future birthday gives a negative difference
        // that Math.max turns into 0.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's month and day are still before the
        // birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Adding a day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly 24
        // hours gives 1, and one millisecond more gives 2.
        return (int) ((remainMillis + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative delta and shows "just now"; division truncates, so
        // 150000 ms is "2 min ago".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / 60000L) + " min ago";
        }
        if (delta < 24L * 60 * 60 * 1000L) {
            return (delta / 3600000L) + " h ago";
        }
        // A new SimpleDateFormat is made per call because instances are not thread-safe; it
        // formats in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        // Locale.US keeps "." as the decimal point: 1234 gives "1.2k" and 23456 gives "2.3w".
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static final String[] ZODIAC_NAMES = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    /**
     * Runs parallel to ZODIAC_NAMES: entry m-1 is the first day of the sign starting in month m,
     * and ZODIAC_NAMES[m-1] is the sign in force before that day.
     */
    private static final int[] ZODIAC_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Month 1 day 19 gives index 0, Capricorn, and day 20 gives Aquarius; month 12 day 25
        // gives index 12, which % 12 wraps to Capricorn. The day is only compared, not
        // range-checked.
        int index = day < ZODIAC_START_DAY[month - 1] ? month - 1 : month;
        return ZODIAC_NAMES[index % 12];
    }

    public String resolveVipBadge(int vipLevel) {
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

    public static String limitNicknameLength(String user, int limit) {
        if (user == null) {
            return "";
        }
        // A limit of zero or less disables truncation; otherwise "abcdef" with limit 4 becomes
        // "abcd...".
        if (limit > 0 && user.length() > limit) {
            return user.substring(0, limit) + "...";
        }
        return user;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // index counts only appended tags, so blank entries leave no stray separator: {" a ",
        // null, "b"} gives "a / b". The fifth appended tag ends the loop.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            index++;
            if (index >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric text falls back to 1, while a signed value such as "-3" parses
            // as -3.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed whole: 61 seconds is 2 minutes, so rate 5 charges 10. The
        // long product keeps large values from wrapping as an int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * The nickname gives 30, avatar and signature 20 each, and photos give 5 each up to six. A
     * whitespace-only nickname still counts, unlike the other two. A negative photoCount lowers
     * the score.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isBalanceEnough(long balance, int cost, int count) {
        // Casting to long before multiplying keeps cost times count from wrapping as an int.
        return balance >= (long) cost * count;
    }

    private     static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public static String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // 在原图地址后拼接 x-oss-process 缩放参数，生成指定宽度的缩略图地址。
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String appendImageResizeParam(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // 在原图地址后追加 x-oss-process 缩放参数，生成指定宽度的缩略图地址。
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
}
