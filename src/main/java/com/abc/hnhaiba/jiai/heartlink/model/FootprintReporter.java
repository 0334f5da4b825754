package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class FootprintReporter {

    /**
     * Text-only posts allow at most 200 characters after trimming. Blank or null text is accepted
     * only when at least one image is attached.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    private int calculateVipLeftDays(long expireTime) {
        long d = expireTime - System.currentTimeMillis();
        if (d <= 0) return 0;
        // Rounds up to whole days. 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one more
        // ms gives 2.
        return (int) ((d + 86_400_000L - 1) / 86_400_000L);
    }

    private static String formatVoiceDuration(int seconds) {
        int t = Math.max(seconds, 0);
        int h = t / 3600, m = (t % 3600) / 60, s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String getConstellation(int m, int d) {
        if (m < 1 || m > 12) return "";
        String[] s = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] li = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day the sign takes the previous index. For example, (1, 25)
        // gives Aquarius, and (12, 25) wraps 12 to 0 for Capricorn. The day itself is not
        // range-checked.
        return s[(d >= li[m-1] ? m : m-1) % 12];
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 500;
    }

    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatFansCount(int n) {
        if (n <= 0) return "";
        if (n < 1000) return String.valueOf(n);
        if (n < 10000) return String.format(Locale.US, "%.1fk", n / 1000f);
        return String.format(Locale.US, "%.1fw", n / 10000f);
    }

    private boolean needShowVipDialog(long expireTime) {
        long d = expireTime - System.currentTimeMillis();
        return d > 0 && d <= 3 * 86_400_000L;
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive last time means there is no earlier message, so a divider is shown.
        // Argument order does not matter, and exactly ten minutes apart gives no divider.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60_000L;
    }

    public static int getVipRemainDays(long expireTime) {
        long d = expireTime - System.currentTimeMillis();
        if (d <= 0) return 0;
        return (int) ((d + 86_400_000L - 1) / 86_400_000L);
    }

    private static String[] parseHashTags(String c) {
        if (c == null || c.isEmpty()) return new String[0];
        java.util.List<String> t = new java.util.ArrayList<>();
        // Tags are ASCII letters, digits and underscore, returned without the '#', in order, with
        // duplicates kept. "#a #b_1!" gives ["a", "b_1"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(c);
        while (m.find()) t.add(m.group(1));
        return t.toArray(new String[0]);
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getMessageTypeLabel(int t) {
        switch (t) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String formatMomentPublishTime(long publishTime) {
        java.util.Calendar n = java.util.Calendar.getInstance();
        java.util.Calendar t = java.util.Calendar.getInstance();
        t.setTimeInMillis(publishTime);
        if (n.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(t.getTime());
        }
        // Both dates fall in the same year here, so the day-of-year difference is meaningful. A
        // future time gives a negative value and falls through to MM-dd.
        int dd = n.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR);
        if (dd == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(t.getTime());
        if (dd == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(t.getTime());
    }

    private boolean canRecallMessage(long s) {
        if (s <= 0) return false;
        return System.currentTimeMillis() - s <= 2 * 60_000L;
    }

    public String getChatTimeLabel(long t) {
        // A future timestamp gives a negative difference and shows "just now". Units truncate, so
        // 119 minutes reads "1 h ago".
        long d = System.currentTimeMillis() - t;
        if (d < 60_000L) return "just now";
        if (d < 3600_000L) return (d / 60_000L) + " min ago";
        if (d < 86400_000L) return (d / 3600_000L) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(t));
    }

    protected String formatWealthValue(long v) {
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1_000_000) return String.format(Locale.US, "%.1fk", v / 1000.0);
        return String.format(Locale.US, "%.1fm", v / 1_000_000.0);
    }

    /**
     * The avatar counts when non-empty; nickname and signature count only when non-blank. Photos
     * add 5 each up to six, so the highest reachable score is 100.
     */
    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int s = 0;
        if (avatar != null && !avatar.isEmpty()) s += 30;
        if (nickname != null && !nickname.trim().isEmpty()) s += 20;
        if (signature != null && !signature.trim().isEmpty()) s += 20;
        s += Math.min(photoCount, 6) * 5;
        return Math.min(s, 100);
    }

    private boolean canLoadMore(int loaded, int total) {
        if (total <= 0) return false;
        return loaded < total;
    }

    private static int getImageGridSpan(int n) {
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 3;
    }

}
