/*
 * Stateless helpers for a couple and social profile screen: gift costs, praise counts, intimacy
 * levels, profile completeness, greeting cooldowns, chat ids, code checks, value formatting and
 * level progress. The class holds no fields and none of its methods call one another, so they can
 * be called in any order. A few read the system clock or the default Calendar, so their result
 * depends on when they run.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.Calendar;
import java.util.Locale;

public class CoupleController {

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1. The long multiplication
     * avoids int overflow.
     */
    private long getGiftCoinCost(int priceCoinOrCent, int quantity) {
        return (long) Math.max(priceCoinOrCent, 0) * Math.max(quantity, 1);
    }

    /**
     * Praising adds one with no upper limit. Unpraising subtracts one but never goes below 0.
     */
    public int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Same clamping as the gift cost: a price of -5 with quantity 0 gives 0 times 1, which is 0.
     */
    protected long calculateGiftTotal(int unitPrice, int quantity) {
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // Level is the number of consecutive thresholds reached.
    public static int getIntimacyLevel(int intimacy) {
        // These thresholds differ from the presenter's closeness table. Example: 300 reaches 10,
        // 62 and 207 but not 520, giving level 3.
        int[] thresholds = new int[]{10, 62, 207, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The avatar is checked without trimming and is worth 30. A trimmed non-blank nickname and
     * signature are worth 20 each, and each photo adds 5, counting at most 6 photos. Example:
     * avatar, nickname and two photos give 30 + 20 + 10 = 60, and the total is capped at 100.
     */
    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 30;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * Allows at most 5 greetings, plus a 30 s gap since the last one. canSendGreeting below
     * applies the same rule.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30L * 1000L;
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one before the birthday is reached. A future birthday is
        // floored to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public int calculateDiscountPrice(int basePrice, int discountPercent) {
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // The smaller id goes first so both sides get the same id.
    public static String getPrivateChatId(String userId1, String userId2) {
        // A null id gives an empty string. The two ids are joined with ':', ordered by
        // String.compareTo.
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    /**
     * Requires exactly six digit characters, unlike the four-character check in isValidVerifyCode.
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Example: 1250 cents gives "12.50" and 300 gives "3".
     */
    private static String formatPriceText(long amountInCent) {
        String price = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30L * 1000L;
    }

    /**
     * Negative values print as "0". 2500 gives "2.5k" and 3200000 gives "3.2m".
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * The name is cut to maxLength characters and "..." is added: "abcdef" with 4 gives "abcd...".
     * A maxLength of zero or less leaves the name whole, and null gives an empty string.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Gives the percent of progress through a level, clamped to 0..100. Multiplying by 100 before
     * dividing keeps the fraction from truncating to 0. Example: 150 in a 100..300 level gives 50
     * * 100 / 200 = 25. An empty or inverted range gives 100.
     */
    private static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    public static boolean canAffordGift(long coinBalance, int unitPriceCoins, int quantity) {
        // The price is widened to long before multiplying, so the product cannot overflow int.
        return coinBalance >= (long) unitPriceCoins * quantity;
    }

    /**
     * The same column rule as the validator's grid: two columns only for exactly 2 or 4 images.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
