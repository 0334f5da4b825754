/*
 * Converts raw profile, chat and billing values into display strings or small numbers: durations,
 * relative activity times, counts, distances, ages, zodiac names, charges and URL query suffixes.
 * The class has no fields, and none of its methods calls another, so each one can be changed on
 * its own. Methods that depend on the current moment read System.currentTimeMillis or
 * Calendar.getInstance at call time. Their results therefore follow the device clock and default
 * time zone, and date text also follows the default locale. String.format calls pass Locale.US, so
 * the decimal separator stays a dot.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CouplePresenter {

    // ========== 昵称校验 ==========

    public static boolean isValidNickname(String nickname) {
        // The check runs on the trimmed text, so surrounding spaces are accepted but any inner
        // space fails the pattern. A valid name has 2 to 20 ASCII letters, digits or underscores:
        // " ab_1 " passes and "a" fails.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatVoiceDuration(int voiceTime) {
        // Negative input is clamped to zero, and hours appear only when nonzero, so 59 gives
        // "00:59" and 3725 gives "1:02:05".
        int safeTime = Math.max(voiceTime, 0);
        int hours = safeTime / 3600;
        int minutes = (safeTime % 3600) / 60;
        int seconds = safeTime % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ========== 在线状态相关 ==========

    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A last-active time in the future gives a
        // negative difference and therefore "Online".
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);

        // Under 5 minutes counts as online, under an hour shows minutes, and under a day shows
        // whole hours (150 minutes gives "Active 2 h ago"); anything older is offline.
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 60 * 24) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    private static int parseGiftCount(String count) {
        // Null, blank or non-numeric text, and values outside the int range, all fall back to 0
        // instead of throwing. Surrounding spaces are ignored, so " 12 " gives 12.
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ========== 消息类型识别 ==========

    public static String getMessageTypeLabel(int msgType) {
        // Types 1 to 5 map to bracketed labels, and any other value yields an empty string.
        switch (msgType) {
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

    // ========== 会员相关 ==========

    private int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        // Anything already expired gives zero days. Adding one millisecond short of a day before
        // dividing rounds up: 1 ms left gives 1, exactly 86400000 gives 1, and one millisecond
        // more gives 2.
        if (remainMillis <= 0) {
            return 0;
        }
        // 不足一天按一天计
        return (int) ((remainMillis + 86399999L) / 86400000L);
    }

    protected String appendImageResizeParam(String url, int width) {
        // The input is returned unchanged, including null, when the URL is null or empty or the
        // width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when the URL already has a query string, so the parameter extends it;
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public int getAgeFromBirthday(long birthdayTimestamp) {
        // Non-positive timestamps give 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Starts from the year difference, then subtracts one if this year's birthday month and
        // day have not come yet. For someone born on the 15th of a month, checking on the 14th of
        // that month ten years later gives 9.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to zero when the birthday lies in the future.
        return Math.max(age, 0);
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Counts from 1000 to 9999 are shown in thousands with one decimal (1530 gives "1.5k").
        // From 10000 the divisor is 10000 and the suffix is "w" (25000 gives "2.5w").
        if (count < 10000) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1fw", value);
    }

    private static String formatDistance(double distance) {
        // A negative distance gives an empty string.
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 meters, kilometers are shown
            // with one decimal, so 1540 gives "1.5km".
            return (int) distance + "m";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    protected String buildShareLink(String shareUrl, String userId) {
        // With no base URL an empty string is returned. With no user id, the base URL is returned
        // as is.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + userId;
    }

    // ========== 星座计算 ==========

    public static String resolveZodiacSign(int month, int day) {
        // Out-of-range months give an empty string; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }

        // Index i is the sign at the start of month i+1. The days array holds, for each month, the
        // first day of the following sign.
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // Reaching the cutoff moves to the next sign: January 20 gives Aquarius, while January 19
        // stays Capricorn. December 22 and later give index 12, which the modulo wraps back to
        // Capricorn.
        if (day >= days[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off. Otherwise the first maxLength characters are
        // kept and "..." is added, so the result is three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String formatWealthValue(long value) {
        // Values below 1000 are shown as they are, with negatives clamped to 0. Values below
        // 1000000 are shown in thousands with "k", and larger ones in millions with "m" (2500000
        // gives "2.5m").
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private String getAveragePerMonth(int totalAmount, int registerMonths) {
        // A non-positive month count yields "0" instead of dividing by zero.
        if (registerMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so a total of 10 over 3 months gives "3.3".
        float average = totalAmount / (float) registerMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from another calendar year always shows the full date, even if it was made the
        // day before.
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);

        // Within the same year, the same day shows the clock time and the previous day shows
        // "yesterday". Any other difference, including a future day, shows month and day.
        if (todayDay - postDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (todayDay - postDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills 2 minutes. Casting to long before
        // multiplying keeps large totals from overflowing int.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinute;
    }

    private static long getGiftCoinCost(int count, int priceCoin) {
        // Negative counts become 0 and prices below 1 are raised to 1, so the cost is never
        // negative.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(priceCoin, 1);
        return (long) safeCount * safePrice;
    }

    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + code;
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four images use two columns, and every other
        // count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
