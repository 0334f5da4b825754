/*
 * Builds display text and small derived values for profiles, moments, chat and VIP data: body
 * info, publish and chat times, presence, counters, charges, zodiac signs, thumbnail URLs and
 * private chat ids. The methods keep no state. The time-based ones read the clock and the default
 * locale and time zone on each call. formatHeightWeight is the only method here that calls
 * another, passing its arguments straight to buildBodyInfo.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, so (170, 60) gives "170cm / 60kg", (0, 60)
        // gives "60kg" and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatHeightWeight(int height, int weight) {
        return buildBodyInfo(height, weight);
    }

    public static boolean isVipExpired(long expireTimeMillis) {
        // Zero or negative counts as expired. An expiry equal to the current millisecond is not
        // yet expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Days are compared only within the same calendar year. A post from the last day of the
        // previous year takes the branch above and shows a full date, not "yesterday". A future
        // time this year gives a negative value and shows month-day.
        long diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / (60 * 1000);

        // Minutes are truncated. Under 3 shows "Online", then minutes up to an hour, hours up to a
        // day, then "Offline".
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    protected String formatLikeCount(int count) {
        // Zero or negative gives an empty string here, not "0" as in PromiseValidator and
        // TraceManager.
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        // No duration or no rate charges 0.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // 向上取整计算分钟数
        long minutes = (durationSeconds + 59) / 60;
        // 90 at rate 5 rounds up to 2 and costs 10. The long product avoids int overflow.
        return minutes * ratePerMinute;
    }

    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 59, 258, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so 60 gives 2 and 258 gives 3.
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level;
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        // 59 gives "00:59" and 3600 gives "1:00:00".
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String resolveZodiacSign(int month, int day) {
        // Months outside 1–12 give "". The day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

        // 每月中下一个星座开始的日期
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // Before the cutoff day, the sign at index month - 1 applies. On or after it, the sign at
        // index month % 12 applies, which wraps December to index 0. So (1, 19) gives Capricorn,
        // (1, 20) gives Aquarius and (12, 22) gives Capricorn.
        return signs[(day < cutoffs[index]) ? index : month % 12];
    }

    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        // Newlines become spaces so the preview is one line. Text longer than 22 chars keeps its
        // first 22 plus "...".
        if (normalized.length() <= 22) return normalized;
        return normalized.substring(0, 22) + "...";
    }

    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        // Beyond a day the label shows month-day and time, without a year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatCharmValue(long count) {
        // Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m", while 999999
        // rounds to "1000.0k".
        if (count < 1000L) return String.valueOf(Math.max(count, 0));
        if (count < 1000000L) return String.format(Locale.US, "%.1fk", count / 1000.0);
        return String.format(Locale.US, "%.1fm", count / 1000000.0);
    }

    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        // This 2-minute window is inclusive and shorter than the 3 minutes in
        // TraceManager.canRecallMessage.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000L;
    }

    private String formatVipExpireDate(long expireTimestamp) {
        // A non-positive expiry shows nothing.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    public String buildThumbnailUrl(String originUrl, int width) {
        // Null, an empty URL or a non-positive width returns the input unchanged.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // An existing "?" means the parameter is joined with "&"; otherwise "?" starts the query.
        // So "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200".
        String splitFlag = originUrl.contains("?") ? "&" : "?";
        return originUrl + splitFlag + "imageView2/2/w/" + width;
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // 按字典序拼接, 保证双方得到同一会话 ID
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The cast to long before multiplying keeps a large price × count from int overflow.
        return balance >= (long) price * count;
    }

    protected boolean hasMoreData(int pageResultCount, int pageSize) {
        // 本页取满说明可能还有下一页
        if (pageSize <= 0) return false;
        // Exactly pageSize results returns true even if the next page turns out empty.
        return pageResultCount >= pageSize;
    }
}
