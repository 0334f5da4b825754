/*
 * Stateless helpers for age and closeness levels, gift and VIP price arithmetic, greeting cooldown
 * and message recall checks, and text for body info, post times and phone numbers. Methods keep no
 * state and do not call each other. Results from methods that read System.currentTimeMillis or
 * Calendar.getInstance change with the current time and default timezone. The date formatters use
 * the default locale.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseManager {

    private static int calculateAge(long birthday) {
        // Nonpositive timestamps give 0. A year is subtracted when today's month and day are before
        // the birth month and day, and future dates clamp to 0.
        if (birthday <= 0) return 0;
        Calendar birthDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Example: born in month 8 on day 15 and checked in month 8 on day 14, the plain year
        // difference is reduced by one.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, and the product is taken
        // in long: price 100 with count 0 gives 100.
        return (long) Math.max(giftPrice, 0) * (long) Math.max(giftCount, 1);
    }

    public static boolean isSystemConversation(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Null or empty gives false. Otherwise the id matches on the sys_ prefix or the exact
        // value 8888.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    public static int resolveClosenessLevel(int value) {
        // 0-9 无标识, 10-49 lv1, 50-212 lv2, 213-519 lv3, 520-1313 lv4, >=1314 lv5
        int[] thresholds = new int[]{10, 50, 213, 520, 1314};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached. For example, 600
        // passes 10, 50, 213 and 520, fails 1314, and gives 4. Negative values give 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Nonpositive parts are skipped, and the separator is added only when both parts exist: (170,
     * 0) gives "170cm", (170, 60) gives "170cm | 60kg", and (0, 0) gives "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    protected String formatMomentPublishTime(long momentTime) {
        Calendar now =  Calendar.getInstance();
        Calendar target =  Calendar.getInstance();
        target.setTimeInMillis(momentTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Offsets come from DAY_OF_YEAR in the default timezone. Future days in the same year give
        // a negative offset and so fall to MM-dd.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and the int result truncates: 1999 at 50 gives 999.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    protected String resolveMessageDigest(int msgType) {
        // Type 0 and any unlisted type give an empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        final int MAX_GREET_COUNT = 5;
        final long COOLDOWN = 60_000L;
        // Greeting is blocked once greetCount reaches 5, whatever the time. Below that, at least
        // 60,000 ms must have passed since lastGreetTime.
        if (greetCount >= MAX_GREET_COUNT) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= COOLDOWN;
    }

    private boolean isMessageRecallable(long msgTime) {
        final long RECALL_WINDOW = 120_000L;
        // Nonpositive times are never recallable. Otherwise recall is allowed up to and including
        // 120,000 ms after msgTime, and a future msgTime also passes because the difference is
        // negative.
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= RECALL_WINDOW;
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * (long) Math.max(giftCount, 1);
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A nonpositive expiry counts as expired, while an expiry equal to the current millisecond
        // does not.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // True only within the last 7 days before expiry; already expired times give false.
        return leftMillis > 0 && leftMillis <= 7L * 24 * 60 * 60 * 1000;
    }

    private String maskPhoneNumber(String phone) {
        // Keeps the first 3 and last 4 characters: "13812345678" gives "138****5678". Null and
        // strings shorter than 7 come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean canRecallMessage(long messageTime) {
        long RECALL_WINDOW_MILLIS = 120_000L;
        if (messageTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - messageTime) <= RECALL_WINDOW_MILLIS;
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The code goes in as code= after ? or &, depending on whether the URL already has a
        // query.
        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 安全解析整数文本，为空或无法解析时返回 1
     */
    private int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /**
     * Valid content needs trimmed text or at least one image, and trimmed text may be at most 140
     * characters. Empty text with imageCount 2 passes.
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty() && imageCount <= 0) {
            return false;
        }
        if (safeText.length() > 140) {
            return false;
        }
        return true;
    }

    private boolean canAffordGift(long balance, int giftPriceCoin, int count) {
        // The long cast on the price promotes count as well, so the product is computed in long.
        return balance >= (long) giftPriceCoin * count;
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Bounds are inclusive, 2,000 to 60,000 ms.
        return duration >= 2_000L && duration <= 60_000L;
    }
}
