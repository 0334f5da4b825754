/*
 * Stateless helpers for a social app's views. They extract topic tags, rank closeness, format
 * counts, money and distances, count VIP days, label chat times and size image grids. The class
 * has no fields and no method calls another, so each result depends only on its arguments. The
 * VIP, chat-time and recall methods also read System.currentTimeMillis, so the same input can give
 * a different answer later.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.List;
import java.util.Locale;

public class TraceParser {

    /**
     * Collects every "#word" tag in order of appearance, without the hash and keeping duplicates.
     * A tag ends at the first character outside ASCII letters, digits and underscore, so "#fun!
     * #fun_2" gives ["fun", "fun_2"]. Null or empty input gives an empty array.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> results = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            results.add(matcher.group(1));
        }
        return results.toArray(new String[0]);
    }

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first miss, so the
     * level runs from 0 to 5. For example 300 passes 10, 85 and 277 but not 520, giving 3.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 85, 277, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static String resolveSexLabel(String flag) {
        if ("M".equalsIgnoreCase(flag)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(flag)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Below 1000 the whole number is printed, with negatives clamped to "0". Larger values get one
     * decimal and a k or m suffix: 2500 gives "2.5k" and 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long stat) {
        if (stat < 1000) {
            return String.valueOf(Math.max(stat, 0));
        }
        if (stat < 1000000) {
            return String.format(Locale.US, "%.1fk", stat / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", stat / 1000000.0);
    }

    /**
     * Returns the share of the range between the two level bounds that exp has covered. With
     * bounds 100 and 300, exp 150 gives 50 * 100 / 200 = 25. Integer division truncates and the
     * result is clamped to 0..100; an empty or inverted range reports 100.
     */
    public static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * The result can be up to maxLen + 3 characters because "..." is added after the cut. A maxLen
     * of 0 or less turns cutting off.
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Returns whole days left until the expiry timestamp, and 0 once it is at or before now. For
     * example 25 hours left is 90,000,000 ms, and (90,000,000 + 86,399,999) / 86,400,000 = 2.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // rounds a partial day up to a full day
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    /**
     * Codes 1 to 5 map to a bracketed placeholder; any other code gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Scores 30 for an avatar, 20 each for non-blank intro and tags, and 5 per album photo
     * counting at most six. A full profile reaches exactly 100.
     */
    public static int calculateProfileCompletion(String avatar, String intro, String tags, int albumCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A praise adds one; an unpraise removes one but never goes below 0.
     */
    private static int updatePraiseCount(int count, boolean praised) {
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Prints two decimals and drops a ".00" ending: 12345 gives "123.45", 550 gives "5.50" and 500
     * gives "5".
     */
    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * The discount is a percentage clamped to 0..100, and the integer result truncates: 199 at 85
     * gives 16915 / 100 = 169.
     */
    private int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // shown only within the last three days before expiry
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * An expiry of 0 or less counts as expired, as does any time before now.
     */
    private boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Adds the code with "&" if the URL already has a query and "?" otherwise; the code is
     * appended as given. An empty base gives "", and an empty code returns the base unchanged.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Under a minute, or any future time, gives "just now". After that it shows whole minutes,
     * then whole hours, then a month-day time in the default locale; 90 minutes ago gives "1 h
     * ago".
     */
    public String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    /**
     * Negative input gives "". Under 1000 the meters are truncated, so 999.9 gives "999m"; from
     * there it shows one-decimal kilometers, such as 2500 giving "2.5km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * A message can be recalled up to and including two minutes after it was sent. A send time of
     * 0 or less never qualifies.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long limit = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * Zero or one image uses one column, two or four images use two columns (1x2 or 2x2), and
     * every other count uses three.
     */
    private int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * Uses the same column mapping as calculateGridColumns.
     */
    protected int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
