/*
 * Turns birthdays, timestamps, prices and strings into ages, display labels and yes/no checks:
 * relative and calendar time labels, masked phones, call and gift costs, profile completion,
 * distances and large values, plus nickname and code validation. The class keeps no fields and its
 * methods never call one another. Time-based results depend on the system clock, default locale
 * and time zone at call time.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {
    /**
     * Whole years from birthday to now, minus one when today's month and day are still before the
     * birth month and day. Non-positive input and future birthdays give 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - current.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < current.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == current.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < current.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    public static String getChatTimeLabel(long timestamp) {
        // A future timestamp reads "just now"; minutes and hours truncate, so 119 seconds reads "1
        // min ago", and a day or more shows month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters around the mask; null or under seven
        // characters return unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    private String resolveSexLabel(String sex) {
        // Matching ignores case; null and any other value fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }


    public long calculateGiftTotal(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1, so count 3 at price 0 totals 3.
        // The cast to long comes before the multiply, so the product is not computed in int.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }


    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // A February 29 birthday in a non-leap year counts from March 1, because February 28 still
        // compares as an earlier day of the same month.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    protected long calculateCallCost(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Any started minute bills in full: 121 seconds is (121 + 59) / 60 = 3 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }


    public String formatVipExpireDate(long expireTime) {
        // Non-positive times give an empty string; otherwise the expiry shows as year.month.day.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }


    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A divider needs a gap of more than five minutes in either direction; a missing previous
        // time always gets one.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }


    public static String getAveragePerMonth(int totalScore, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction and Locale.US forces a dot, so 10 over 3 months gives
        // "3.3"; no months gives "0".
        float average = totalScore / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }


    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and cutting, so text over 13 characters keeps its
        // first 13 plus "...", at most 16 in all.
        content = content.replace("\n", " ").trim();
        return content.length() > 13 ? content.substring(0, 13) + "..." : content;
    }


    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeNickname = nickname.trim();
        // The trimmed length must be 1 to 12 and every character an ASCII letter, digit or
        // underscore.
        return safeNickname.length() >= 1
                && safeNickname.length() <= 12
                && safeNickname.matches("[A-Za-z0-9_]+");
    }


    private boolean isMemberExpired(long vipExpireTime) {
        // Non-positive times count as expired; an expiry equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }


    private static String getPostTimeText(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
    }


    protected int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: 25 hours left gives 2 days.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


    protected String buildConversationKey(String currentId, String otherId) {
        if (currentId == null || otherId == null) {
            return "";
        }
        // Sorted order makes the key the same whichever id comes first.
        return currentId.compareTo(otherId) < 0
                ? currentId + ":" + otherId
                : otherId + ":" + currentId;
    }


    private boolean isValidVerifyCode(String code) {
        // Exactly four characters, each a digit.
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


    protected int calculateProfileCompletion(String avatar, String bio, String voice, int photoSize) {
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 20;
        }
        if (voice != null && !voice.trim().isEmpty()) {
            completion += 20;
        }
        // Avatar 30, bio 20, voice 20 and 5 per photo up to six sum to at most 100; avatar, bio
        // and 3 photos give 30 + 20 + 15 = 65. The avatar is not trimmed before its check, unlike
        // bio and voice.
        completion += Math.min(photoSize, 6) * 5;
        return Math.min(completion, 100);
    }


    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        // Below 1000 the value is truncated to a whole number with an "m" suffix, so 999.9 gives
        // "999m"; from 1000 it is divided by 1000 to one decimal, 1500 giving "1.5km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }


    private String formatWealthValue(long value) {
        // Negatives show "0"; from 1000 values are divided by 1000 with "k", and from one million
        // by a million with "m", so 2500 gives "2.5k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

}
