/*
 * Static and instance helpers that check user input (phone numbers, moment text) and turn raw
 * numbers into display values such as durations, counts, badges, prices, grid sizes and post
 * times. The class has no fields and no method calls another, so calls can come in any order.
 * Results depend only on the arguments, except that the VIP-day methods read the system clock and
 * getPostTimeText reads the current date in the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryValidator {
    /**
     * 校验中国大陆手机号
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so it accepts exactly 11 digits where the first
        // is 1 and the second is 3 to 9, e.g. 13812345678; a prefix, space or dash makes it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division counts any started day as a whole one: 1 ms left gives 1, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Expiry 36 hours away gives (36 h + 24 h − 1 ms) / 24 h = 2 days; an expiry now or in the
        // past gives 0.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected boolean isMomentContentValid(String text, int imageCount) {
        // Null is treated as empty, and trimming makes whitespace-only text empty too, so such a
        // moment passes only with at least one image.
        String trimText = text == null ? "" : text.trim();
        if (trimText.isEmpty()) {
            return imageCount > 0;
        }
        // Any non-empty text passes whatever imageCount is, as long as its trimmed length is 500
        // chars or fewer.
        return trimText.length() <= 500;
    }

    private String formatCallDuration(int totalSeconds) {
        // Negative input clamps to 0 and renders as "00:00".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when nonzero and are not zero-padded: 3725 s gives "1:02:05", while
        // 125 s gives "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String getGenderText(String gender) {
        // With the literal as receiver, a null gender doesn't throw; it falls through to "Unknown"
        // like any other value.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Exactly 2 or 4 images give 2 columns, and 3 or 5 and up give 3. Counts of 0 or below
        // give 1.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes times
        // pricePerMinute. The long cast applies before the multiply, so the product is computed in
        // long.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // The gap is checked in either order and must exceed 5 minutes, so exactly 300000 ms hides
        // the time. A previous time of 0 or less always shows it.
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    private static String formatWealthValue(long point) {
        if (point < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(point, 0));
        }
        if (point < 1000000) {
            // 1500 gives "1.5k"; 999999 gives 999.999, which %.1f prints as "1000.0k", since "m"
            // starts only at 1000000.
            return String.format(Locale.US, "%.1fk", point / 1000d);
        }
        return String.format(Locale.US, "%.1fm", point / 1000000d);
    }

    private int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int percent = 0;
        // Nickname isn't trimmed, so a spaces-only nickname still scores 30, while avatar and bio
        // must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        // Each tag adds 5, counting at most 6, so the full profile reaches 70 + 30 = 100.
        percent += Math.min(tagCount, 6) * 5;
        // The cap limits only the top. A negative tagCount subtracts points: nickname only with
        // tagCount −2 gives 30 − 10 = 20.
        return Math.min(percent, 100);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns off truncation. Otherwise the result is maxLength chars
        // plus "...", so ("abcdef", 3) gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String getPrivateChatId(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        // Ordering the ids gives the same key whichever side calls: ("b", "a") and ("a", "b") both
        // give "a-b".
        if (userId.compareTo(targetId) < 0) {
            return userId + "-" + targetId;
        }
        return targetId + "-" + userId;
    }

    private static String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 are returned unchanged. Otherwise the first 3 and last 4
        // chars stay and four asterisks replace the middle: 13812345678 gives 138****5678.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] starName = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // starSep[m − 1] is the first day of month m that belongs to the following sign.
        int[] starSep = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // from the cutoff day on, the next sign applies; late December wraps to Capricorn
        int index = day < starSep[month - 1] ? month - 1 : month;
        // Month 12, day 25: 25 ≥ 22 gives index 12, and 12 % 12 = 0 is Capricorn. Month 3, day 21
        // gives index 3, Aries. Day itself is not range-checked.
        return starName[index % 12];
    }

    private static String getPostTimeText(long postTime) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local day
        // boundaries.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // These day-of-year checks run only within the same year. A post on the last day of the
        // previous year shows its full date, not "yesterday".
        if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        // Levels above 2 append the number: 5 gives "SVIP5".
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static boolean canLoadMore(int currentPage, int totalCount) {
        // currentPage is compared directly with totalCount, with no page size applied: (2, 10)
        // gives true, (10, 10) gives false, and any totalCount of 0 or less gives false.
        return totalCount > 0 && currentPage < totalCount;
    }

    public int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and read as a percent, and int division truncates: 199 at
        // 85 gives 16915 / 100 = 169.
        return originPrice * safeRate / 100;
    }
}
