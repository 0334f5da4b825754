/*
 * Formats and checks values for gifts, calls, verification codes, feed text and profile details:
 * progress and intimacy levels, praise and unread counters, masked phones, thumbnails and charges.
 * Methods keep no fields and use only their arguments, the system clock and the default time zone
 * and locale, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    public int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // exp 150 between 100 and 300 gives 50 * 100 / 200 = 25, then clamped to 0..100.
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        // Allowed up to and including five minutes after creation; zero or less never qualifies.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000;
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
                for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidVerifyCode(String code) {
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

                     private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // "#fun! #a_b" yields "fun" and "a_b"; repeats are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
                return tags.toArray(new String[0]);
    }

         private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        // Locale.US fixes the decimal dot: 999 gives "999", 1500 gives "1.5k" and 25000 gives
        // "2.5w"; zero or less gives "".
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
                return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; over 23 characters keeps the first 23 plus
        // "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...";
        }
                return text;
    }

    private String buildThumbnailUrl(String url, int width) {
        // Returns the input as is, null included, when width is not positive; "a.jpg" at 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
                return url + separator + "x-oss-process=image/resize,w_" + width;
    }

        public boolean canAffordGift(long myDiamond, int unitPrice, int count) {
        // Widening to long before multiplying keeps a large price times count, such as 100000 x
        // 50000, from overflowing int.
        return myDiamond >= (long) unitPrice * count;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
                return Math.max(age, 0);
    }

    public static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

                protected long getMinuteCharge(int callSeconds, int voiceCallPrice) {
        if (callSeconds <= 0 || voiceCallPrice <= 0) {
            return 0;
        }
        // Started minutes are billed whole: 61 seconds gives 2 minutes, 60 seconds gives 1.
        long minutes = (callSeconds + 59) / 60;
        return minutes * voiceCallPrice;
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
                return currentCount >= pageSize;
    }

    private int getIntimacyLevel(int intimacy) {
        // Counts thresholds reached in order and stops at the first miss: 100 passes 10 and 80 but
        // not 227, giving 2.
        int[] levels = {10, 80, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
                return level;
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) {
            body.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

          private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 and above collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters: "13812345678" gives "138****5678"; null or
        // under 7 characters is returned as is.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String calculateMonthlyAverage(int callCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 7 calls over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) callCount / activeMonths);
    }
}
