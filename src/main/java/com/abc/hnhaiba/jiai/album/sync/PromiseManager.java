/*
 * Checks account IDs, phone numbers, SMS codes and nicknames, and formats counts, money,
 * durations, ages and expiry dates as short strings. Each method works only on its arguments, plus
 * the current clock and default locale for the renewal, age and date methods; no method calls
 * another and the class holds no state. The two nickname checks differ in allowed length, 2 to 16
 * against 1 to 12, so callers choose the rule by the method they call.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 校验与格式化 */
public class PromiseManager {

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // IDs with the "sys_" prefix and the exact ID "10000" match; null and empty IDs never do.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String formatCharmValue(long charm) {
        // Values under 1000 print as they are, with negatives shown as "0"; larger ones get one
        // decimal with "k" or "m", so 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts digits from
     * non-Latin scripts.
     */
    public static boolean checkSmsCode(String code) {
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

    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string: "1", then a digit from 3 to 9, then nine more digits,
        // 11 in all.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length 2 to 16 after trimming, and only ASCII letters, digits and underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatDisplayPhone(String phone) {
        // Null and inputs shorter than 7 characters come back unchanged; otherwise the first 3 and
        // last 4 characters frame "****", so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same character rule as isValidNickname, but 1 to 12 characters after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        // True only while expiry is still ahead and at most 7 days away; the 7L keeps the
        // millisecond product in long arithmetic.
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 7L * 24 * 60 * 60 * 1000;
    }

    // 亲密度达到的门槛数即为等级
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 71, 237, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold, so 300 passes 10, 71 and 237 but not 520,
        // giving 3; 1314 or more gives the top level, 5.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        // Each part is added only when positive, and the comma only after a height, so 170 and 60
        // give "170cm, 60kg" and 0 and 60 give "60kg".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public String formatCentToYuan(long amountCent) {
        // 1200 cents gives "12" and 1299 gives "12.99".
        String text = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Calendar.getInstance uses the default time zone, so the birth instant's year, month and
        // day are read in that zone.
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The result drops by one when this year's month and day have not yet reached the birth
        // month and day. A birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+"; zero or less gives no label.
        return badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
    }

    public String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0; 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String formatWealthValue(long wealth) {
        // Same scaling as formatCharmValue: 999 stays "999" and 1200 gives "1.2k".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000d);
    }

    private String formatVipExpireDate(long forever) {
        // A non-positive time returns an empty string; otherwise the date is formatted as
        // year-month-day after "Expire: ".
        if (forever <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(forever));
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // 7 over 2 months gives "3.5"; zero or negative months return "0".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or the exact ID "10001"; null and empty IDs never match.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills 2 minutes.
        long durationMinutes = (seconds + 59) / 60;
        return durationMinutes * pricePerMinute;
    }

}
