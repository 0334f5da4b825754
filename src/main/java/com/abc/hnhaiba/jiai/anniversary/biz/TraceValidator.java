/*
 * Turns raw profile, chat, gift and timing values into short display strings and checks a few
 * inputs, each method working only on its own arguments. The class has no fields, so no state is
 * shared and calls can come in any order. The age, last-active and post-time results depend on the
 * system clock and the default time zone. Counts and distances are formatted with Locale.US, so
 * the decimal point stays a dot on any device.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {
    private int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Takes off one year while today's month and day are still before the birth month and day; a
        // future birth date is clamped to 0 below.
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all give 0. The input is trimmed first, so
     * " 12 " gives 12, and a sign such as "-3" is still accepted.
     */
    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Newlines become spaces before trimming, so the text reads as one line. Anything over 13
     * characters is cut to 13 and gets "...", for at most 16 characters.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3".
     * Zero or negative gives "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Integer division truncates, so 179 seconds counts as 2 minutes and is still "Online", and
     * 150 minutes shows "Active 2 h ago". A future timestamp makes the difference negative and
     * also lands in "Online".
     */
    private static String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only 0-9.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 shows "999m". From 1000 up, kilometers get one
     * decimal, so 1234 shows "1.2km".
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * Negative input is clamped to 0, giving "00:00". Hours appear only when non-zero and are not
     * padded: 125 gives "02:05" and 3725 gives "1:02:05".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    /**
     * Non-positive parts are left out, and the comma goes in only when both are present. (170, 60)
     * gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }

        return sb.toString();
    }

    protected int calculateProfileCompletion(String avatar, String bio, String intro, int imageCount) {
        int completion = 0;
        // The avatar is not trimmed, so a whitespace-only value still scores; bio and intro need
        // non-blank text. With six images the most reachable is 30+20+20+30 = 100.
        if (avatar != null && !avatar.isEmpty()) completion += 30;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (intro != null && !intro.trim().isEmpty()) completion += 20;
        int validImages = Math.min(imageCount, 6);
        completion += validImages * 5;
        return Math.min(completion, 100);
    }

    /**
     * A day before the month's boundary keeps the sign that began the month before. (1, 19) gives
     * Capricorn and (1, 20) gives Aquarius. The day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", 
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        if (month < 1 || month > 12) {
            return "";
        }
        // first day of the next sign within each month
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int baseIndex = month - 1;
        if (day >= endDays[baseIndex]) {
            baseIndex += 1;
        }
        // From 22 December the index reaches 12, and the modulo turns it back into 0, Capricorn.
        int index = baseIndex % 12;
        return constellations[index];
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w". Because %.1f rounds, 9999 gives "10.0k" rather
     * than moving to the next suffix.
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            float count = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", count);
        } else {
            float count = praiseCount / 10000f;
            return String.format(Locale.US, "%.1fw", count);
        }
    }

    /**
     * Scores 30 for a non-empty avatar, 20 each for a non-blank bio and intro, and 5 per image for
     * up to six images, capped at 100.
     */
    private static int getInfoCompleteness(String avatar, String bio, String intro, int imageCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        int validImages = Math.min(imageCount, 6);
        score += validImages * 5;
        return Math.min(score, 100);
    }

    /**
     * Only times in the current calendar year get relative text. There a day-of-year difference of
     * 0 shows HH:mm, 1 shows "yesterday", and any other value, including a negative one for a
     * later date, shows MM-dd.
     */
    public String getPostTimeText(long publishMs) {
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMs);
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    /**
     * Each started minute is billed in full: 61 seconds rounds up to 2 minutes, so at fee 5 it
     * costs 10.
     */
    protected long calculateCallCost(int durationSeconds, int minuteFee) {
        if (durationSeconds <= 0 || minuteFee <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minuteFee;
    }

    /**
     * Skips null and blank labels, trims the rest, joins them with ", " and stops once five have
     * been added.
     */
    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(label.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Same thresholds and rounding as getPraiseText, but zero or negative gives "" instead of "0".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float kCount = count / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        } else {
            float wCount = count / 10000f;
            return String.format(Locale.US, "%.1fw", wCount);
        }
    }

    /**
     * Price is widened to long before multiplying, so a large price times count does not wrap in
     * int arithmetic.
     */
    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Zero or one image gets span 1, exactly two or four get span 2, and every other count gets
     * span 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
