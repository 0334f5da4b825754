/*
 * Formats and checks profile, chat and payment values: image and share URLs, profile completeness,
 * ages, prices, counts, durations and time labels. The class has no fields, so every method is
 * independent and callable in any order. Methods that compare with now read the system clock, and
 * date labels use the default locale and time zone. Bad input is mapped to empty strings, zero or
 * false rather than thrown as an exception.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleReporter {

    /**
     * Appends an imageView2 width path as a query part, using "&" when the URL already has "?":
     * "a.png" with 300 gives "a.png?imageView2/2/w/300".
     */
    private String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int resolvedIndex = day < days[index] ? index : month;
        return names[resolvedIndex % 12];
    }

    /**
     * A missing previous time always shows the time; otherwise a gap of more than ten minutes, in
     * either direction, does.
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 600000L;
    }

    /**
     * Avatar is worth 30, nickname and signature 20 each, and blank values score nothing: avatar,
     * nickname and three tags give 30 + 20 + 15 = 65.
     */
    public int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each for at most six tags (30), so the three fields plus tags reach at most
        // 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * birthday is epoch milliseconds; zero or less gives 0. For a birthday with month 5 and today
     * at month 3 twenty-five years later, the year difference is 25 and the age is 24. A future
     * birthday clamps to 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age drops by one while this year's month and day are still before the birth
        // month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Truncating integer math, e.g. 99 at 50 percent gives 4950 / 100 = 49.
     */
    public int calculateDiscountPrice(int normalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return normalPrice * safeDiscount / 100;
    }

    /**
     * Two to sixteen trimmed characters, all ASCII letters, digits or underscores.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Uses calendar fields: same day shows HH:mm, the previous day "yesterday", earlier days
     * MM-dd, and another year the full date.
     */
    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(postTime.getTime());
    }

    /**
     * Rounds up to whole minutes, so 1 second costs a full minute and 120 seconds cost two.
     */
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Skips null or blank tags and joins up to five trimmed tags with ", ".
     */
    protected String buildUserTagText(String[] tags) {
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
                builder.append(", ");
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
     * Liking adds one; unliking subtracts one but never goes below 0.
     */
    public static int updatePraiseCount(int praiseCount, boolean liked) {
        if (liked) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Rounds up by adding one day minus a millisecond before dividing: 1 ms left gives 1 day,
     * exactly two days gives 2, and two days plus 1 ms gives 3. Expired times give 0.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * A missing URL gives an empty string and a missing code leaves the URL unchanged; "s?x=1"
     * with "ab" gives "s?x=1&code=ab".
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Newlines become spaces; over 22 characters the digest keeps 22 plus "...", at most 25.
     */
    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String value = lastMessage.replace("\n", " ").trim();
        return value.length() > 22 ? value.substring(0, 22) + "..." : value;
    }
}
