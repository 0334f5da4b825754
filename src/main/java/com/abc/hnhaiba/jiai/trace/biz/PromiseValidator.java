/*
 * Collects stateless checks and formatters for user input and display text: phone, nickname and
 * code validation, relative times, counters, unread badges, hashtags and image grid sizing. Each
 * method works only from its arguments, and the time-based ones also read the system clock and the
 * default locale and time zone. There is no shared state and no required call order. Several pairs
 * return the same result under different names, such as the two nickname checks, the two unread
 * badge texts and the two grid column counts.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    /**
     * Trims first, so surrounding spaces are allowed but inner ones are not. The trimmed text must
     * be 1 to 20 ASCII letters, digits or underscores, so " ab_1 " passes and "a b" fails.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean isValidPhone(String phone) {
        // matches() requires the whole string to fit the pattern: 11 digits, starting with 1 and
        // then 3–9. So "13812345678" passes and "+8613812345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatConversationTime(long timeMillis) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // returns "just now".
        long diff = now - timeMillis;

        if (diff < 1 * 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long mins = diff / (60 * 1000);
            return mins + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            // Beyond one day the text shows month-day and 24-hour time in the default time zone,
            // with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // Length is counted in UTF-16 chars, and the ellipsis is added beyond the limit, so
        // ("abcdef", 4) yields "abcdef" cut to "abcd..." with 7 chars. A non-positive maxLength
        // turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            // Un-praising never goes below zero, so a count already at 0 stays 0.
            return Math.max(0, currentCount - 1);
        }
    }

    public int getIntimacyLevel(int value) {
        // The thresholds ascend, so the level is the number of thresholds reached: 93 gives 1, 94
        // gives 2, 1314 or more gives 5, and anything below 10 gives 0.
        int[] thresholds = {10, 94, 202, 520, 1314};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime shows the time unconditionally. Math.abs makes the argument
        // order irrelevant, and messages exactly 600000 ms apart do not show a time.
        if (lastTime <= 0) return true;
        // 间隔超过 10 分钟才显示时间
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Values from 1000 to 9999 show one decimal in thousands, so 1500 gives "1.5k", but
            // rounding turns 9999 into "10.0k". From 10000 up the value is shown in ten-thousands
            // with "w", so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    public String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 chars are returned unchanged. Otherwise the first 3 and
        // last 4 chars frame "****", so "13812345678" becomes "138****5678" however many chars lie
        // between.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int calculateAge(long birthdayMillis) {
        // A non-positive timestamp yields age 0.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    protected int parseSafeInt(String input) {
        // Blank or unparsable input falls back to 1 rather than 0. Surrounding spaces are trimmed
        // before parsing.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or negative counts show nothing.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    public static String[] parseHashTags(String moment) {
        if (moment == null || moment.isEmpty()) {
            return new String[0];
        }
        // Only ASCII letters, digits and underscores after "#" form a tag, and the "#" itself is
        // dropped. So "#hi and #a_b2!" gives ["hi", "a_b2"], while a lone "#" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(moment);
        List<String> result = new ArrayList<>();
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    protected long getGiftCoinCost(int giftCount, int price) {
        // Widening to long before multiplying keeps large totals from int overflow. A negative
        // count costs 0, and a price below 1 is charged as 1.
        return (long) Math.max(giftCount, 0) * Math.max(price, 1);
    }

    protected int computeLikeCountAfterToggle(int current, boolean praised) {
        if (praised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column. Two and four images use two columns (2x1 and 2x2).
        // Three images, or more than four, use three columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
