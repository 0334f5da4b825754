/*
 * Gathers independent helpers that format durations and counts, check nicknames and recording
 * lengths, price calls and gifts, extract #tags, and build conversation keys and progress
 * percentages. There are no fields, so methods share nothing and need no call order. Only the
 * recall, publish-time and message-time checks use the clock, and publish times also use the
 * default time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.Locale;

public class AnniversaryParser {
    /**
     * Clamps negatives to 0, then splits into hours, minutes and seconds: 59 gives "00:59" and
     * 3600 gives "1:00:00".
     */
    protected String formatVoiceDuration(int sec) {
        int safeSec = Math.max(sec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Same layout as formatVoiceDuration: hours appear only when nonzero.
     */
    private String formatCallDuration(int sec) {
        int safeSec = Math.max(sec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Rounds up to whole minutes before pricing: 1 second bills one minute and 120 seconds bills
     * two. Zero or negative inputs cost nothing.
     */
    private static long getMinuteCharge(int sec, int minutePrice) {
        if (sec <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (sec + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * Uses the same billing as getMinuteCharge: 150 seconds at 8 coins rounds up to 3 minutes, or
     * 24 coins.
     */
    public long calculateCallCost(int durationSec, int minutePriceCoin) {
        if (durationSec <= 0 || minutePriceCoin <= 0) {
            return 0;
        }
        int billedMin = (durationSec + 59) / 60;
        return (long) billedMin * minutePriceCoin;
    }

    /**
     * Trims before checking, so leading and trailing spaces are allowed but inner spaces fail the
     * pattern. Accepts 1 to 12 ASCII letters, digits or underscores: "ab_1" passes, while "a b"
     * and a 13-character name fail.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Accepts recordings from one second up to one minute inclusive; 999 ms and 60001 ms are
     * rejected.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * Widening to long before multiplying avoids int overflow. A zero quantity gives a cost of 0,
     * so any non-negative balance returns true.
     */
    public static boolean canAffordGift(long userCoin, int giftPriceCoin, int quantity) {
        return userCoin >= (long) giftPriceCoin * quantity;
    }

    /**
     * Trims and parses the text, returning 0 for null, blank, non-numeric or out-of-range input.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Raises a negative price to 0 and a quantity below 1 to 1, so price 50 with quantity 0 still
     * totals 50.
     */
    public static long calculateGiftTotal(int giftPriceCoin, int quantity) {
        return (long) Math.max(giftPriceCoin, 0) * Math.max(quantity, 1);
    }

    /**
     * Nickname scores if it is non-empty, even if it is only whitespace, while avatar and intro
     * need non-space content. Example: a nickname and intro with 2 images give 30 + 20 + 10 = 60.
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String intro, int imageCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Images add 5 each, capped at 6 (30). With all three text fields set, the maximum is 100.
        // A negative imageCount lowers the score.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive timestamps are never recallable. Otherwise a message can be recalled up to two
     * minutes after messageTime, and a future timestamp also passes because the difference is
     * negative.
     */
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Zero and negatives give empty text here rather than "0". Example: 1500 gives "1.5k" and
     * 12000 gives "1.2w".
     */
    protected String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Collects the run of ASCII letters, digits or underscores after each '#', in order and
     * keeping duplicates: "hi #a_1 #b-c" yields ["a_1", "b"]. No match gives an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Picks the format by local calendar distance: the same day shows HH:mm, the previous day in
     * the same year shows "yesterday", other days this year show MM-dd, and any other year shows
     * yyyy-MM-dd.
     */
    private static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int nc = now.get(java.util.Calendar.YEAR);
        // nd is the day-of-year difference when the years match and -1 otherwise, so a different
        // year never reaches the 0 or 1 cases. A future day this year gives a negative nd and
        // falls through to MM-dd.
        int nd = nc == targetCal.get(java.util.Calendar.YEAR) ? now.get(java.util.Calendar.DAY_OF_YEAR) - targetCal.get(java.util.Calendar.DAY_OF_YEAR) : -1;
        if (nd == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(targetCal.getTime());
        }
        if (nd == 1) {
            return "yesterday";
        }
        if (nc == targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(targetCal.getTime());
    }

    /**
     * A non-positive previous time always shows the timestamp. Otherwise the timestamp shows only
     * when the two messages are more than ten minutes apart in either direction, so exactly ten
     * minutes does not show it.
     */
    protected boolean needShowMessageTime(long lastMsgTime, long curMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        long diff = curMsgTime - lastMsgTime;
        return Math.abs(diff) > 10 * 60 * 1000;
    }

    /**
     * Uses the same pattern as parseHashTags and returns tag names without the '#'.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Skips null and blank entries, trims the rest and joins at most four with ", ": {" a ", null,
     * "b"} gives "a, b".
     */
    private String buildUserTagText(String[] socialTags) {
        if (socialTags == null || socialTags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : socialTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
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
     * Orders the two ids lexicographically so both participants get the same key: ("u2","u1") and
     * ("u1","u2") both give "u1_u2".
     */
    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0
                ? (uid1 + "_" + uid2)
                : (uid2 + "_" + uid1);
    }

    /**
     * Treats a full page as a sign that more may follow: with pageSize 20, 20 loaded returns true
     * and 15 returns false. A non-positive page size always returns false.
     */
    private static boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * Equal or inverted bounds return 100 before any division, so there is no divide by zero.
     * Otherwise the truncated percentage is clamped to 0..100: exp 150 between 100 and 300 gives
     * 50 * 100 / 200 = 25.
     */
    public int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
}
