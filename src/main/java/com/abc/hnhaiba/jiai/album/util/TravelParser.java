/*
 * Checking and display helpers for membership, messages, profiles and levels: they check codes,
 * phone numbers and durations, decide when to show renewal tips or message times, and turn numbers
 * into short labels. The methods share no state and none calls another, so the order of calls does
 * not matter. Checks based on time read System.currentTimeMillis on each call. Unlike the other
 * parsers, both integer parsers here fall back to 1 on empty or bad text.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.Calendar;
import java.util.Locale;

public class TravelParser {

    // 会员在 24 小时内到期时提示续费
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The int product is 86,400,000, which fits; an expiry already passed gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    // 最多拼接 3 个非空标签
    private static String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Null and blank tags are skipped and do not count toward the limit, so {"a", " ",
            // "b", "c", "d"} gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant; a time is shown when there is no
        // earlier one or the gap exceeds five minutes.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        // After 10 greets, the cooldown stays unfinished; otherwise 10 seconds must pass.
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 2 to 60 seconds.
        return durationMs >= 2_000 && durationMs <= 60_000;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The comma is written only after a height, so weight alone prints as "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the cast drops the fraction, so 999.9 gives "999m", and 1500 gives
        // "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            // Empty, unparsable or out-of-range text falls back to level 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 73, 262, 520, 1314};
        int level = 0;
        // Every threshold is checked, with no early exit; with these ascending values the count
        // equals the consecutive tiers met, e.g. 300 gives 3.
        for (int threshold : thresholds) if (score >= threshold) level++;
        return level;
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int getLevelProgress(long userExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // 100 here is an int, but it is promoted to long, so the product does not overflow int.
        long progress = (userExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0–100 and integer division truncates: 999 at 85 gives 849.
        return originalPrice * safeDiscount / 100;
    }

    protected String trimMessagePreview(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Previews are cut after 21 characters, plus "...".
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatCommentCount(int count) {
        // Zero or negative counts show "0" here, not empty text.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean checkMobileNumber(String phoneNumber) {
        // matches needs the whole string: 11 digits, starting with 1 and then 3 to 9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }
}
