/*
 * Maps codes and raw values to labels and runs checks and small calculations for messaging,
 * profiles, VIP and billing. Each method is stateless, using only its arguments, the system clock
 * or the default locale and time zone. No method uses shared fields, so there is no required call
 * order. Unknown or invalid input returns "", "Unknown", 0, false or a clamped number instead of
 * an exception.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    public static String getMessageTypeLabel(int messageType) {
        // Codes outside 1 to 5 return an empty string, so unknown message types show no prefix.
        switch (messageType) {
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 1:
                return "[Image]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A limit of zero or less means no cut. Otherwise the result is maxLength characters
        // followed by "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores count, so "#a-b" yields just "a".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isOfficialAccount(String toAccount) {
        if (toAccount == null || toAccount.isEmpty()) return false;
        // System accounts are recognized by a "sys_" prefix or by exactly "10000", and null or
        // empty input is never official.
        return toAccount.startsWith("sys_") || "10000".equals(toAccount);
    }

    protected int getLevelProgress(long value, long minValue, long maxValue) {
        // An empty or inverted range returns 100 instead of dividing by zero.
        if (maxValue <= minValue) return 100;
        // 150 in a range from 100 to 300 gives 50 * 100 / 200 = 25, clamped to between 0 and 100
        // below.
        long progress = ((value - minValue) * 100L) / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as zero, so (-5, 20) gives 20 and (40, -1) stays at 40.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    public static boolean checkSmsCode(String smsCode) {
        // Requires exactly four characters that Character.isDigit accepts, and that includes
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Values under 1000 are truncated, not rounded, so 999.9 gives "999m", while 2345 gives
        // "2.3km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Ten or more sends blocks greetings regardless of elapsed time.
        if (sendCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 60_000L; // 60秒
    }

    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // The default locale and time zone decide which calendar day is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    private static int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 7 " parse to 7. Invalid text or an int overflow returns 0, and "-3"
            // parses to -3.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds any started minute up, so 61 seconds bills 2 minutes and 60 seconds bills 1. The
        // long cast keeps minutes * price from wrapping around in int arithmetic.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 5 minutes counts as online, 125 minutes gives "Active 2 h ago", and 1440 minutes
        // or more gives "Offline".
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private String calculateMonthlyAverage(int coins, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", coins / (float) months);
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the literal returns false for null, so null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * The nickname adds 30, the other fields 20 each and photos 5 each up to six, so the full
     * total is 100.
     */
    public int calculateProfileCompletion(String nickname, String avatar, String selfIntroduce, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntroduce != null && !selfIntroduce.trim().isEmpty()) score += 20;
        // Photos are capped at six from above only, so a negative photoCount subtracts from the
        // score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int getIntimacyLevel(int value) {
        // The thresholds must stay ascending because the loop stops at the first one not met. A
        // value of 100 passes 10 and 91 and stops at 240, giving level 2, out of a maximum of 5.
        int[] thresholds = {10, 91, 240, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal is rounded, so 1234 gives "1.2k" and 9999 gives "10.0k". Zero and
            // negative counts return "".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The year check comes first, so a timestamp from last year always prints the full date.
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // Only the day before today, within the same year, gives "yesterday". Later days this year
        // give a negative difference and print "MM-dd".
        if (nowDay - targetDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
}
