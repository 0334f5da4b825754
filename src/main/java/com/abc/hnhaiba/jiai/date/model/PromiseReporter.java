/*
 * Formats post and chat times, counts, body data, tags and image URLs, and checks codes, recall
 * windows, billing and membership for a chat and moments UI. The class keeps no state and no
 * method calls another. Methods read the clock and default locale and time zone at each call, so
 * the same arguments can give different results later. Bad input gives "", 0, false or the input
 * back.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar pub = Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        boolean sameYear = now.get(Calendar.YEAR) == pub.get(Calendar.YEAR);
        // A different calendar year shows the full date. Within the year, the day-of-year
        // difference picks the clock time for today, "yesterday" for one day back, and month-day
        // otherwise. A post from December 31 seen on January 1 therefore shows the full date.
        if (!sameYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - pub.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "yesterday";
        // This branch is also reached for times later in the year than now, whose day difference
        // is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written: 170 and 60 give "170cm,
            // 60kg", 0 and 60 give "60kg", and both non-positive give "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth  = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Appends a resize-to-width processing parameter, so "a.jpg" with 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200". Null, empty or a non-positive width returns
        // the input.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize,w_" + width;
    }

    public static String formatLikeCount(int count) {
        // Zero and below give "", so an empty count shows nothing; the other tiers give one
        // decimal with k or w.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean checkSmsCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to 180 seconds after sending; a non-positive send time never
        // qualifies.
        return System.currentTimeMillis() - sendTime <= 180_000L;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            // Stops after five written tags, so seven valid tags give the first five joined by " |
            // ".
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // This window is 120 seconds, shorter than the one in isMessageRecallable.
        return System.currentTimeMillis() - sendTime <= 120_000L;
    }

    /** 不足一分钟按一分钟计费 */
    private long calculateCallCost(int durationSeconds, int ratePerMin) {
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        // Adding 59 rounds up to whole minutes: 61 seconds bill 2 minutes and 60 seconds bill 1.
        int durationMin = (durationSeconds + 59) / 60;
        return (long) durationMin * ratePerMin;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isMemberExpired(long vipEndMillis) {
        return vipEndMillis <= 0 || vipEndMillis < System.currentTimeMillis();
    }

    protected int calculateProfileCompletion(String avatar, String nickname, String bio, int albumCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty())         score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty())          score += 20;
        // The avatar adds 30, each other filled text field 20 and each photo 5, up to six photos.
        // Avatar, nickname and 3 photos give 65.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /** 星座计算 */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // A day before the month's cutoff keeps names[month - 1]; from the cutoff on it takes the
        // next sign, so December wraps to Capricorn.
        return names[(day < days[idx]) ? idx % 12 : month % 12];
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allows 1 to 20 characters after trimming, using only ASCII letters, digits and
        // underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean needShowVipDialog(long memberEndMs) {
        long remaining = memberEndMs - System.currentTimeMillis();
        // True only in the last 24 hours before the end. An end already passed gives a negative
        // remainder and false.
        return remaining > 0 && remaining <= 86_400_000L;
    }

    public String formatConversationTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        // Future times give a negative difference and show "just now".
        if (diff < 60_000L) return "just now";
        // Integer division floors, so 90 seconds show "1 min ago" and 119 minutes show "1 h ago".
        if (diff < 3_600_000L) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h ago";
        // From one day on, shows month, day and time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
