/*
 * Stateless helpers for gift and call costs, VIP status and names, time and count labels, code
 * checks, level parsing, zodiac signs and tag joining. There are no fields, and none of the
 * methods calls another. Methods that depend on time read System.currentTimeMillis or a new
 * default Calendar on each call, so results change with the clock and time zone. Some method pairs
 * have identical bodies and give the same output for the same input: the two gift-cost helpers and
 * the two post-time formatters.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    private static long calculateGiftTotal(int unitPrice, int quantity) {
        // A negative price is treated as 0 and a quantity below 1 as 1. The product is computed in
        // long, so 100000 * 50000 gives 5,000,000,000.
        int safeUnit = Math.max(unitPrice, 0);
        int safeQty = Math.max(quantity, 1);
        return (long) safeUnit * safeQty;
    }

    public String getVipLevelName(int vipLevel) {
        // Non-positive levels have no name. Levels 1 and 2 are named directly, and higher levels
        // append their number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A null or empty base gives "", and a missing code returns the base unchanged. "&" is
        // used when the URL already has a query string.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "inviteCode=" + inviteCode;
    }

    protected long calculateCallCost(int durationSeconds, int unitPricePerMinute) {
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes, so 61 seconds bills 2 minutes. A non-positive
        // duration or price bills 0.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    protected long getGiftCoinCost(int unitPrice, int quantity) {
        int safeUnit = Math.max(unitPrice, 0);
        int safeQty = Math.max(quantity, 1);
        return (long) safeUnit * safeQty;
    }

    private int getLevelProgress(long growthValue, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        // A zero or negative span reports 100. Otherwise 150 in the range 100 to 200 gives 50,
        // clamped to 0 to 100.
        long percent = (growthValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp shows "just now". Each bucket truncates, and from 24 hours on the
        // month, day and time are shown without the year.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public static String formatWealthValue(long coin) {
        // A negative value shows "0". Double division gives "1.5k" for 1500 and "2.5m" for
        // 2500000.
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000.0);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. The year difference drops by one until the
        // birthday arrives this year. The result is clamped at 0.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 还没到生日，年龄-1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getOnlineStatusText(long lastActiveClient) {
        // Minutes are truncated and under 5 counts as online. 90 minutes gives "Active 1 h ago",
        // and a day or more gives "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveClient) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        // Remaining time is rounded up to whole days. 1 ms left counts as 1 day, exactly 24 hours
        // as 1, and 24 hours plus 1 ms as 2. A time already past gives 0.
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((leftMillis + oneDay - 1) / oneDay);
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry is treated as expired, as is any time already past.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String formatVisitorCount(int visitorCount) {
        // A zero or negative count shows "0"; 1234 shows "1.2k" and 25000 shows "2.5w".
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly 4 characters, each a Character.isDigit digit.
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
     * 朋友圈发布时间展示
     * @param timestamp 发布时间戳
     */
    public String formatMomentPublishTime(long timestamp) {
        // Days are compared by DAY_OF_YEAR only within the same year. Today shows the clock time,
        // the day before shows "yesterday", and other days show month and day. Any other year
        // shows the full date, including 31 December when today is 1 January.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    protected int parseUserLevel(String levelStr) {
        // Blank or unparsable input falls back to level 1. Spaces around a number are tolerated.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the cap of 5. Kept tags
            // are trimmed and joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 帖子发布时间文案
     * @param publicTime 帖子发布时间戳
     * @return 格式化后的发布时间文案
     */
    private static String getPostTimeText(long publicTime) {
        // Same rules as formatMomentPublishTime: another year gives the full date, the same day
        // gives HH:mm, the previous day gives "yesterday", and any other day gives MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(publicTime);

        if (now.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(pubCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(pubCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(pubCal.getTime());
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut-off keeps index month - 1, and any later day moves to the
        // next sign. 25 December gives index 12, which % 12 wraps back to Capricorn.
        int index = day < cutOff[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public boolean isMessageRecallable(long sendTime) {
        // A message can be recalled up to and including 2 minutes after it was sent. A
        // non-positive send time always returns false.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

}
