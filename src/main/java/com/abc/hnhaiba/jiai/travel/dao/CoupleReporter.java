/*
 * Stateless helpers for profile and status display: online status, ages from birth timestamps,
 * price and currency formatting, level progress, input validation and duration text. No fields are
 * kept, so methods can be called in any order. The time-based ones read the current clock and the
 * default time zone, so results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    // ==================== 用户状态计算 ====================

    private static String getOnlineStatusText(long lastOnlineTime) {
        // "Online" here covers under 5 minutes. Minutes and hours are truncated the same way as
        // the other status helpers.
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Year difference, less one while this year's month and day are before the birth month and day, in
     * the default time zone. A future birthday clamps to 0.
     */
    protected int getAgeFromBirthday(long birthdayTimestamp) {
        // Any timestamp at or before the epoch gives 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen turns truncation off. Example: ("Alexander", 4) gives "Alex...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private int calculateDiscountPrice(int price, int discountPercent) {
        // The percentage is clamped to 0 to 100, then integer division truncates the result.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return price * safePercent / 100;
    }

    public static String formatCentToYuan(long cent) {
        // Shows the amount with two decimals and drops a trailing ".00" only. Example: 1500 gives
        // "15", 1550 gives "15.50" and 5 gives "0.05".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public String buildBadgeLabel(int count) {
        // Zero or negative gives "", and counts over 99 give "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatVipExpireDate(long expireTime) {
        // Zero or negative gives "". Otherwise the date is formatted as yyyy-MM-dd in the default
        // locale and time zone, after "Expire: ".
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // When the next level's threshold is not above the current one, progress counts as
        // complete.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long currentProgress = currentExp - currentLevelExp;
        long levelTotal = nextLevelExp - currentLevelExp;
        // Example: exp 250 between level marks 200 and 300 gives 50 * 100 / 100 = 50. Results are
        // clamped to 0 to 100.
        return (int) Math.max(0, Math.min(100, currentProgress * 100 / levelTotal));
    }

    public int calculateAge(long birthday) {
        // Same rule as getAgeFromBirthday: one year is subtracted until this year's birth month
        // and day are reached.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int monthBirth = birth.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);
        int dayBirth = birth.get(Calendar.DAY_OF_MONTH);
        if (monthNow < monthBirth || (monthNow == monthBirth && dayNow < dayBirth)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // This window is 180,000 ms (three minutes). A non-positive time gives false.
        long threeMinutes = 3 * 60 * 1000L;
        return System.currentTimeMillis() - msgTime <= threeMinutes;
    }

    private String getAveragePerMonth(int totalMonths, int registeredMonths) {
        // Non-positive registeredMonths gives "0". Otherwise float division rounds to one decimal.
        if (registeredMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalMonths / (float) registeredMonths);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The name must be 1 to 16 characters after trimming, all ASCII letters, digits or
        // underscore.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static int parseUserLevel(String levelText) {
        // Null, blank or unparsable text falls back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or the exact ID "10001".
        return userId.startsWith("sys_")
                || "10001".equals(userId);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // Text that is blank after trimming is valid only with at least one image. Non-blank text
        // is valid up to 200 trimmed characters, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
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

    public static String formatVoiceDuration(int durationSeconds) {
        // Negative input clamps to 0. Example: 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    protected String formatCallDuration(int durationSeconds) {
        // Same layout as formatVoiceDuration: m:ss padded to two digits each, with an hours field
        // only from one hour up.
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    public static int calculateGridColumns(int imageCount) {
        // 0 or 1 image uses one column, exactly 2 or 4 images use two, and any other count uses
        // three.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

}
