/*
 * Turns counts, amounts, timestamps and profile fields into short display strings, and checks
 * input such as verify codes, nicknames and post text. Each method works only on its arguments:
 * none calls another and the class has no fields, so there is no shared state and no call order.
 * Elapsed-time methods read the system clock on each call. Dates use the default locale and time
 * zone, while decimal counts use Locale.US, which gives a dot separator.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {
    /**
     * Compares calendar fields, not elapsed hours, so within one year a post at 23:50 read at
     * 00:10 gives "yesterday". A different year shows the full date, the same day shows the clock
     * time, and two or more days back shows month and day.
     */
    private static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int yearDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (yearDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (yearDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Negatives show as 0, and larger values keep one decimal: 1500 gives 1.5k and 2500000 gives
     * 2.5m.
     */
    protected String formatWealthValue(long rawWealth) {
        if (rawWealth < 1000) {
            return String.valueOf(Math.max(rawWealth, 0));
        }
        if (rawWealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", rawWealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", rawWealth / 1000000.0);
    }

    /**
     * Minutes are truncated, so 179 seconds counts as 2 minutes and reads Online, and 90 minutes
     * reads Active 1 h ago. A full day or more reads Offline.
     */
    public String formatLastActiveTime(long offlineTime) {
        final long elapsedMillis = System.currentTimeMillis() - offlineTime;
        final long minutes = elapsedMillis / 60000;

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Multiplying before dividing truncates only once: 199 at 85 percent gives 16915 / 100 = 169.
     */
    public static int calculateDiscountPrice(int standardPrice, int discountPercent) {
        final int tempDiscount = Math.max(0, Math.min(100, discountPercent));  // Discount percent must be between 0 - 100 percent
        return standardPrice * tempDiscount / 100;
    }

    /**
     * Keeps order and duplicates and drops the #, so "#fun day #fun_2!" gives fun and fun_2. Null
     * or empty input gives an empty array, not null.
     */
    private static String[] parseHashTags(final String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        final ArrayList<String> hashtags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }

    /**
     * An existing query string switches the separator: "a?x=1" gives "a?x=1&inviteCode=K", while
     * "a" gives "a?inviteCode=K".
     */
    private String appendInviteCode(final String shareUrl, final String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        final String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Newlines become spaces before trimming. Text over 12 characters keeps its first 12 plus
     * "...", so the result is at most 15 characters.
     */
    private String buildNotificationContent(final String content) {
        if (content == null) {
            return "";
        }
        final String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 12) {
            return normalized;
        }
        return normalized.substring(0, 12) + "...";
    }

    /**
     * Units truncate, so 90 minutes gives "1 h ago". From a day on, it shows month, day and time
     * without the year.
     */
    private String formatMessageTime(final long timestampMillis) {
        final long delta = System.currentTimeMillis() - timestampMillis;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMillis));
    }

    /**
     * The avatar scores 30, name and signature 20 each (blank or null gives 0). Each intimacy
     * level adds 5, up to level 6. The highest reachable sum here is 100. The avatar URL is not
     * trimmed.
     */
    protected int calculateProfileCompletion(final String userImgUrl,
                                             final String nickName,
                                             final String signature,
                                             final int intimacyLevel) {
        final int basicInfoScore = (nickName != null && !nickName.trim().isEmpty()) ? 20 : 0;
        final int avatarScore = (userImgUrl != null && !userImgUrl.isEmpty()) ? 30 : 0;
        final int signatureScore = (signature != null && !signature.trim().isEmpty()) ? 20 : 0;
        final int levelScore = Math.min(intimacyLevel, 6) * 5;
        return Math.min(basicInfoScore + avatarScore + signatureScore + levelScore, 100);
    }

    /**
     * Character.isDigit also accepts digits of non-Latin scripts, not only 0 to 9.
     */
    public static boolean isValidVerifyCode(final String code) {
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
     * Blank or null tags are skipped and not counted toward the limit. At most four trimmed tags
     * are joined, so [" a ", "", "b"] gives "a, b".
     */
    protected String buildUserTagText(final String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        int added = 0;
        for (final String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            added++;
            if (added >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Blank text passes only when at least one image is attached. Other text passes up to 500
     * trimmed characters, whatever the image count.
     */
    private static boolean isMomentContentValid(final String content, final int imageCount) {
        final String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Returns the truncated percent of the span, clamped to 0 to 100. For example, 150 between 100
     * and 200 gives 50, and points below the start give 0. An empty or inverted span counts as
     * full.
     */
    public static int getLevelProgress(final long currentPoint, final long levelStartPoint, final long nextLevelPoint) {
        if (nextLevelPoint <= levelStartPoint) {
            return 100;
        }
        final long progress = (currentPoint - levelStartPoint) * 100 / (nextLevelPoint - levelStartPoint);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String formatFansCount(final int rawCount) {
        if (rawCount <= 0) {
            return "";
        }
        if (rawCount < 1000) {
            return String.valueOf(rawCount);
        }
        if (rawCount < 10000) {
            final float k = rawCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        final float w = rawCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Counts thresholds reached until the first one missed, so the level runs from 0 to 5. For
     * example, 209 points gives 3 and 9 points gives 0.
     */
    protected int getIntimacyLevel(final int intimacyPoint) {
        final int[] levelThreshold = {10, 78, 209, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length && intimacyPoint >= levelThreshold[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Days before the month's boundary keep the sign at index month - 1, and later days take index
     * month % 12, which wraps December to 0. Month 1 day 19 gives Capricorn and day 20 gives
     * Aquarius; month 12 day 22 gives Capricorn.
     */
    public String resolveZodiacSign(int month, int dayOfMonth) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] signBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        final int signIndex = month - 1;
        if (dayOfMonth < signBoundary[signIndex]) {
            return signNames[signIndex];
        }
        return signNames[month % 12];
    }

    /**
     * From level 3 on, the number is appended, so 4 gives SVIP4.
     */
    public static String resolveVipBadge(int vipLevel) {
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
     * Checks run on the trimmed value, so " ab " passes, but an inner space fails the pattern of
     * ASCII letters, digits and underscore.
     */
    private static boolean isValidNickname(final String nickName) {
        if (nickName == null) {
            return false;
        }
        final String value = nickName.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Zero or negative gives "0", unlike the empty string from formatFansCount. Ten thousand and
     * up counts w per ten thousand, so 25000 gives 2.5w.
     */
    private String formatVisitorCount(final int count) {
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
     * Uses ceiling division: 1 millisecond left counts as 1 day, and 24 hours plus 1 millisecond
     * counts as 2. An expired time gives 0.
     */
    public int calculateVipLeftDays(long expireTimeMillis) {
        long delta = expireTimeMillis - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        return (int) ((delta + 86_400_000L - 1) / 86_400_000L);
    }
}
