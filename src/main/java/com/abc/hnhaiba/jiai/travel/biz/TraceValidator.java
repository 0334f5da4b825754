/*
 * Computes user, gift, call and chat values: age from a birthday, gift affordability and totals,
 * per-minute call cost, a chat id that does not depend on order, zodiac sign, masked phone,
 * profile completeness score and short display strings. The class has no fields, so the methods
 * share no state and can run in any order. The age methods use Calendar.getInstance(), so they
 * follow the current clock and the default time zone. Several methods apply the same rules as
 * methods in TracePresenter and TravelController.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {

    /**
     * A birthday of zero or less is treated as unknown and yields 0. Example: someone born on day
     * 15 of month 6, checked on day 10 of month 6 thirty-four years later, gets a year difference
     * of 34 reduced to 33.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int year = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Age drops by one until the birthday is reached. Future birthdays clamp
        // to 0.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            year--;
        }
        return Math.max(year, 0);
    }

    public boolean canAffordGift(long diamondBalance, int giftPrice, int giftCount) {
        // The total is computed in long so large counts cannot overflow int, and a balance exactly
        // equal to the total is enough. Unlike calculateGiftTotal, this check does not clamp the
        // price or count.
        if (diamondBalance >= (long) giftPrice * giftCount) {
            return true;
        } else {
            return false;
        }
    }

    protected long calculateCallCost(int duration, int diamondPerMin) {
        if (duration <= 0 || diamondPerMin <= 0) {
            return 0;
        }
        // Partial minutes round up: 1 second costs one minute and 120 seconds cost two.
        int minutes = (duration + 59) / 60;
        return (long) minutes * diamondPerMin;
    }

    /**
     * Applies the same rule as getAgeFromBirthday: subtract one before the birthday in the current
     * year, and clamp future birthdays to 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Ordering the two ids lexically gives the same key whichever side calls, so a,b and b,a
        // both give a:b. Two equal ids give id:id.
        return myId.compareTo(targetId) < 0
                ? myId + ":" + targetId
                : targetId + ":" + myId;
    }

    private String resolveZodiacSign(int month, int day) {
        String[] zodiacArray = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each daysArray[i] is the first day of month i+1 that belongs to the next sign. Example:
        // month 3, day 25 is at least 21, so it takes index 3 % 12, Aries. Month 12, day 25 wraps
        // to index 0, Capricorn.
        int[] daysArray = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        if (day < daysArray[index]) {
            return zodiacArray[month - 1];
        } else {
            return zodiacArray[month % 12];
        }
    }

    private String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 come back unchanged. Longer ones keep the first 3 and
        // last 4 characters around ****.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so a zero count still
        // prices one item.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. Otherwise the result is maxLength
        // characters plus ..., so Traveller with 4 gives Trav....
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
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

    protected int getInfoCompleteness(String nickname, String avatarUrl,
                                      String personalSignature, int selectedTagCount) {
        int completeness = 0;
        // Weights are nickname 30, avatar 20, signature 20 and tags up to 30. The avatar and
        // signature must contain non-blank text, while the nickname only has to be non-empty.
        boolean nicknameFilled = nickname != null && !nickname.isEmpty();
        if (nicknameFilled) {
            completeness += 30;
        }
        boolean avatarFilled = avatarUrl != null && !avatarUrl.trim().isEmpty();
        if (avatarFilled) {
            completeness += 20;
        }
        boolean signatureFilled = personalSignature != null && !personalSignature.trim().isEmpty();
        if (signatureFilled) {
            completeness += 20;
        }
        // At most 6 tags score 5 each. Example: nickname, avatar and 4 tags give 70.
        completeness += Math.min(selectedTagCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * return user gender
     */
    private static String getGenderText(String sex) {
        // Calling equalsIgnoreCase on the literal handles a null sex and lower case. Any other
        // value gives Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Total coin cost of a gift order
     */
    public static long getGiftCoinCost(int coinNumber, int count) {
        return (long) Math.max(coinNumber, 0) * Math.max(count, 1);
    }

    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Like count after toggling the like state
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean newPraiseState) {
        // Unliking never goes below zero. Liking adds one with no upper limit.
        if (newPraiseState) return currentCount + 1;
        else return Math.max(0, currentCount - 1);
    }

    /**
     * VIP level icon display
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Merge items into the body information.
     */
    public String buildBodyInfo(int height, int weight) {
        // Applies the same skip rules as formatHeightWeight, but uses a comma, so 175 and 70 give
        // 175cm, 70kg.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Applies the same digest rule as elsewhere, but cuts at 23 characters.
        int maxLength = 23;
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    /**
     * Whether another page may be available
     */
    protected boolean canLoadMore(int listSize, int limit) {
        // A full page means another may exist. A limit of zero or less always gives false.
        return limit > 0 && listSize >= limit;
    }

    /**
     * Whether the VIP has expired
     */
    private boolean isVipExpired(long expireTime) {
        // A time of zero or less, or any time before now, counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
}
