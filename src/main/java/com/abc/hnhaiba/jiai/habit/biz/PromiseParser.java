/*
 * Shortens previews and nicknames, maps closeness scores to levels, prices discounts and gifts,
 * formats like counts, distances and expiry dates, and checks nicknames, codes, greet cooldowns
 * and voice lengths. The class holds no fields, so most methods depend only on their arguments.
 * The exceptions read System.currentTimeMillis() or the default time zone and locale. The two
 * closeness-level methods walk ascending thresholds the same way but use different tables, so a
 * score of 60 gives 2 in one and 1 in the other.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, and text over 27 chars is cut to 27 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }

    private static int resolveClosenessLevel(int score) {
        int[] levels = {10, 56, 215, 520, 1314};
        int level = 0;
        // Thresholds are checked in order, stopping at the first unmet one, so 60 gives 2 (10 and
        // 56 met).
        for (int need : levels) {
            if (score >= need) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and taken as the share paid. Integer division floors
        // the result, so 99 at 50 gives 49.
        return originalPrice * discountPercent / 100;
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "system_" prefix or the one literal id qualifies.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero or negative gives empty text here, while getPraiseText gives "0".
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired. An expiry exactly equal to the current time
        // still counts as valid.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // Dots separate the date parts here, while getMemberExpireText uses dashes under the same
        // label.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // After trimming, the nickname must be 1 to 16 letters, digits or underscores.
        if (nickname.length() < 1 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public boolean isValidVerifyCode(String code) {
        // The code needs exactly four chars, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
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

    public boolean isGreetCooldownFinished(long lastGreetAt, int greetCount) {
        // Five or more greets block the check whatever the time. Below that, at least 30 s must
        // have passed since lastGreetAt.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 30 * 1000;
    }

    public static int getNextPageOffset(int current, int pageSize) {
        // Negative inputs clamp to 0 before adding, so (-5, 20) gives 20.
        current = Math.max(current, 0);
        pageSize = Math.max(pageSize, 0);
        return current + pageSize;
    }

    public boolean isMessageRecallable(long sendAt) {
        if (sendAt <= 0) {
            return false;
        }
        // The recall window is two minutes, inclusive.
        return System.currentTimeMillis() - sendAt <= 2 * 60 * 1000;
    }

    private static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public static int getIntimacyLevel(int closenessValue) {
        // The same walk as resolveClosenessLevel but with other thresholds, so 60 gives 1 here and
        // 219 gives 3.
        int[] levels = {10, 65, 219, 520, 1314};
        int level = 0;
        for (int need : levels) {
            if (closenessValue >= need) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // The duration is in milliseconds and must fall within 2 to 30 seconds inclusive.
        return durationMillis >= 2 * 1000 && durationMillis <= 30 * 1000;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The multiply is done in long, so a large price times count is not computed in int.
        return balance >= (long) giftPrice * giftCount;
    }
}
