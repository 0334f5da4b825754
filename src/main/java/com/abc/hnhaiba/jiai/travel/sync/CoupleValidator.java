/*
 * Stateless checks and small formatters for phone numbers, nicknames, balances, send cooldowns,
 * profile scores, closeness levels and star signs, plus text trimming for previews and
 * notifications. Each method reads only its arguments and, for time checks, the current clock or
 * default calendar, so no state is shared between calls. Every limit is a literal inside its own
 * method, so methods with the same rule each need their own edit.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleValidator {

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, eleven in all; a leading + or any spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean shouldShowRenewTip(long memberExpireTime) {
        long leftTime = memberExpireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry, and false once expired.
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    private boolean canAffordGift(long coinCount, int giftCount, int giftPrice) {
        // Casting before the multiply keeps a large count times price from int overflow; an equal
        // balance is enough.
        return coinCount >= (long) giftCount * giftPrice;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Allows 1 to 60 seconds inclusive, unlike the 15-second limit in the same-named
        // CoupleReporter method.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    protected boolean isBalanceEnough(long userBalance, int giftCount, int giftPrice) {
        return userBalance >= (long) giftCount * giftPrice;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    public static boolean isGreetCooldownFinished(long lastSendTime, int sentCount) {
        // The 20-send limit is checked first, so once it is reached the cooldown never finishes,
        // however much time passes.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Length is measured after trimming, and the pattern allows only ASCII letters, digits and
        // underscore, so inner spaces fail.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int parseGiftCount(String raw) {
        // Blank or unparsable text falls back to 1, but a parsed zero or negative number is
        // returned as it is.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        // The nickname test uses isEmpty without trim, so a blank nickname still scores.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photos add 5 each for up to 6, so at most 30 and a full profile reaches exactly 100; a
        // negative photoCount subtracts points.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division makes 9 min 59 s count as 9 and show Online, and 90 minutes shows
        // Active 1 h ago; a future time gives a negative count and also shows Online.
        long minutes = elapsed / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // Orders both ids so the chat id is the same from either side
    private static String getPrivateChatId(String selfAccid, String partnerAccid) {
        if (selfAccid == null || partnerAccid == null) return "";
        if (selfAccid.compareTo(partnerAccid) < 0) return selfAccid + "_" + partnerAccid;
        return partnerAccid + "_" + selfAccid;
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected String formatMomentPublishTime(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        // Counts calendar days in the default zone; a later time in the same year gives a negative
        // value and shows MM-dd.
        int diffDays = nowCal.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
    }

    // Number of thresholds the score has reached
    private static int resolveClosenessLevel(int score) {
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first unmet one: score 300
        // passes 10, 58 and 257 but not 520, giving level 3.
        int[] thresholds = {10, 58, 257, 520, 1314};
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Keeps 29 characters plus the ellipsis, so the result is at most 32 characters.
        if (cleaned.length() > 29) return cleaned.substring(0, 29) + "...";
        return cleaned;
    }

    // Before the month's boundary day the sign listed for that month applies, from it on the next one
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // March 21 moves to index 3, Aries, while March 20 stays Pisces; December 22 gives index
        // 12, which % 12 wraps to Capricorn. Day is not range-checked, so any day past the
        // boundary picks the next sign.
        if (day >= endDays[index]) index = month;
        return signs[index % 12];
    }

    public String buildNotificationContent(String messageContent) {
        if (messageContent == null) return "";
        String cleaned = messageContent.replace("\n", " ").trim();
        // The limit is 28 characters here, one less than in trimMessagePreview.
        if (cleaned.length() > 28) return cleaned.substring(0, 28) + "...";
        return cleaned;
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The discount is a percent clamped to 0 through 100, and integer division floors the
        // result, so 199 at 50 gives 99.
        return originalPrice * safeDiscount / 100;
    }
}
