/*
 * Turns chat timestamps, call durations, counts, money values and profile fields into display
 * strings, and checks a few rules such as greeting limits, nickname and phone format, profile
 * completeness and balance. The class has no fields, so each method depends only on its arguments
 * and, for the time-based ones, on System.currentTimeMillis(). No method calls another, so they
 * can be used in any order.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {
    /**
     * A non-positive previous timestamp means there is no earlier message, so the time is shown.
     * Otherwise it is shown when the two stamps are more than five minutes apart in either
     * direction: 300000 ms apart gives false, 300001 gives true.
     */
    public static boolean needShowMessageTime(long previousTs, long currentTs) {
        if (previousTs <= 0) {
            return true;
        }
        return Math.abs(currentTs - previousTs) > 5 * 60 * 1000L;
    }

    /**
     * Negative inputs are clamped to zero before adding, so offset -5 with size 20 gives 20.
     */
    protected int calculateNextOffset(int currentOffset, int size) {
        return Math.max(currentOffset, 0) + Math.max(size, 0);
    }

    /**
     * Bills each started minute in full, because the +59 rounds up: 61 s at 3 per minute is 2
     * minutes, cost 6. A non-positive duration or price costs 0. The cast to long happens before
     * the multiply, so the product is computed in long.
     */
    protected long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * equalsIgnoreCase is called on the literal, so a null sex is safe and falls through to
     * Unknown, as does any code other than M or F in either case.
     */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Two limits apply: at most 20 sends per day, so a count of 20 already blocks, and at least 10
     * seconds since the last send. A lastSendTime of 0 always passes the time check.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000L;
    }

    /**
     * Counts under 1000 are shown as they are, then scaled with one decimal: 1234 gives 1.2k and
     * 15000 gives 1.5w, while 9999 rounds up to 10.0k. Zero or negative gives an empty string, and
     * Locale.US keeps the decimal point a dot.
     */
    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Negative values print as 0. Rounding can push a value past a threshold's label: 999999 shows
     * 1000.0k, and 2500000 gives 2.5m.
     */
    public String formatWealthValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * Cuts to maxLen characters and appends three dots, so the result can be maxLen+3 long. A
     * non-positive maxLen leaves the text whole, and null becomes empty.
     */
    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Any partial day is rounded up: 1 ms left counts as one day and 25 hours as two. An expiry at
     * or before now gives 0.
     */
    private int calculateVipLeftDays(long vipExpireTs) {
        long diff = vipExpireTs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 60 * 60 * 1000;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Whole minutes since last activity, truncated. Under 10 minutes is Online, under an hour
     * shows minutes, and under a day shows whole hours (150 min gives 2 h), otherwise Offline. A
     * future timestamp gives a negative difference and so Online.
     */
    protected String getOnlineStatusText(long lastActiveTs) {
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTs) / (60 * 1000);
        if (diff < 10) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders; any other code yields an empty string.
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
     * Builds a new formatter on each call, using the default locale and time zone. Non-positive
     * timestamps give an empty string.
     */
    public String getMemberExpireText(long expireTs) {
        if (expireTs <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTs));
    }

    /**
     * Collects each # followed by a run of ASCII letters, digits or underscores, in order and
     * without the #. Duplicates are kept, and a tag ends at the first other character, so
     * "#hi-there #hi" gives hi, hi. No match returns an empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Trims first, so surrounding spaces are ignored, then requires 2 to 16 ASCII letters, digits
     * or underscores: "  ab " passes and "a b" fails.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * matches() needs the whole string to fit: 11 digits, a 1, then a digit 3 to 9, then nine
     * more.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Adds 30 for an avatar, 20 each for a non-blank nickname and a non-blank motto, and 5 per
     * photo up to six. All fields plus six photos give 30+20+20+30 = 100.
     */
    private int getInfoCompleteness(String avatarUrl, String nickname, String motto, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            score += 20;
        }
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the same round-up per-minute billing as calculateCallCost: at 10 per minute, 60 s costs
     * 10 and 61 s costs 20.
     */
    public long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * "abcdef" with length 4 gives "abcd..."; null gives an empty string.
     */
    private static String limitNicknameLength(String nickname, int length) {
        if (nickname == null) {
            return "";
        }
        if (length > 0 && nickname.length() > length) {
            return nickname.substring(0, length) + "...";
        }
        return nickname;
    }

    // A full page suggests that more items may follow.
    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // A zero or negative pageSize never reports more.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * price is widened to long before multiplying, so price*count is computed in long: 100000 *
     * 30000 = 3000000000 is beyond int range but still compares correctly.
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
