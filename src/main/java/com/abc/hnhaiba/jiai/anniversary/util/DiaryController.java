/*
 * Formats like and fan counts, distances, chat times, expiry dates and VIP level names for
 * display. It checks nicknames, post content, gift affordability and the recall window for
 * messages. It also works out zodiac signs, ages, profile completion, level progress and paging
 * offsets. The class has no fields and no method calls another. Results built on the clock or
 * Calendar depend on when they run and on the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    public String formatLikeCount(int likeCount) {
        // Zero or negative gives an empty string. For example, 1234 gives "1.2k" and 20000 gives
        // "2.0w".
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

    private static boolean canAffordGift(long coins, int giftPrice, int giftCount) {
        // The cost is multiplied in long. For example, 100 coins against price 30 times 3 (90)
        // gives true.
        return coins >= (long) giftPrice * giftCount;
    }

    private long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1, so (20, 0) gives 20.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive time gives an empty string, so no date appears for an unset expiry.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int photoCount) {
        // The avatar scores 30 when non-empty and the nickname and signature 20 each when they
        // have non-space characters. Photos add 5 each up to six, so the total reaches 100 at
        // most.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatFansCount(int count) {
        // Zero or negative gives an empty string, and 1500 gives "1.5k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive birthday returns 0 without reading the calendar.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The comparison is by month and day, so the age drops by one until that day is reached. The
        // result never drops below 0.
        boolean birthdayNotReached = today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH));
        if (birthdayNotReached) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatConversationTime(long ts) {
        // A future timestamp gives a negative gap and shows "just now". Anything a day or older
        // shows month-day with hour:minute.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3600_000) {
            long minutes = diff / 60_000;
            return minutes + " min ago";
        }
        if (diff < 86_400_000) {
            long h = diff / 3600_000;
            return h + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    protected String buildThumbnailUrl(String origin, int width) {
        if (origin == null || origin.isEmpty() || width <= 0) {
            return origin;
        }
        // For example, "p.jpg?a=1" with 100 gives "p.jpg?a=1&thumb=100". Null, empty or a
        // non-positive width return the input unchanged.
        String separator = origin.contains("?") ? "&" : "?";
        return origin + separator + "thumb=" + width;
    }

    protected int getLevelProgress(long current, long start, long end) {
        // The percentage is floored and clamped to 0..100, so 150 within 100..300 gives 25.
        if (end <= start) {
            return 100;
        }
        long range = end - start;
        long done = current - start;
        return (int) Math.max(0, Math.min(100, (done * 100) / range));
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Lexicographic ordering makes the id the same whichever user comes first.
        return userA.compareTo(userB) < 0 ? (userA + ":" + userB) : (userB + ":" + userA);
    }

    private static String formatDistance(double distance) {
        // A negative distance gives an empty string. Under 1000 the value is cut to whole metres,
        // so 999.9 gives "999m", and from 1000 it shows kilometres with one decimal, so 2345 gives
        // "2.3km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000f);
    }

    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable. Otherwise the window is 120,000 ms
        // inclusive, and a future send time gives a negative gap that counts as inside the window.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60_000L;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. Blank text needs at least one image, and non-blank trimmed text
        // may be up to 140 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    public String resolveMessageDigest(int messageType) {
        // Any type outside 1 to 5 gives an empty digest.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int getNextPageOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0, so (-3, 10) gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding spaces are trimmed before both checks, so " ab_1 " passes. Inner spaces or
        // non-ASCII letters fail the pattern, and the trimmed length must be 1 to 20.
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 1 || length > 20) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    private String getVipLevelName(int vipLevel) {
        // For example, 0 gives "", 1 gives "VIP", 2 gives "SVIP" and 3 gives "SVIP3".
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

    private static String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked. For example, month 1 day 10 picks signs[0] (Capricorn),
        // month 1 day 25 picks signs[1] (Aquarius), and month 12 day 25 wraps via 12 % 12 to
        // signs[0].
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 未到本月分界日取前一个星座，否则取本月起始的星座
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    public static int getImageGridSpan(int photoCount) {
        // Zero or one photo spans one column, exactly 2 or 4 span two, and any other count spans
        // three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

}
