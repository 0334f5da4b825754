/*
 * Turns raw numbers, timestamps and ids into display text and small decisions for profiles,
 * moments, chats and VIP status. The class has no fields, so its methods share no state and need
 * no call order. The time-based methods read the current clock and the default time zone on each
 * call. Several helpers repeat logic from the sibling model classes with different limits, such as
 * a one-character nickname minimum here and a 1 to 60 second voice check.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {
    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The minimum length here is 1, so a single letter passes, unlike the 2-character minimum
        // in CoupleValidator.checkNicknameLegal.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking floors the count at 0, so 0 stays 0. Liking has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Any other calendar year gets the full date, which also holds for a moment from December
        // 31 viewed on January 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        // The DAY_OF_YEAR difference is only compared within one year, which the check above
        // guarantees. A later time in the same year gives a negative diff and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDay.format(target.getTime());
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key symmetric: ("b", "a") and ("a", "b")
        // both give "a_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * This uses the same cut-offs as CoupleManager.formatMessageTime: under a minute, under an
     * hour and under a day, then an absolute date and time.
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return df.format(new Date(time));
    }

    protected String formatVoiceDuration(int durationSeconds) {
        int safe = Math.max(durationSeconds, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, printed as
        // "1:02:05". Under an hour only minutes and seconds show, so 65 gives "01:05", and
        // negative input shows "00:00".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop the ".00": 1500 cents gives "15", while 1550 gives "15.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String getAveragePerMonth(int total, int monthCount) {
        int safeMonths = Math.max(monthCount, 0);
        if (safeMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so a total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / (float) safeMonths);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative expiry times count as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus a millisecond before dividing rounds any partial day up. So 1 ms
        // left gives 1 day, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Each part is added only when it is positive, with ", " only between two parts: (170, 0)
        // gives "170cm", and (0, 0) gives "".
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. The "..." is added after maxLength
        // characters, so a cut result is maxLength + 3 long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getConstellation(int birthdayMonth, int birthdayDay) {
        if (birthdayMonth < 1 || birthdayMonth > 12) {
            return "";
        }
        String[] constellationList = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of that month from which the next sign in the list begins.
        int[] symbol_day = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthdayMonth - 1;
        // For (1, 25), 25 is not below 20, so the index becomes 1, "Aquarius". For (12, 25) the
        // index becomes 12, which the modulo wraps to 0, "Capricorn".
        if (birthdayDay < symbol_day[index]) {
            index = birthdayMonth - 1;
        } else {
            index = birthdayMonth;
        }
        return constellationList[index % 12];
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        int price = Math.max(giftPrice, 0);
        // A count below 1 becomes 1 and a negative price becomes 0. This is the opposite of
        // CoupleManager.calculateGiftTotal, which also takes its arguments in the other order.
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
        // Under 10 minutes shows "Online", and a future timestamp gives negative minutes and shows
        // "Online" too. After 24 hours only "Offline" is shown.
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use 2 columns, three or five and more use 3, and zero or negative
        // counts give 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean hasMoreData(int loadedCount, int total) {
        // A loadedCount equal to total means everything is loaded, so 20 of 20 gives false.
        return total > 0 && loadedCount < total;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive and in milliseconds, from 1000 to 60000.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

}
