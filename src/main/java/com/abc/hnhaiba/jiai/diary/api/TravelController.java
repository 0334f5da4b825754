/*
 * Turns raw app values such as timestamps, counts, prices, tags and user fields into display
 * strings, scores and yes/no rules for messages, moments and VIP membership. The class keeps no
 * fields, and no method calls another. Each result depends only on its arguments plus, for the
 * time-based methods, the system clock, default time zone and default locale. Prices and call
 * charges use whole integer units, and counts of a thousand or more are shortened to one decimal
 * place.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    /**
     * Maps a message type code to the bracketed tag shown in place of its body; codes outside 1 to
     * 5 give an empty string.
     */
    private String resolveMessageDigest(int type) {
        switch (type) {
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

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Compares calendar fields in the default time zone, not elapsed time: a post from Dec 31
        // seen on Jan 1 has a different year and prints the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        // Within one year the day-of-year difference picks the format; a future timestamp gives a
        // negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }

    /**
     * The nickname gives 30, intro and avatar 20 each, and each photo gives 5, up to 6 photos. The
     * most is 100. Only the nickname is checked without trimming, and a negative photoCount lowers
     * the score.
     */
    protected int getInfoCompleteness(String nickname, String intro,
                                       String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A zero or negative send time cannot be recalled; otherwise the window is 120000 ms
     * inclusive, and a send time in the future also passes.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public boolean isMemberExpired(long vipExpireTime) {
        // Zero or negative counts as expired; an expiry exactly equal to now is still active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry lies ahead and at most 604800000 ms away; the L suffix keeps
        // the product in long arithmetic.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    public int getVipPackagePrice(int originalPrice, int vipDiscount) {
        // The discount percent is clamped to 0..100 and the division truncates: 999 at 85 gives
        // 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, vipDiscount)) / 100;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // Null and whitespace-only text count as empty, which is valid only with an image;
        // otherwise the trimmed length may be up to 300 chars.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    /**
     * Joins at most three non-blank trimmed tags with " / ": {" a ", null, "b", "c", "d"} gives "a
     * / b / c".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // The daily cap of 20 is checked before the 10-second gap, so a capped user fails even
        // after a long wait.
        if (dailyGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    private long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division to started minutes: 61 s gives 2, 60 s gives 1; casting to long before
        // multiplying keeps the product out of int overflow.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String formatPriceText(long coin) {
        // Locale.US fixes the decimal point so the ".00" check works: 1250 gives "12.50" and 1200
        // gives "12".
        String price = String.format(Locale.US, "%.2f", coin / 100.0);
        if (price.endsWith(".00")) price = price.substring(0, price.length() - 3);
        return price;
    }

    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the constant accepts "m" or "f" and is false for null, so null maps
        // to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatMessageTime(long timeMillis) {
        // A future time gives a negative difference and shows "just now"; 150000 ms gives "2 min
        // ago" by truncating division, and a day or more shows the date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timeMillis));
    }

    private String formatCommentCount(int count) {
        // %.1f rounds, so 1234 gives "1.2k", 12345 gives "1.2w" and 9999 gives "10.0k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit returns the name unchanged; a cut adds three dots, so "abcdefg"
        // with 5 gives "abcde...", eight chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // Collects the words following '#' in the content.
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscore only, so "#a_b #c-d" yields "a_b" and "c";
        // a lone '#' yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Charges every started minute.
    private long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // 119 s rounds up to 2 minutes.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
}
