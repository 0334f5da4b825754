/*
 * Turns raw chat, profile, billing and timing values into display strings or simple yes/no checks.
 * Every method stands alone and keeps no state: each reads only its arguments, and the
 * online-status, recall and VIP checks also read the current system clock. No call order is
 * needed. Null, negative or out-of-range input maps to a fixed fallback such as an empty string,
 * zero, false or the input itself, not an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.Locale;

public class FootprintPresenter {
    
    
    /**
     * Orders the ids with compareTo so both participants get the same key whatever the argument
     * order: ("bob","amy") and ("amy","bob") both give "amy:bob". A null on either side gives an
     * empty string.
     */
    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }
    
    
    /**
     * Trims first, so outer spaces are ignored but inner spaces fail the pattern. The trimmed name
     * must be 1 to 20 ASCII letters, digits or underscores, so " a_1 " passes and "a b" fails.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 20) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }
    
    
    /**
     * Zero or negative gives an empty badge, 42 gives "42", and 100 or more gives "99+".
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
    
    
    /**
     * Uses the same ordering rule as buildConversationKey but joins with a hyphen, so the two key
     * formats never match each other.
     */
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }
    
    
    /**
     * Keeps the first three and last four characters and puts exactly four asterisks between them
     * whatever the length, so "12345678901" becomes "123****8901". Null input, or input under 7
     * characters, comes back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    
    /**
     * Divides in float so the fraction survives, then formats with the US locale so the decimal
     * mark is always a dot: 10 over 3 months gives "3.3". Zero or negative months return "0"
     * before the division.
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }
    
    
    /**
     * Applies the same three-plus-four masking as maskPhoneNumber.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    
    /**
     * Zero or negative duration or price costs 0. The long cast keeps large totals from
     * overflowing int: 61 seconds at 5 per minute is 2 minutes, so 10.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is charged in full
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    
    
    /**
     * Elapsed time is floored to whole minutes. Under 10 minutes reads as online, under an hour as
     * minutes ago, and under a day as whole hours ago, so 150 minutes gives "Active 2 h ago". A
     * future timestamp gives a negative difference and so "Online".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    
    /**
     * Uses & when the URL already has a ?, and ? otherwise: "/invite?p=1" with code "K" becomes
     * "/invite?p=1&from=K". A null or empty base gives an empty string, a missing code returns the
     * base as is, and the code is not URL-encoded.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    
    /**
     * Recall is allowed up to and including three minutes after the message time. A non-positive
     * time is refused.
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 3 * 60 * 1000L;
    }

    
    /**
     * Below 1000 it prints a plain integer, with negatives shown as 0. Below one million it prints
     * thousands with one decimal (12345 gives "12.3k"), and above that millions (2500000 gives
     * "2.5m").
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    
    /**
     * Integer division truncates the percentage: start 100, end 300, current 250 gives 150*100/200
     * = 75. An empty or inverted span returns 100, and values outside the span are clamped to 0 or
     * 100.
     */
    private int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        long progress = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    
    /**
     * Only the month is range-checked. The day is compared as given, and an invalid month returns
     * an empty string.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int idx = month - 1;
        // signs[idx] is the sign in force at the start of the month, and month % 12 is the next
        // one, wrapping December to index 0. So (3, 21) gives Aries and (12, 22) gives Capricorn.
        return signs[day < cutDays[idx] ? idx : month % 12];
    }

    
    /**
     * Uses the same float division and one-decimal US formatting as getAveragePerMonth: 7 over 2
     * months gives "3.5".
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    
    /**
     * A non-positive expiry counts as expired. Otherwise it is expired only once the expiry is
     * strictly before now.
     */
    private static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    
    /**
     * Only line feeds become spaces before trimming. Text longer than 28 characters is cut to 28
     * and "..." is added, so the result is at most 31 characters.
     */
    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 28) {
            return message.substring(0, 28) + "...";
        }
        return message;
    }

    
    /**
     * Skips any non-positive part and adds the comma only when both parts are present: (170, 60)
     * gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    
    /**
     * A total of zero or less always means there are no more pages.
     */
    public static boolean hasMoreData(int nextOffset, int total) {
        if (total <= 0) return false;
        return nextOffset < total;
    }

    
    /**
     * The long cast stops the price times quantity from overflowing int. Price 300 times 4 needs
     * at least 1200, and a balance equal to that is enough.
     */
    private static boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }
}
