/*
 * Formats and checks profile, chat and social values: charm and visitor counters, height and
 * weight, call durations, message digests, share links, paging, and greeting rate limits. The
 * class has no fields, so each method works only from its arguments plus the clock and the default
 * locale or calendar. Methods can be called in any order. Several counters use the same
 * exact-below-1000, then "k", then "w" scheme.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {
    /**
     * Negative values show as "0". Values from 1000 get a "k" suffix and from one million an "m"
     * suffix, so 2,500,000 gives "2.5m".
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * Leaves out any part that is not positive and adds " / " only when both parts are present.
     * (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg", and (0, 0) gives an empty string.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A negative offset or limit counts as zero, so the next offset is never below the current
     * one.
     */
    protected int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * The percentage through the level range is floored and clamped to 0..100; a zero-width range
     * gives 100.
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Compares calendar fields in the default zone. A different year shows the full date, the same
     * day shows the time, one day earlier shows "yesterday", and anything else shows month-day.
     * Checking the year first keeps the day-of-year difference within one year, so 31 Dec seen on
     * 1 Jan takes the full-date branch.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division gives one decimal, so 1234 gives "1.2k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A negative price counts as zero and a count below one counts as one. The long cast keeps the
     * product from wrapping around int.
     */
    public long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * At 20 greetings today it is never finished; otherwise it needs a full minute since the last
     * send.
     */
    private static boolean isGreetCooldownFinished(long lastSentTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 60_000L;
    }

    /**
     * Allows at most 10 a day, but needs only ten seconds between greetings.
     */
    private static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    public static String getPraiseText(int praise) {
        if (praise <= 0) {
            return "0";
        }
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /**
     * Unlike the praise text, zero or below gives an empty string, so no number is shown.
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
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
     * Negative seconds are clamped to zero, and the hour part appears only when it is non-zero.
     * 3725 s gives "1:02:05" and 125 s gives "02:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Text over 23
     * characters is cut to its first 23 plus "...".
     */
    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        lastMsg = lastMsg.replace("\n", " ").trim();
        if (lastMsg.length() > 23) {
            return lastMsg.substring(0, 23) + "...";
        }
        return lastMsg;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty())
            return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Turns a message type code into a bracketed placeholder; any other code gives an empty
     * string.
     */
    public static String resolveMessageDigest(int type) {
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

    /**
     * Adds the invite code as a query parameter, using "&" when the base already has "?". The code
     * is added as given. An empty base gives "", and a missing code returns the base unchanged.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * The recall window is two minutes from the send time, and a non-positive time is never
     * recallable.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - sendTime <= 120_000L;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        return vipExpireTime < currentTime;
    }

    /**
     * A badge is hidden for zero or below and capped at "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    // A full page suggests there may be more to load.
    private static boolean hasMoreData(int receivedCount, int pageSize) {
        // Checking pageSize first means a zero page size reports no more data. Otherwise even an
        // empty reply would count as a full page.
        if (pageSize <= 0) {
            return false;
        }
        return receivedCount >= pageSize;
    }
}
