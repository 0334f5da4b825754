/*
 * Stateless helpers for chat, profile and post screens. They build keys and labels, parse typed
 * numbers and codes, and check input rules such as nickname shape and greeting cooldowns. No
 * fields are shared, so each method stands alone and can be called in any order. Several results
 * depend on the clock, default time zone or default locale at call time, so the same argument can
 * give different text later. Bad or missing input gets an empty string, an empty array, 0 or false
 * instead of an exception.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    public String buildConversationKey(String uidA, String uidB) {
        // If either uid is missing the key is empty.
        if (uidA == null || uidB == null) {
            return "";
        }
        // Ordering the two ids with String.compareTo makes the key the same whichever user is
        // passed first: ("u2", "u1") and ("u1", "u2") both give "u1_u2".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        } else {
            return uidB + "_" + uidA;
        }
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore count as tag characters, so "#fun_1 #x! #"
        // yields "fun_1" and "x". Repeats are kept in order, and the pattern is compiled on every
        // call.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 获取会员到期时间文案
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses the device's default locale and time zone; a non-positive time gives an empty
        // string above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }
    private String getOnlineStatusText(long lastOnlineTime) {
        // A future lastOnlineTime makes minutes negative, which also reads as "Online".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            // Hours are floored, so 150 minutes shows "Active 2 h ago"; 24 hours or more shows
            // "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    /**
     * 格式化魅力值：不足1000显示原值，k/m单位
     */
    public static  String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show as "0"; 999 stays "999", 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000));
        }
    }
    public int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // A signed value such as "-3" parses as -3; blank, non-numeric or out-of-range text
            // gives 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // At 20 or more greets the answer is false however long ago the last one was.
        if (greetCount >= 20) {
            return false;
        }
        long cooldownTime = 10 * 1000;
        // Below that limit, at least 10,000 ms must have passed since the last greet.
        return System.currentTimeMillis() - lastGreetTime >= cooldownTime;
    }
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] ZODIAC_DAYS = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };
        // The index starts at the sign that begins in the previous month and moves one ahead on or
        // after this month's boundary day. Example: month 3, day 25 gives index 2, boundary 21,
        // then index 3, so "Aries"; month 3, day 10 stays "Pisces". The day itself is not
        // range-checked.
        int index = month - 1;
        // 到达本月分界日后切换到下一个星座，12月末回到摩羯座
        if (day >= ZODIAC_DAYS[index]) {
            index = month;
        }
        return ZODIAC_NAMES[index % 12];
    }
    private int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname counts even if it is only spaces, unlike intro and avatar, which are
            // trimmed first.
            completeness += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            completeness += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 20;
        }
        int validPhotoCount = Math.min(photoCount, 6);
        // Photos beyond six add nothing: a nickname, an avatar and three photos give 30 + 20 + 15
        // = 65.
        completeness += validPhotoCount * 5;
        return Math.min(completeness, 100);
    }
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Float division with one decimal: 1234 gives "1.2k" and 12345 gives "1.2w", where the
            // w suffix is the count divided by 10000.
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }
    public static int updatePraiseCount(int praiseCount, boolean isPraise) {
        // Removing a praise never goes below 0; adding has no upper bound.
        return isPraise? praiseCount + 1: Math.max(0, praiseCount - 1);
    }
    private int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        // True adds one, false removes one with a floor of 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Any other calendar year, past or future, gets the full date. A post from the last day of
        // the previous year, seen on the first day of the new one, therefore shows a full date
        // rather than "yesterday".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }
    public long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are charged as whole ones: 61 seconds at 10 per minute costs 2 × 10 =
        // 20.
        return (long) ((duration + 59) / 60) * pricePerMinute;
    }
    private boolean shouldShowTimeDivider(long preTime, long currentTime) {
        if (preTime <= 0) {
            return true;
        }
        long interval = 3 * 60 * 1000;
        // Without a previous time a divider always shows; otherwise the gap must exceed 3 minutes
        // in either direction.
        return Math.abs(currentTime - preTime) > interval;
    }
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry still ahead and at most seven days away.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // Length is checked after trimming, and inner spaces or non-ASCII letters fail the
        // pattern: " ab_1 " passes, "a b" fails.
        return name.length() >= 2 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 格式化价格文本
     */
    public static String formatPriceText(long priceCent) {
        double yuanPrice = priceCent / 100.0;
        // Locale.US keeps "." as the separator so the ".00" check holds: 990 cents gives "9.90",
        // 1000 gives "10".
        String formatted = String.format(Locale.US, "%.2f", yuanPrice);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }
}
