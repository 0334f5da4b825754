/*
 * Stateless presentation helpers for chat and profile views. They cover message-time spacing,
 * phone masking, system peer detection, like and gift arithmetic, VIP reminder windows, invite
 * links, durations, age and zodiac lookup, badges and levels. The class has no fields. The age,
 * reminder and renewal checks read the current clock and default time zone; the other methods
 * depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static String maskPhoneNumber(String phone) {
        // Null, or fewer than seven characters, is returned unchanged. Otherwise the first three
        // and last four characters frame four asterisks, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Ids starting with "official_" or equal to "10000" count as system conversations. Null or
        // empty ids never do.
        return peerId.startsWith("official_") || "10000".equals(peerId);
    }

    protected int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            // The liked state adds one. Otherwise one is removed, never going below zero.
            return current + 1;
        }
        // 避免出现负数
        return Math.max(0, current - 1);
    }

    protected long calculateGiftTotal(int giftUnitPrice, int count) {
        // Price is floored at 0 and count at 1, so a count of 0 still charges one unit. The long
        // cast happens before the multiplication.
        return (long) Math.max(giftUnitPrice, 0) * Math.max(count, 1);
    }

    private static String formatCharmValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // Same seven-day window as FootprintParser.needShowVipDialog.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000;
    }

    protected boolean shouldShowRenewTip(long vipExpireAt) {
        // 到期前3天内，提示续费
        final long threeDaysMs = 3L * 24 * 60 * 60 * 1000;
        final long leftMs = vipExpireAt - System.currentTimeMillis();
        // Already expired, or expiring exactly now, gives false. Exactly three days left still
        // gives true.
        return leftMs > 0 && leftMs <= threeDaysMs;
    }

    protected String appendInviteCode(String websiteUrl, String inviteCode) {
        if (websiteUrl == null || websiteUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return websiteUrl;
        }
        // Uses '&' when the URL already contains a query and '?' otherwise: "a/b?x=1" with code
        // "K7" gives "a/b?x=1&code=K7".
        String separator = websiteUrl.contains("?") ? "&" : "?";
        return websiteUrl + separator + "code=" + inviteCode;
    }

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Same round-up-to-started-minutes rule as FootprintParser.getMinuteCharge.
        int minuteCount = (seconds + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    private static String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatWealthValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // Age is the year difference, less one if the birthday has not yet been
        // reached this year.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Example: born in June, and today is in May of a year 24 later, so the year difference 24
        // drops to 23. On the birthday itself there is no reduction. A future birthday yields a
        // negative value, which is clamped to 0.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String ellipsizeNickname(String name, int maxChars) {
        if (name == null) {
            return "";
        }
        // A maxChars of 0 or less turns truncation off. Otherwise the first maxChars UTF-16 units
        // are kept and "..." is added.
        if (maxChars <= 0 || name.length() <= maxChars) {
            return name;
        }
        return name.substring(0, maxChars) + "...";
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day within that month on which the next sign in the list starts. Index
        // month - 1 is the sign for days before that cutoff.
        final int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Example: month 3, day 21 reaches cutoff 21, so idx becomes 3, which is Aries. Month 12,
        // day 22 wraps through 12 % 12 = 0 to Capricorn. The day is not range-checked.
        if (day >= days[idx]) idx = month % 12;
        return constellations[idx];
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Same table and cutoff rule as getConstellation.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= days[idx]) idx = month % 12;
        return constellations[idx];
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Caps at "99+", unlike FootprintParser's "999+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // Same banded percentage as FootprintParser.getLevelProgress: exp 150 in 100 to 300 gives
        // 25.
        long progress = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(progress, 100)); // 防止走出边界
    }
}
