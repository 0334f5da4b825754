/*
 * Stateless helpers for profile, feed and membership display: invite and image links, zodiac
 * signs, expiry and level checks, phone masking, unread and like counts, relative post times,
 * distances and paging. No fields are kept; expiry, greeting and post-time methods compare with
 * the current clock, and date text follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    /**
     * An empty URL gives "", a missing code leaves the URL unchanged, and otherwise "code=" is
     * attached with '&' when a query already exists and '?' if not.
     */
    public String appendInviteCode(String inviteUrl, String userCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (userCode == null || userCode.isEmpty()) {
            return inviteUrl;
        }
        String joint = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + joint + "code=" + userCode;
    }

    /**
     * Days before the month's boundary keep sign month - 1 and later ones take the next, with
     * December wrapping to index 0: January 25 (boundary 20) gives "Aquarius".
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the next sign within each month
        int boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        return day < boundary ? names[month - 1] : names[month % 12];
    }

    /**
     * A non-positive expiry counts as expired, as does any time strictly before now.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Blank or non-numeric text yields 0.
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Case is ignored, and null falls through to "Unknown".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String appendImageResizeParam(String imagePath, int width) {
        if (imagePath == null || imagePath.isEmpty() || width <= 0) {
            return imagePath;
        }
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "thumb=" + width;
    }

    /**
     * Non-positive counts show nothing, and anything above 999 shows "999+".
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * At most 5 greetings a day, at least 30 seconds apart.
     */
    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    /**
     * Compares calendar fields in the default time zone: another year shows the full date; within
     * the year a day-of-year difference of 0 shows the time, 1 shows "yesterday", and anything
     * else, including future days, shows month and day. A post from December 31 seen on January 1
     * takes the other-year branch.
     */
    private String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Same banding as formatMomentPublishTime.
     */
    protected String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Float division with one rounded decimal: 1500 gives "1.5k" and 25000 gives "2.5w"; zero or
     * less gives "0".
     */
    private String formatLikeCount(int count) {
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

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * True adds one; false subtracts one but never goes below zero.
     */
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean likedByMe) {
        if (likedByMe) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Clamped to 0..100: base 100, next 200, current 150 gives 50; a band whose nextLevelExp is
     * not above levelBase gives 100.
     */
    public static int calculateExpPercent(long currentExp, long levelBase, long nextLevelExp) {
        if (nextLevelExp <= levelBase) return 100;
        long percent = (currentExp - levelBase) * 100 / (nextLevelExp - levelBase);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Negative distances give ""; under 1000 the meters are truncated, so 999.9 gives "999m"; from
     * 1000 on, kilometers are shown with one decimal, so 2500 gives "2.5km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * A total of zero or less never allows more loading.
     */
    public static boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
