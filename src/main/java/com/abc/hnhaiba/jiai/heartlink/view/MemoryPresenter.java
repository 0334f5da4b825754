/*
 * Standalone helpers for profile and chat screens: nickname, code and phone checks, averages,
 * prices, counts, tags, notification text, link parameters, levels, ages and star signs. There are
 * no fields and no method calls another, so call order never matters. The greeting cooldown and
 * the age calculation read the current clock; everything else depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    /**
     * Checked on trimmed text: 1 to 20 letters, digits or underscores, so an inner space fails.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String item = nickname.trim();
        return item.length() >= 1 && item.length() <= 20 && item.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive month count gives "0"; 10 over 3 gives "3.3".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Five or more operations block regardless of time; below that, at least 10 seconds must have
     * passed since lastOperateTime, so a future time also returns false.
     */
    public static boolean isGreetCooldownFinished(long lastOperateTime, int operateCount) {
        if (operateCount >= 5) {
            return false;
        }
        if (System.currentTimeMillis() - lastOperateTime >= 10 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Keeps up to four non-blank trimmed tags joined with " | "; blank and null entries do not use
     * a slot.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder item = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                item.append(" | ");
            }
            item.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return item.toString();
    }

    public String formatLikeCount(int count) {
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

    /**
     * Newlines become spaces before trimming, and text over 15 characters is cut to its first 15
     * plus "...", so a 20-character message shows as 18 characters.
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String result = content.replace("\n", " ").trim();
        if (result.length() <= 15) {
            return result;
        }
        return result.substring(0, 15) + "...";
    }

    /**
     * The rate is clamped to 0–100 percent and the result truncated: 199 at 85 gives 169.
     */
    protected int getVipPackagePrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /**
     * Negative prices count as 0 and counts below 1 as 1; the long multiply keeps 100000 × 100000
     * from wrapping.
     */
    private static long getGiftCoinCost(int giftPrice, int count) {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Exactly six characters, each passing Character.isDigit, which also accepts digits of other
     * Unicode scripts.
     */
    public static boolean isValidVerifyCode(String code) {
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

    /**
     * Counts thresholds reached in order and stops at the first miss, so levels run 0 to 5: 300
     * reaches 10, 82 and 287 but not 520, giving 3.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 82, 287, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Defaults to 1 for null, blank or unparseable text, including values beyond the int range.
     */
    private static int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * An empty url gives "" and a missing code leaves the url as is; "/share" becomes
     * "/share?from=abc", while "/share?a=1" gets "&from=abc".
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + "from=" + inviteCode;
    }

    /**
     * Year difference, minus one while today's month and day are before the birthday's; floored at
     * 0, and 0 for non-positive millis.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = calendar.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (calendar.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * days[m - 1] is where month m switches to the sign at index month, wrapped with % 12: March
     * 20 gives Pisces, March 21 Aries.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int constellationIndex = day < days[index] ? index : month;
        return names[constellationIndex % 12];
    }

    /**
     * Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / (1000d * 1000d));
    }

    /**
     * A non-positive previous time always shows a time; otherwise the gap must exceed three
     * minutes in either direction.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000L * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / (1000d * 1000d));
    }

    /**
     * Negative inputs count as 0: offset 20 and size 20 give 40, while -5 and 20 give 20.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Whole-string match: eleven digits, a 1 followed by a digit from 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
