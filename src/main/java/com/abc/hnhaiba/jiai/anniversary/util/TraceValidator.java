/*
 * Checks user input and turns counts, prices, times, ages and membership data into display text.
 * The methods keep no state and can be called in any order. Relative times, ages, remaining days
 * and greeting cooldowns are measured against the clock at the moment of the call. Counts of a
 * thousand or more get a compact "k" or "w" suffix, and price arithmetic stays in integers and
 * truncates.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

public class TraceValidator {

    /**
     * Accepts exactly four characters that each pass Character.isDigit: "0123" passes, while
     * "12a4" and "12345" fail.
     */
    protected boolean isValidVerifyCode(String code) {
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

    /**
     * Blank text or text that does not parse counts as 0 here.
     */
    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Counts below 1000 show as they are. Below 10000 they are divided by 1000 with "k" (1234
     * gives "1.2k"), and above that by 10000 with "w" (15000 gives "1.5w"). Zero and negative
     * counts show "0".
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The percent is the share of the base price that is paid, clamped to 0..100: 200 at 80 gives
     * 160. Multiplying first keeps precision, and integer division truncates, so 199 at 85 gives
     * 169.
     */
    public int getVipPackagePrice(int basePrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * percent / 100;
    }

    /**
     * matches() must cover the whole string: eleven digits, starting with 1 and then a digit from
     * 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Under a minute is "just now", under an hour shows whole minutes and under a day whole hours.
     * Older times show MM-dd HH:mm. A future timestamp gives a negative difference and so "just
     * now".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 1000 * 60) return (diff / (60 * 1000)) + " min ago";
        if (diff < 60 * 1000 * 60 * 24) return (diff / (60 * 1000 * 60)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Uses '&' when the URL already has a query, so "a?x=1" with "Q" becomes "a?x=1&inviteCode=Q".
     * A missing URL gives "", and a missing code leaves the URL unchanged.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String split = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + split + "inviteCode=" + inviteCode;
    }

    /**
     * Clamps the percent to 0..100 and returns that share of the price, truncated: 1000 at 75
     * gives 750.
     */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * Subtracts one when this year's month and day have not reached the birth month and day. The result
     * is never negative, and a non-positive time gives 0.
     */
    private int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);

        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Partial days round up, so 1 ms left is 1 day and 25 hours is 2. A past or current time gives
     * 0.
     */
    protected int calculateVipLeftDays(long targetTime) {
        long diffMills = targetTime - System.currentTimeMillis();
        if (diffMills <= 0) {
            return 0;
        }
        long oneDayMills = 1000 * 60 * 60 * 24;
        return (int) ((diffMills + oneDayMills - 1) / oneDayMills);
    }

    /**
     * Blocks further greetings once 20 have been sent today. Otherwise at least 10 seconds must
     * have passed since the last send.
     */
    public static boolean isGreetCooldownFinished(long lastSendTime, int todayTimes) {
        if (todayTimes >= 20) {
            return false;
        }
        long cooldownTime = 1000 * 10;
        return System.currentTimeMillis() - lastSendTime >= cooldownTime;
    }

    /**
     * A non-positive limit turns truncation off. Otherwise longer text is cut to the limit and
     * gets "...", so "abcdef" with 3 gives "abc...". Null becomes "".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Each tag is trimmed, null or blank ones are skipped, and the loop stops after four kept
     * tags. The kept tags are joined with " / ", so {" a ", "", "b"} gives "a / b".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the first three and last four characters around "****": "13812345678" gives
     * "138****5678". Null or anything shorter than seven characters is returned unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A different year gives yyyy-MM-dd, the same day gives HH:mm and the previous day gives
     * "yesterday". Other days of this year, including later ones, give MM-dd.
     */
    protected String formatMomentPublishTime(long publishTime) {
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (nowCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Negative counts become 0 and unit prices below 1 become 1. Casting to long before
     * multiplying keeps large products from overflowing int.
     */
    private long calculateGiftTotal(int giftCount, int giftUnitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitPrice, 1);
    }

    /**
     * 2500 gives "2.5k" and 20000 gives "2.0w". Counts below 1000 show exactly, and zero or
     * negative counts show "0".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Exp 50 in a band from 0 to 200 gives 25. An empty or inverted band counts as 100, and values
     * outside the band are clamped to 0..100.
     */
    protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long exp = currentExp - levelMinExp;
        long levelExp = levelMaxExp - levelMinExp;
        long progress = exp * 100 / levelExp;
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Level 1 is "VIP" and 2 is "SVIP". Higher levels append the number, so 3 gives "SVIP3", and
     * non-positive levels give "".
     */
    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }
}
