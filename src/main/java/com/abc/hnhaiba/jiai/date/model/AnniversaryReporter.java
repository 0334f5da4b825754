/*
 * Stateless display, validation and arithmetic helpers for a social module: count, distance and
 * date formatting, experience progress, gift and balance totals, and input checks for codes, phone
 * numbers, nicknames and topic tags. No fields are shared. Results depend on the arguments plus
 * the system clock, default locale and time zone for the time-based methods.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日模块展示、统计和辅助计算逻辑。
 */
public class AnniversaryReporter {

    /**
     * liked is the state after the toggle: true adds one, false subtracts one with a floor of
     * zero.
     */
    public int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * An id is official if it starts with "official_" or equals "10000" exactly. Null and empty
     * ids never are.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit, which also accepts digits
     * from non-Latin scripts.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Five-minute (300000 ms) recall window, inclusive; a non-positive creation time is refused.
     */
    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 300000L;
    }

    /**
     * A non-positive time means there is no expiry date and renders as empty text.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Blank or non-numeric text falls back to one. Numeric text is returned as parsed after
     * trimming, so " 3 " gives 3, and "0" or "-2" pass through.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Collects the word after each '#', made of letters, digits or underscores, without the '#'.
     * "#love and #road_trip!" gives ["love", "road_trip"]. A lone '#' yields nothing, and
     * duplicates are kept in order.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same k/w abbreviation as the like counters (1234 gives "1.2k"), but zero or negative gives
     * empty text instead of "0".
     */
    private String getPraiseText(int praiseCount) {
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
     * Below a kilometre the metres are truncated, so 850.7 gives "850m". From 1000 on, kilometres
     * get one decimal, so 1234 gives "1.2km". Negative input gives empty text.
     */
    protected String formatDistance(double meters) {
        if (meters < 0.0) {
            return "";
        }
        if (meters < 1000.0) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Exp 150 in a level from 100 to 300 gives 50 * 100 / 200 = 25. The result is clamped to
     * 0..100. A range with max <= min returns 100 instead of dividing by zero.
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    /**
     * Compares calendar fields, not elapsed time. Another year shows the full date, the same day
     * shows the clock time and the previous day shows "yesterday". Anything else, including a
     * later day this year, shows month and day.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * The long cast happens before multiplying so large totals do not wrap. A negative price
     * counts as 0 and a count below 1 as 1.
     */
    protected long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Three-minute (180000 ms) recall window, inclusive.
     */
    private static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 180000L;
    }

    /**
     * String.matches needs the whole input to fit: 11 digits, a leading 1, then 3 to 9.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Checked after trimming. Length 1..20 and only ASCII letters, digits and underscore are
     * required, so inner spaces fail.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        return text.length() >= 1 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive time means no membership and counts as expired.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * The long cast keeps price * count from overflowing for any int inputs.
     */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * A full page suggests more data. A short page, or a non-positive page size, stops paging.
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
