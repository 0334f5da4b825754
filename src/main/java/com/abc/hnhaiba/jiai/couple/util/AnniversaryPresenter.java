/*
 * Stateless display and validation helpers: each method works only on its arguments and reads no
 * fields, so the methods can be called in any order. The time-based methods also read the system
 * clock, and the date-based ones use the default locale and time zone. Costs and charges round
 * partial minutes up and are multiplied as long values. Counts, distances and elapsed times are
 * turned into short labels by checking ranges in a fixed order.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {
    /**
     * Null gives false. Only the trimmed text is checked, so surrounding spaces are allowed; it
     * must be 1 to 12 ASCII letters, digits or underscores.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 &&
                trimmed.matches("[A-Za-z0-9_]+");
    }

    public long getMinuteCharge(int seconds, int priceByMinute) {
        if (seconds <= 0 || priceByMinute <= 0) {
            return 0;
        }

        // Ceiling division charges any partial minute as a whole one: 61 s gives (61 + 59) / 60 =
        // 2 minutes.
        int minutes = (seconds + 60 - 1) / 60;
        // The cast to long comes before the multiply, so the product is computed in 64 bits.
        return (long) minutes * priceByMinute;
    }

    public String formatDisplayPhone(String phone) {
        // Null or strings under 7 characters are returned unchanged, because the mask keeps 3
        // leading and 4 trailing characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Exactly four asterisks replace the middle, whatever its length: "13812345678" gives
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int parseUserLevel(String levelStr) {
        // Blank or non-numeric input gives 0; the text is trimmed before parsing, so " 7 " gives
        // 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int resolveClosenessLevel(int score) {
        // The level is the number of thresholds reached, scanned in ascending order and stopping
        // at the first miss. A score of 300 passes 10, 57 and 216, then fails at 520, giving 3;
        // 1314 or more gives 5.
        int[] thresholds = {10, 57, 216, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: 999 at
        // 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in "just now".
        long diff = now - timestamp;
        
        if (diff < 60 * 1000) return "just now";
        // Units truncate: a diff of 150000 ms gives "2 min ago".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        
        // Past 24 hours, only month, day and time are shown, with no year. A new formatter is
        // built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算点赞后的数量，点赞则+1，取消点赞则-1。
     * like=true 表示点赞，like=false 表示取消点赞
     * 最小为0（不允许负数）。
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    /**
     * Zero or one item uses one column, and 2 or 4 items use two columns, so four items form a 2x2
     * grid. Every other count uses three.
     */
    private int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Negative input gives "". Below 1000 the metres are truncated (999.9 gives "999m"); otherwise
     * Locale.US keeps '.' as the separator, so 1234 gives "1.2km".
     */
    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag is the run of letters, digits and underscores after '#'. Order and duplicates
        // are kept: "#a_1 hi #b!" gives ["a_1", "b"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w". Float rounding at the top of a band can show 9999
     * as "10.0k".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Same rule as computeLikeCountAfterToggle: true adds one, false subtracts one with a floor of
     * 0.
     */
    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Joins at most the first three non-blank tags, trimmed, with ", ". Null or blank entries are
     * skipped and do not count: {" a", null, "b", "c", "d"} gives "a, b, c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private boolean checkPostContent(String text, int imageCount) {
        // Text that is null or blank is accepted only when at least one image is attached;
        // otherwise the trimmed text may be up to 140 characters.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    protected boolean canRecallMessage(long sendTime) {
        // A time of zero or less is refused. Recall is allowed up to and including 3 minutes after
        // sending.
        if (sendTime <= 0) return false;
        long threeMinutesMs = 3 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= threeMinutesMs;
    }

    /**
     * Same rule as checkPostContent, but with a 500-character limit.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Calendar fields use the default time zone. A post from Dec 31 viewed on Jan 1 is in a
        // different year, so it shows the full date rather than "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A future timestamp in the same year gives a negative dayDiff and falls through to
        // "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public long getGiftCoinCost(int giftCount, int unitPrice) {
        // A negative count becomes 0 and the unit price is raised to at least 1, so (3, 0) costs
        // 3.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters that pass Character.isDigit are required; that check also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
