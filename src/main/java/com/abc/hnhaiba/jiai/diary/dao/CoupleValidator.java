/*
 * Stateless helpers that turn numbers, timestamps and strings into display text, plus a few checks
 * and charge calculations. The class has no fields, so each method works only on its arguments
 * and, for the time-based ones, on the current clock read through Calendar. Count formatting
 * follows one scheme: plain digits below 1000, one decimal with a k suffix below 10000, then
 * scaled by ten thousand with a w suffix. Locale.US is passed to String.format so the decimal
 * separator stays a dot whatever the device locale.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleValidator {
    public long getMinuteCharge(int totalSeconds, int ratePerMinute) {
        // A non-positive duration or rate yields zero instead of a negative charge.
        if (totalSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up, so any started minute is billed: 61 seconds
        // gives (61 + 59) / 60 = 2 minutes.
        int minutes = (totalSeconds + 59) / 60;
        // The cast to long comes before the multiply, so a large minute count times the rate does
        // not overflow int.
        return (long) minutes * ratePerMinute;
    }

    protected String formatVoiceDuration(int totalSeconds) {
        // Negatives are clamped so no minus sign appears; 3725 seconds gives 1:02:05, while 125
        // gives 02:05 with no hour field.
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String getPostTimeText(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A timestamp from any other year gets the full date, so a post from the last day of the
        // previous year, seen just after New Year, shows yyyy-MM-dd rather than yesterday.
        if (cal.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference is only valid because both calendars share the year; a future
        // time in this year gives a negative value and falls through to MM-dd.
        int diffDays = cal.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String buildShareLink(String momentId, String inviteCode) {
        if (momentId == null || momentId.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return momentId;
        }
        // If the id already holds a query string, the from parameter is joined with & rather than
        // starting a second ?.
        String separator = momentId.contains("?") ? "&" : "?";
        return momentId + separator + "from=" + inviteCode;
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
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

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division with one decimal: 1500 shows 1.5k, and 9999 rounds to 10.0k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches must cover the whole string: a 1, a digit from 3 to 9, then nine more digits, 11
        // characters in all.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above two keep the SVIP prefix and append the number, so level 3 gives SVIP3.
        return "SVIP" + level;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to the fixed 99+ label so the badge width stays bounded.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives just
            // 70kg, and neither value gives an empty string.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static long getGiftCoinCost(int unitPrice, int giftCount) {
        // A negative price counts as zero and a count below one counts as one gift, so the result
        // is never negative.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    private static long calculateGiftTotal(int unitPrice, int giftCount) {
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or negative counts give an empty string here, where formatVisitorCount gives 0.
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLiking) {
        if (isLiking) {
            return currentCount + 1;
        }
        // Unliking at zero stays at zero; liking has no upper clamp.
        return Math.max(0, currentCount - 1);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so multi-line text fits one line; past 25
        // characters the first 25 are kept and ... is added.
        String src = content.replace("\n", " ").trim();
        if (src.length() <= 25) {
            return src;
        }
        return src.substring(0, 25) + "...";
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise the result is maxLength
        // characters plus ..., three characters longer than the limit.
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one while today's month and day are still before the birthday's month and day.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp keeps a birthday in the future from giving a negative age.
        return Math.max(age, 0);
    }

    private static boolean hasMoreData(int loadedCount, int returnedCount) {
        // True only when the last response was non-empty and at least that many items are already
        // loaded.
        return returnedCount > 0 && loadedCount >= returnedCount;
    }

    public boolean canLoadMore(int currentCount, int pageSize) {
        // A full page (current count at least pageSize) signals that more may exist; a
        // non-positive page size always means no more.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
