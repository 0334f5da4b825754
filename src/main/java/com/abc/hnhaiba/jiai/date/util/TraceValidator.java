/*
 * Formatting and small calculation helpers for a social app's display text: counts shortened with
 * k or w suffixes, relative and calendar time labels, ages from birthdays, price text from cents,
 * masked phone numbers, profile completeness and level thresholds. The class has no fields, so
 * every method works only on its arguments. The methods that read the clock call
 * Calendar.getInstance or System.currentTimeMillis on each call, so their results depend on the
 * default time zone and on the moment of the call. Date patterns use the default locale, while
 * numeric formats fix Locale.US, so the decimal separator is always a period.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator{
    	/**
     * Calculate updated praise count.
     *
     * @param currentCount Current count
     * @param praised      Whether praised
     * @return New praise count
     */
    private int updatePraiseCount(int currentCount, boolean praised) {
        // Unpraising is floored at zero: a count of 0 with praised false stays 0, while 5 becomes
        // 6 when praised or 4 when not.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
	


    /**
     * Shortens a count for display. 0 or less gives an empty string, 999 stays "999", 1500 gives
     * "1.5k" and 25000 gives "2.5w" (25000 / 10000). Rounding to one decimal means 9999 shows as
     * "10.0k".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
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

	
/**
 * Returns whole years between the birthday and now in the default time zone. A zero or negative
 * timestamp counts as unknown and gives 0.
 */
protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // Starts from the plain year difference. For example, someone born in month 11 of year N,
        // checked in month 5 of year N+24, gets 24 here, and the check below lowers it to 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

	
/**
 * Chooses the label by calendar position: another year gives yyyy-MM-dd, the same day gives HH:mm,
 * the previous day gives "yesterday", and any other day this year gives MM-dd.
 */
public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Comparing days of the year is valid only because the year check above has already
        // matched. The last day of one year, viewed on the first day of the next, is caught by
        // that check and printed with its year. A later day this year gives a negative difference
        // and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

	
    /**
     * Uses the same thresholds as formatFansCount: an empty string below 1, the plain number under
     * 1000, one-decimal thousands with k under 10000, and the count divided by 10000 with a w
     * suffix above that.
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

	
/**
 * Turns cents into text with two decimals and drops a trailing ".00". 1250 gives "12.50", 1200
 * gives "12" and -300 gives "-3".
 */
public static String formatPriceText(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

	
    /**
     * Adds a fixed weight for each filled field: 30 for a nickname with any non-empty text, and 20
     * each for an avatar and a bio that are not just whitespace.
     */
    public int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            progress += 20;
        }
        // Photos add 5 each, up to 6. The highest reachable total is 70 + 30 = 100, e.g. nickname,
        // avatar and 4 photos give 70.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

	
    /**
     * Joins positive height and weight, adding the comma only when both are present. (170, 60)
     * gives "170cm, 60kg", (0, 60) gives "60kg", and two zeros give an empty string.
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

	
/**
 * Builds a relative label from the millisecond gap to now, truncating to whole units. 59 seconds
 * gives "just now", 150000 ms gives "2 min ago", 5.9 hours gives "5 h ago", and a day or more
 * gives the yyyy-MM-dd date. A future timestamp makes diff negative, so it also gives "just now".
 */
private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

	
    /**
     * The first message, with no earlier timestamp (0 or less), always shows a time. Later
     * messages show one only when more than ten minutes separate them in either direction; exactly
     * 600000 ms apart does not count.
     */
    public static boolean needShowMessageTime(long previousTs, long currentTs) {
        if (previousTs <= 0) {
            return true;
        }
        long interval = Math.abs(currentTs - previousTs);
        return interval > 10 * 60 * 1000L;
    }

	
/**
 * Zero or negative means there is no expiry and gives an empty string. Otherwise the result is the
 * prefixed yyyy.MM.dd date in the default zone.
 */
public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
        return "Expire: " + date;
    }
	
/**
 * Accepts exactly six characters that all pass Character.isDigit, which also accepts digits from
 * non-Latin scripts.
 */
private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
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
 * Keeps the first three and last four characters around four asterisks, so "abcdefghijk" becomes
 * "abc****hijk". Null, or anything shorter than 7 characters, is returned unchanged.
 */
protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

	
/**
 * Groups the whole minutes since the user was last online. Under 5 is "Online", under 60 shows
 * minutes, and under 24 hours shows whole hours (150 minutes gives "Active 2 h ago"). A day or
 * more is "Offline".
 */
public static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000L);

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

	
        /**
         * Uses the same groups and thresholds as getOnlineStatusText, including the five-minute
         * online window.
         */
        public static String formatLastActiveTime(long lastOnlineTime) {
            long diff = System.currentTimeMillis() - lastOnlineTime;
            long minutes = diff / (60 * 1000L);
            if (minutes < 5) {
                return "Online";
            } else if (minutes < 60) {
                return "Active " + minutes + " min ago";
            } else if (minutes < 24 * 60) {
                long hours = minutes / 60;
                return "Active " + hours + " h ago";
            }
            return "Offline";
        }

	
/**
 * Divides in float and prints one decimal: 3000 over 30 days gives "100.0" and 100 over 3 gives
 * "33.3". Zero or negative days give "0" instead of dividing.
 */
protected String calculateMonthlyAverage(int monthlyIncome, int totalDays) {
        if (totalDays <= 0) {
            return "0";
        }
        float avg = (float) monthlyIncome / totalDays;
        return String.format(Locale.US, "%.1f", avg);
    }

	
/**
 * Follows the same rules as formatMomentPublishTime: a different year prints the full date, today
 * prints the time, the previous day prints "yesterday", and other days print MM-dd.
 */
private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

	
/**
 * Negative inputs are floored to 0 before adding, so offset -5 with page size 20 gives 20.
 */
public static int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

	
/**
 * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3". 0 or
 * less gives an empty string.
 */
private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

	
        /**
         * Counts how many ascending thresholds the value reaches and stops at the first one it
         * misses, so the result runs from 0 to 5. 9 gives 0, 83 gives 2, 600 gives 4, and 1314 or
         * more gives 5. The early break depends on the array staying ascending.
         */
        public static int getIntimacyLevel(int intimacy) {
            int[] levels = {10, 83, 297, 520, 1314};
            int level = 0;
            for (int i = 0; i < levels.length; i++) {
                if (intimacy >= levels[i]) {
                    level++;
                } else {
                    break;
                }
            }
            return level;
        }
}
