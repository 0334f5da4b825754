/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for the app's views. They cover compact k/m/w counts, ages, remaining days, expiry and
 * recall checks, and a pair key built from two user ids. No method keeps state or calls another,
 * so they can be called in any order. The time-based ones read System.currentTimeMillis or
 * Calendar.getInstance at call time, so their results follow the device clock and default time
 * zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {

    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry always counts as expired; otherwise only a time strictly before
        // now is expired, so an expiry equal to the current millisecond is still active.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String formatCharmValue(long charm) {
        if (charm < 1_000L) {
            // Values under 1000 print as plain integers, with negatives clamped to 0; e.g. 999
            // gives "999" and -5 gives "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000L) {
            // String.format rounds to one decimal, e.g. 1250 / 1000.0 = 1.25 gives "1.3k".
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        // e.g. 2_500_000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        // Age is the year difference, minus one when this year's month and day have not yet
        // reached the birth month and day. E.g. born 15 Aug 2000 and checked on 10 Aug 2024 gives
        // 24 - 1 = 23.
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping means a birthday in the future yields 0 rather than a negative age.
        return Math.max(age, 0);
    }

    protected String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // 左小右大
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The int cast truncates rather than rounds, so 999.9 gives "999m".
            return (int) distanceMeters + "m";
        }
        // e.g. 1500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected int resolveClosenessLevel(int closeness) {
        // The level counts the ascending thresholds reached, stopping at the first one missed, so
        // it ranges from 0 to 5. E.g. 300 meets 10, 66 and 221 but not 520, giving 3.
        int[] thresholds = {10, 66, 221, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. The "..." comes after maxLength
        // characters, so the result can be maxLength + 3 long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line. The
        // 18-character cutoff applies to the trimmed text.
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() <= 18) {
            return normalized;
        }
        return normalized.substring(0, 18) + "...";
    }

    /**
     * Uses float division and a "w" tier from 10000 up; e.g. 12345 gives "1.2w". Zero and
     * negatives give "0".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60L * 60L * 1000L;
        // Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and
        // 24 h + 1 ms gives 2.
        return (int) ((leftMillis + oneDayMillis - 1) / oneDayMillis);
    }

    private String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteLink;
        }
        if (inviteLink.contains("?")) {
            return inviteLink + "&from=" + inviteCode;
        }
        return inviteLink + "?from=" + inviteCode;
    }

    public static long getGiftCoinCost(int pricePerUnit, int quantity) {
        // A negative price is treated as 0 and a quantity below 1 as 1. Widening to long before
        // multiplying keeps the product out of int range; e.g. 520 x 3 = 1560.
        return (long) Math.max(pricePerUnit, 0) * Math.max(quantity, 1);
    }

    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // If the next level does not start above the current one, the bar is full. Otherwise
        // progress * 100 / range is clamped to 0..100; e.g. 150 in 100..300 gives 50 * 100 / 200 =
        // 25.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = currentExp - currentLevelExp;
        long range = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    private static String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged. Longer ones keep the first 3
        // and last 4 characters, e.g. "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public static boolean isMessageRecallable(long msgSendTime) {
        if (msgSendTime <= 0) {
            return false;
        }
        // The recall window is 3 minutes inclusive, and non-positive send times are never
        // recallable.
        return System.currentTimeMillis() - msgSendTime <= 3 * 60 * 1000L;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The gap is measured in either direction; exactly 180000 ms apart shows no divider.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private boolean checkRecordDuration(long duration) {
        // Accepts 1 to 60 seconds inclusive, in milliseconds.
        return duration >= 1000 && duration <= 60000;
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        // The price is widened to long before multiplying; e.g. balance 1000 with price 300 x 3 =
        // 900 returns true.
        return coinBalance >= (long) giftPrice * quantity;
    }
}
