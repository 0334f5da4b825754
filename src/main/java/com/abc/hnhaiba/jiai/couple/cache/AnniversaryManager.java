/*
 * Stateless helpers for profile and chat screens, covering online status text, paging, VIP badges,
 * conversation ids, nickname and phone rules, age, profile completion, gift totals, greeting
 * cooldown and count text. The class has no fields and none of its methods calls another. Results
 * depend on the arguments, and for status, age, renewal tip and cooldown also on the current
 * clock.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    protected String getOnlineStatusText(long lastActiveTime) {
        // Minutes since last activity, truncated: under 3 reads as online, under 60 as minutes,
        // under a day as whole hours (150 minutes gives "Active 2 h ago"), and older as offline; a
        // future time gives negative minutes and reads online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24L * 60) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    public static int getNextPageOffset(int currentPage, int pageSize) {
        // Negative page or size becomes 0 before multiplying: page 3 of size 10 starts at 30.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    public String resolveVipBadge(int vipLevel) {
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

    public String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // Sorting the ids gives both sides the same key, joined by "-".
        return fromId.compareTo(toId) < 0 ? fromId + "-" + toId : toId + "-" + fromId;
    }

    private static String getPrivateChatId(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // Same ordering as buildConversationKey but joined with "_", so the two ids differ for the
        // same pair.
        return fromId.compareTo(toId) < 0 ? fromId + "_" + toId : toId + "_" + fromId;
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Trimmed length 1 to 20, using only ASCII letters, digits and underscore.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Reduced by one when this year's birthday has not yet come in the default calendar; a
        // future birthday clamps to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division printed to one decimal with a dot: 10 over 4 gives "2.5".
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Whole metres below 1000 (truncated), otherwise kilometres with one decimal.
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // True only while the VIP is still active with three days or less left; expired times give
        // false.
        return leftMillis > 0 && leftMillis <= 3L * 24 * 60 * 60 * 1000;
    }

    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        // The avatar counts when non-empty, nickname and signature only when non-blank after
        // trimming, worth 30, 20 and 20.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Tags are capped at 6 (30 points). Example: all three fields plus 4 tags gives 70 + 20 =
        // 90.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int calculateGridColumns(int imageCount) {
        // One column for one image or none, two for exactly 2 or 4, three otherwise.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String getGenderText(String gender) {
        // Case-insensitive match on "M" or "F"; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1, so (50, 0) gives 50; the long
        // cast keeps the product in long arithmetic.
        int price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        return price * (long) count;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Twenty or more greetings block further ones whatever the time; below that, at least one
        // minute must have passed since the last one.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    private static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String maskPhoneNumber(String mobile) {
        // Null and strings shorter than 7 come back unchanged; otherwise the first 3 and last 4
        // characters surround four stars, so "12345678901" gives "123****8901".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // Uses a five-minute threshold in either direction; no previous time, zero or less, forces
        // a divider.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private static String getPraiseText(int praiseCount) {
        // Zero or negative counts give an empty string; 1000 to 9999 use "k", larger counts "w"
        // per ten thousand, so 30000 gives "3.0w".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }
}
