/*
 * Turns raw values such as epoch milliseconds, counts, prices and short strings into display text
 * or yes/no decisions. Each method works only on its arguments, plus the current clock, default
 * time zone and default locale where it reads them, so there is no shared state and no call order
 * to keep. Date text comes from a new SimpleDateFormat on each call, and most helpers map zero,
 * negative or null input to an empty, zero or unchanged result.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {
    
    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "12345678901" becomes "123****8901"; null or anything under seven characters is returned
     * unchanged.
     */
    public String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }
    
    /**
     * A non-positive first time means there is no earlier message, so the time is shown; otherwise
     * it is shown when the two times are more than ten minutes apart in either direction.
     */
    public boolean needShowMessageTime(long time1, long time2) {
        if (time1 <= 0) {
            return true;
        }
        return Math.abs(time2 - time1) > 10 * 60 * 1000;
    }
    
    /**
     * Chooses the text by calendar distance in the default time zone: another year gives
     * "yyyy-MM-dd", the same day "HH:mm", the day before "yesterday", and any other day of this
     * year "MM-dd".
     */
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Both dates share a year here, so subtracting day-of-year numbers gives the day distance;
        // a time later this year makes it negative and lands in the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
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

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }
    
    /**
     * A non-positive timestamp gives 0; otherwise the result is the full years from the birth date
     * to now in the default time zone.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // If this year's month and day have not yet reached the birth month and day, the age is one
        // less. A future birthday is clamped to 0 below.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Divides by 100 and prints two decimals in the US locale, dropping a trailing ".00": 1999
     * gives "19.99", 2000 gives "20", 150 gives "1.50".
     */
    private static String formatPriceText(long priceYuan) {
        String value = String.format(Locale.US, "%.2f", priceYuan / 100.0);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Only exactly four characters that Character.isDigit accepts pass; null, other lengths or any
     * non-digit fail.
     */
    private static boolean isValidVerifyCode(String code) {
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
     * The match ignores case, so "m" also gives "Male"; null or any other value gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int completed = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 30 points, while
        // a whitespace-only avatar or bio earns nothing.
        if (nickname != null && !nickname.isEmpty()) completed += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completed += 20;
        if (bio != null && !bio.trim().isEmpty()) completed += 20;
        // Up to six photos count at 5 points each, at most 30. With a 30-point nickname and two
        // 20-point fields the top score here is 100, and a negative photoCount lowers it.
        completed += Math.min(photoCount, 6) * 5;
        return Math.min(completed, 100);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Negative arguments count as 0, so 20 and 10 give 30 and -5 and 10 give 10.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Zero or one image uses one column, two or four use two, and every other count, such as three
     * or five, uses three.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Every started minute is billed: the +59 rounds up, so 61 seconds is 2 minutes and 60 is 1;
     * the long cast comes before the multiply so the product cannot overflow int.
     */
    private long getMinuteCharge(int seconds, int priceYuanPerMinute) {
        if (seconds <= 0 || priceYuanPerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * priceYuanPerMinute;
    }

    /**
     * True only while the expiry is still ahead and at most three days away; expired or farther
     * expiries give false.
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000L;
        long leftMs = vipExpireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= THREE_DAYS_MS;
    }

    /**
     * Uses time elapsed until now: under a minute, including future timestamps whose difference is
     * negative, gives "just now"; 150000 ms gives "2 min ago"; 2 hours gives "2 h ago"; a day or
     * more shows the date.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        final long THREE_MINUTES_MS = 3 * 60 * 1000L;
        return Math.abs(currentTime - lastTime) > THREE_MINUTES_MS;
    }

    /**
     * Levels 1 and 2 have fixed names and higher levels append the number, so 3 gives "SVIP3";
     * zero or less gives "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * cutoff holds, per month, the first day of the next sign: before it the sign is
     * names[month-1], from it on names[month % 12], which wraps late December to index 0. Month 3,
     * day 10 gives "Pisces"; month 12, day 25 gives "Capricorn".
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        return names[day < cutoff[idx] ? idx : (month % 12)];
    }

    /**
     * Below 1000 the meters are cut to an int, so 999.9 gives "999m"; otherwise kilometers with
     * one decimal, so 1234 gives "1.2km"; negative gives "".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        } else if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Trims each tag, skips null or blank ones without counting them, and joins at most four with
     * " / ": {" a ", null, "b"} gives "a / b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            tagCount++;
            if (tagCount >= 4) {
                break;
            }
        }
        return sb.toString();
    }

}
