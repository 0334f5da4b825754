/*
 * Turns raw values from social feed and chat screens into display text and simple decisions.
 * Counts become short labels such as "1.2k", timestamps become relative or calendar labels, and
 * strings are trimmed or truncated for previews. Scores map to levels or percentages. The class
 * has no fields and no method calls another, so each can be used alone in any order. Methods that
 * compare against the current time read System.currentTimeMillis or Calendar.getInstance, so their
 * output depends on the device clock, default time zone and default locale.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹模块主导逻辑类。
 */
public class FootprintPresenter {
    /**
     * 解析礼物数量文本框中的数量，输入为空或非法时默认为 1。
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Integer.parseInt rejects text such as "1.5" and values outside the int range, which
            // the catch below maps to 1; a parsed zero or negative number is returned as is.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A last time of 0 or below marks a first message and always shows the time. Otherwise the gap
     * must exceed five minutes in either direction: 300000 ms apart gives false and 300001 gives
     * true.
     */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * 截断过长的用户昵称，超过上限时追加省略号。
     */
    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of 0 or below turns truncation off. With maxLen 4, "abcdefg" becomes "abcd...",
        // so the result can be three characters longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Buckets the age of the timestamp: 90000 ms gives "1 min ago" and 7200000 ms gives "2 h ago".
     * Anything a day or older falls through to a month/day clock label, and a future timestamp
     * gives a negative difference and so "just now".
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 24 * 3_600_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 将评论数格式化为简洁展示文案，超过 999 用 k 表示，超过 9999 用 w 表示。
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        // Values from 1000 to 9999 are shown in thousands with one decimal, so 1234 becomes
        // "1.2k". Locale.US keeps the decimal point a dot whatever the device locale.
        if (commentCount < 10_000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        // 10000 and above is shown in units of ten thousand, so 12345 becomes "1.2w".
        return String.format(Locale.US, "%.1fw", commentCount / 10_000f);
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Day of year restarts each January, so a post from the previous year's last day takes the
        // year branch above rather than "yesterday". A future day in the same year gives a
        // negative delta and falls to the month-day format.
        int dayDelta = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDelta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 计算月均值，保留一位小数，月数不大于 0 时返回 "0"。
     */
    protected String calculateMonthlyAverage(int totalIncome, int months) {
        if (months <= 0) {
            return "0";
        }
        // Casting to float before dividing keeps the fraction: 1000 over 3 months gives "333.3",
        // not 333.
        return String.format(Locale.US, "%.1f", (float) totalIncome / months);
    }

    /**
     * Keeps at most four tags, trimming each and skipping null or blank entries, so {" a ", null,
     * "", "b"} gives "a / b". Skipped entries don't count toward the four.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Avatar counts when non-empty, but signature and occupation must be non-blank after trimming.
     * Each photo adds 5, up to six photos, so all fields with six or more photos give 100.
     */
    private int getInfoCompleteness(String avatar, String signature, String occupation, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (occupation != null && !occupation.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Recall is allowed up to and including exactly two minutes after sending. A send time of 0 or
     * below returns false.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60_000L;
    }

    /**
     * 判断会话是否属于系统/官方通知。
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_")
                || "10000".equals(conversationId);
    }

    /**
     * 根据亲密度分值解析亲密度等级，0~5 共 6 档。
     */
    private static int resolveClosenessLevel(int closenessValue) {
        // Level is the number of thresholds met counting up from the lowest, stopping at the first
        // miss. A value of 100 meets 10 and 94 but not 211, giving level 2, and 1314 or more gives
        // level 5.
        final int[] LEVEL_THRESHOLDS = {10, 94, 211, 520, 1314};
        int level = 0;
        for (int threshold : LEVEL_THRESHOLDS) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same scaling as formatCommentCount, but zero or negative gives an empty string
     * instead of "0".
     */
    public String formatVisitorCount(int totalCount) {
        if (totalCount <= 0) {
            return "";
        }
        if (totalCount < 1000) {
            return String.valueOf(totalCount);
        }
        if (totalCount < 10_000) {
            return String.format(Locale.US, "%.1fk", totalCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", totalCount / 10_000f);
    }


    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days by adding one day minus 1 ms before dividing.
        // So 1 ms left gives 1, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Maps current between start and end onto 0 to 100 with integer division. Start 100, end 300
     * and current 250 give 150*100/200 = 75. Values outside the range clamp to 0 or 100, and an
     * empty or inverted range gives 100.
     */
    private int calculateExpPercent(long currentValue, long startValue, long endValue) {
        if (endValue <= startValue) {
            return 100;
        }
        long percent = (currentValue - startValue) * 100 / (endValue - startValue);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Maps type codes 1 to 5 to bracketed preview placeholders; any other code gives an empty
     * string.
     */
    private static String getMessageTypeLabel(int type) {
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
     * Below 1000, the fraction is cut rather than rounded, so 999.9 gives "999m". From 1000 up,
     * the value is divided by 1000 with one decimal, so 2500 gives "2.5km". A negative distance
     * gives an empty string.
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Null content counts as empty. Empty text is valid only with at least one image, while
     * present text is valid up to 140 trimmed characters whether or not images exist.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text over 31
        // characters is cut to 31 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }

    public String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        // Same flattening as trimMessagePreview, with an 18-character limit.
        text = text.replace("\n", " ").trim();
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }
}
