/*
 * Formats posts, VIP dates, counts, prices, call and voice lengths and body stats, and checks SMS
 * codes, invite links and chat time dividers. The methods share no state and none calls another,
 * so each can be used alone. Results that depend on time come from System.currentTimeMillis or
 * Calendar.getInstance, using the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    public int getVipRemainDays(long endTimeMs) {
        // Rounds up to whole days, so 1 ms left gives 1 and anything already past gives 0.
        long spanMs = endTimeMs - System.currentTimeMillis();
        if (spanMs <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        return (int) ((spanMs + dayMs - 1) / dayMs);
    }

    /**
     * 获取发帖时间文案
     * 当前接口含义如下：
     * 1.今天：展示具体时间，如 21:05
     * 2.昨天：展示 yesterday
     * 3.其他日期：展示 10-19
     * 非今年：展示完整日期，格式 yyyy-MM-dd
     */

    private static String getPostTimeText(long postTime) {
        // Only day-of-year is compared within one year, so Dec 31 seen on Jan 1 shows the full
        // date, and a future post gives a negative difference and shows "MM-dd".
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else {
            int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
            int postDay = postCal.get(Calendar.DAY_OF_YEAR);
            int dayDiff = nowDay - postDay;
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postCal.getTime());
            }
        }
    }


    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        // Zero or negative months give "0"; 10 over 4 gives "2.5".
        if (monthCount <= 0) return "0";
        float average = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    protected String appendInviteCode(String url, String inviteCode) {
        // A missing URL gives "", and a missing code leaves the URL unchanged. The code is
        // appended as it is, so "a?x=1" with "K9" gives "a?x=1&code=K9".
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "code=" + inviteCode;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // Days on or after the boundary move to the next sign; (1,20) gives index 1, Aquarius, and
        // (12,22) wraps to Capricorn.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percentage is clamped to 0–100 and the result truncates: 99 at 50 gives 49.
        return originPrice * safeDiscount / 100;
    }

    private static long getMinuteCharge(int seconds, int costPerMinute) {
        if (seconds <= 0 || costPerMinute <= 0) return 0;
        // Partial minutes count as full ones: 60 s is 1 minute and 61 s is 2, each multiplied by
        // the cost as a long.
        int minute = (seconds + 59) / 60;
        return (long) minute * costPerMinute;
    }

    protected String getPraiseText(int praiseCount) {
        // Zero or negative gives an empty string; 1200 gives "1.2k" and 12000 gives "1.2w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            float value = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    private static int calculateExpPercent(long curExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long progress = curExp - levelMin;
        long range = levelMax - levelMin;
        // Integer percent within the level range, clamped to 0–100; a zero or inverted range
        // returns 100 before dividing.
        long percent = progress * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean checkSmsCode(String code) {
        // Requires exactly six characters. Character.isDigit accepts any Unicode decimal digit,
        // not only 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getAgeFromBirthday(long birthdayTime) {
        // A timestamp of zero or less gives 0.
        if (birthdayTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when today's month and day have not yet reached the birthday's. A future
        // birthday is clamped to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // Locale.US keeps a dot separator so whole amounts lose ".00": 12300 cents gives "123".
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String formatCommentCount(int count) {
        // Zero or negative shows "0"; higher counts use the same k and w steps as getPraiseText.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    private String formatVipExpireDate(long memberEndTime) {
        // Zero or less gives ""; otherwise "Expire: " is followed by yyyy/MM/dd in the default
        // time zone.
        if (memberEndTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberEndTime));
    }

    public int calculateVipLeftDays(long memberEndTime) {
        long spanMs = memberEndTime - System.currentTimeMillis();
        if (spanMs <= 0) return 0;
        // 86,400,000 still fits in int, so this matches getVipRemainDays without the L suffix.
        long dayMs = 24 * 60 * 60 * 1000;
        long days = (spanMs + dayMs - 1) / dayMs;
        return (int) days;
    }

    protected String formatMessageTime(long lastTime) {
        long now = System.currentTimeMillis();
        long gap = now - lastTime;
        long minuteMs = 60 * 1000;
        long hourMs = 60 * 60 * 1000;
        long dayMs = 24 * 60 * 60 * 1000;
        // Future times, which give a negative gap, also show "just now".
        if (gap < minuteMs) return "just now";
        if (gap < hourMs) return (gap / minuteMs) + " min ago";
        if (gap < dayMs) return (gap / hourMs) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTime));
    }

    protected int updatePraiseCount(int curCount, boolean isPraised) {
        // True adds one; false subtracts one but never goes below 0.
        if (isPraised) {
            return curCount + 1;
        }
        return Math.max(0, curCount - 1);
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input becomes 0; 59 s gives "00:59" and 3600 s gives "1:00:00".
        int absSeconds = Math.max(seconds, 0);
        int hour = absSeconds / 3600;
        int minute = (absSeconds % 3600) / 60;
        int second = absSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous time the divider is always shown; otherwise the gap in either direction
        // must exceed 300,000 ms (5 minutes), so exactly 5 minutes gives false.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        long threshold = 5 * 60 * 1000;
        return diff > threshold;
    }

    public static String formatHeightWeight(int height, int weight) {
        // Values of zero or less are left out: (170, 0) gives "170cm", (170, 60) gives "170cm,
        // 60kg", and both missing give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

}
