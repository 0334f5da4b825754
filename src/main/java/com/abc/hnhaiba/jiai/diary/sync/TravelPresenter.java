/*
 * Stateless display and input helpers: tag and badge labels, compact counts, star signs from a
 * birth date, message previews, VIP reminder and greeting cooldown checks, and phone, SMS-code and
 * nickname format checks. No fields are held. The time checks read System.currentTimeMillis() at
 * each call, so their results change with the clock. Out-of-range input generally yields an empty
 * string, false or a clamped value.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.util.Locale;

public class TravelPresenter {
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Null and blank tags are skipped and do not count toward the limit. At most four trimmed
        // tags are joined, so {"a", " ", null, "b"} gives "a, b".
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public String formatCharmValue(long score) {
        // Negative scores print as "0". Rounding shows 999,999 as "1000.0k" and 2,500,000 as
        // "2.5m".
        if (score < 1000) {
            return String.valueOf(Math.max(score, 0));
        }
        if (score < 1000000) {
            return String.format(Locale.US, "%.1fk", score / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", score / 1000000.0);
    }

    /**
     * Validate SMS code format as 4 numeric digits
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts digits from non-Latin scripts, not only 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Each entry in boundaries is the day within that month on which the next sign begins; on
        // or after it, the index moves one sign ahead. The modulo wraps December, so 12/25 gives
        // index 12 % 12 = 0, Capricorn, while 1/25 gives Aquarius. The day is not checked against
        // the month length.
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= boundaries[idx]) {
            idx = month;
        }
        idx %= 12;
        return constellations[idx];
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacList = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same boundary lookup as getConstellation, with the modulo applied at the array
        // access.
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month;
        }
        return zodiacList[index % 12];
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews as one line. Text
        // longer than 12 characters is cut to 12 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    /**
     * VIP renew reminder Logic
     */
    public boolean shouldShowRenewTip(long expireTime) {
        // True only when the expiry is still ahead by at most 7 days (604,800,000 ms). An expiry
        // that has already passed gives false.
        long leftDays = expireTime - System.currentTimeMillis();
        return leftDays > 0 && leftDays <= 7 * 24 * 60 * 60 * 1000;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The 20-greeting cap wins over the clock. Under the cap, at least 60 seconds must have
        // passed since the last greeting.
        if (greetCount >= 20) {
            return false;
        }
        if (System.currentTimeMillis() - lastGreetTime < 60 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * VIP 到期提醒条件：未过期/即将过期
     */
    protected boolean needShowVipDialog(long expireTime) {
        // Uses the same seven-day window as shouldShowRenewTip.
        long leftTime = expireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 简单手机号格式校验
     */
    private static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to be 11 digits: a leading 1, then a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Applies the same cleanup as buildNotificationContent but cuts at 20 characters.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...";
        }
        return clean;
    }

    protected String getPraiseText(int count) {
        // Non-positive counts give an empty string; 1,500 gives "1.5k" and 23,000 gives "2.3w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // A future lastOnlineTime makes minutes negative and reads "Online". 90 minutes gives
        // "Active 1 h ago", and a day or more gives "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0-100 before the truncating division, so 150 percent charges
        // full price.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return price * safePercent / 100;
    }

    /**
     * Nickname legal check: 1-16, letters/numbers/underscore
     */
    public static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        // Length is measured after trimming, so surrounding spaces are allowed.
        String clean = nickName.trim();
        return clean.length() >= 1
                && clean.length() <= 16
                && clean.matches("[A-Za-z0-9_]+");
    }

    private static String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type == 5) {
            return "[Call]";
        }
        return "";
    }

    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private int getInfoCompleteness(String nickName, String headUrl,
                                    String signature, int momentsCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (headUrl != null && !headUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // The highest reachable total is 100. Only the nickname is checked untrimmed.
        percent += Math.min(momentsCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private int calculateGridColumns(int count) {
        // Zero or negative counts get one column. Two or four items form a two-column grid, while
        // three, or five and up, use three columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
