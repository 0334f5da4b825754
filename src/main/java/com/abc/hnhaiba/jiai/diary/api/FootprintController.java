/*
 * Display and rule helpers for profile, membership and social counters: compact number formats,
 * VIP labels, badge caps, age from a birth timestamp, tag joining, hashtag parsing and image URL
 * parameters. Methods keep no state, though several read the system clock or the default calendar.
 * Each list or count has its own cap: unread badges stop at 99+, general badges at 999+, profile
 * tags at four and user tags at three.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    /**
     * True only when expiry is in the future and at most one day away. 24 * 3600 * 1000 is
     * 86,400,000, which still fits in an int.
     */
    private boolean needShowVipDialog(long memberExpire) {
        long remain = memberExpire - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 3600 * 1000;
    }

    /**
     * Negative values print "0". Values from 1000 to 999,999 show thousands with one decimal, so
     * 1500 gives "1.5k"; larger values show millions, so 2,500,000 gives "2.5m".
     */
    public static String formatWealthValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000D);
    }

    /**
     * Same scale and clamping as formatWealthValue.
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000D);
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     * Zero or below yields "".
     */
    public String getVipLevelName(int vipLevel) {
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

    /**
     * A like adds one; an unlike subtracts one but never goes below zero.
     */
    public int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Counts above 99 collapse to "99+", so the badge never needs more than three characters.
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w". Zero or less shows "0".
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * A non-positive month count returns "0" instead of dividing. The float cast keeps the
     * fraction, so 10 over 4 months gives "2.5".
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Both calendars use the default time zone of Calendar.getInstance. A future birth timestamp
     * gives a negative difference that clamps to 0. A non-positive timestamp also returns 0, so
     * births at or before the epoch read as age 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not reached the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Trims each tag, skips null or blank entries, keeps at most four and separates them with " /
     * ".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Refuses after 20 greetings; below that, it requires 30 s since lastTime.
     */
    public boolean isGreetCooldownFinished(long lastTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30_000;
    }

    /**
     * Non-positive expiry counts as expired. An expiry equal to now is still active because the
     * check is strict.
     */
    public static boolean isVipExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming. Text over 30 characters is cut to 30 plus "...".
     */
    private static String trimMessagePreview(String rawMsg) {
        if (rawMsg == null) {
            return "";
        }
        String clean = rawMsg.replace("\n", " ").trim();
        if (clean.length() > 30) {
            return clean.substring(0, 30) + "...";
        }
        return clean;
    }

    /**
     * An avatar plus two photos gives 30 + 10 = 40. A nickname or bio counts only if it contains a
     * non-whitespace character. The final Math.min holds the total at 100.
     */
    protected int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Null, empty or non-positive width returns the URL as is. Otherwise "imageView2/2/w/" and the
     * width are added after "?" or "&", depending on whether the URL already has a query.
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Returns the ASCII word after each '#' in order, keeping duplicates, so "#x #x" gives ["x",
     * "x"].
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Counts above 999 collapse to "999+"; zero or less yields "".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Keeps at most three non-blank trimmed tags joined by ", ", so [" a ", null, "b", "c", "d"]
     * gives "a, b, c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 3) {
                break;
            }
        }
        return sb.toString();
    }
}
