/*
 * Stateless helpers that turn coin balances, epoch-millisecond timestamps, counts, cents and
 * user-typed text into display strings or yes/no checks. The class has no fields, so its methods
 * share no state and can be called in any order. Each works only from its arguments, and the
 * time-based ones also read the current clock and the default time zone and locale. Results such
 * as elapsed-time labels, VIP days left, ages and greeting cooldowns therefore change with the
 * moment of the call.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message, profile and VIP display helpers.
 */
public class MemoryManager {

    public boolean isBalanceEnough(long currentBalance, int giftPrice, int giftCount) {
        return currentBalance >= (long) giftPrice * giftCount;
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // costs 50. The long cast keeps the product from wrapping in int arithmetic.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public String getChatTimeLabel(long sendTime) {
        // A send time in the future gives a negative difference, which lands in the "just now"
        // case.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Anything at least a day old shows as a calendar date in the default time zone instead of
        // a relative label.
        return format.format(new Date(sendTime));
    }

    protected int getVipRemainDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so any partial day
        // counts as a whole one: 1.5 days left gives 2, and 1 ms left gives 1.
        return (int) ((leftTime + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    private String formatPriceText(long price) {
        // Cents become units with two decimals in US format, and a whole amount drops ".00": 1990
        // gives "19.90", 2000 gives "20".
        String result = String.format(Locale.US, "%.2f", price / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        // The length check runs on the trimmed text, so surrounding spaces are accepted but not
        // counted. The whole name must be ASCII letters, digits or underscores.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean checkSmsCode(String smsCode) {
        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // One decimal plus a suffix: 1500 gives "1.5k", 2500000 gives "2.5m", and negative
            // input shows "0" above.
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000d);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within the same year, days are compared by day-of-year number. A publish time later
        // today gives a negative difference and falls through to the "MM-dd" form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Twenty greetings in a day block further ones no matter how much time has passed; below
        // that, at least 30 seconds must separate greetings.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Example: born 15 June 2000 and today 1 March 2024 gives 24, and the month check below
        // lowers it to 23; a future birthday is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not yet reached the birth month and
        // day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with size 10 gives 30, and offset -5 with size
        // 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A time label is shown for the first message or when more than ten minutes passed.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 600000L;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is allowed only when at least one image is attached; otherwise the
            // trimmed text may be at most 500 characters.
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getAveragePerMonth(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: 10 over 3 months gives "3.3". A month count of
        // zero or less returns "0" above and never divides.
        return String.format(Locale.US, "%.1f", totalValue / (float) monthCount);
    }

    /**
     * Counts how many closeness thresholds the value has reached.
     */
    private static int resolveClosenessLevel(int totalMark) {
        int[] levels = {10, 96, 266, 520, 1314};
        int gradeFlag = 0;
        for (int closeValue : levels) {
            // Each threshold reached adds one, so 300 reaches 10, 96 and 266 and gives level 3;
            // below 10 gives 0, and 1314 or more gives 5.
            gradeFlag = totalMark >= closeValue ? gradeFlag + 1 : gradeFlag;
        }
        return gradeFlag;
    }

    public String formatCentToYuan(long amountCent) {
        String yuan = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

}
