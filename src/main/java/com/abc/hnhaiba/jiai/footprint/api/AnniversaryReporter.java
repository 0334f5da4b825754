/*
 * Formatting and checking helpers for chat, gift, VIP and profile values. Each method turns a raw
 * number, timestamp or string into display text or a yes/no answer. No fields are shared, so the
 * methods can be called in any order. Time checks read System.currentTimeMillis on every call, so
 * their results change as time passes. Dates use the default locale and time zone, while numbers
 * pin Locale.US so decimals always print with a dot. Null, blank or negative input yields zero, an
 * empty string or a fixed default instead of an exception.
 */
package com.abc.hnhaiba.jiai.footprint.api;

public class AnniversaryReporter {

    /**
     * Returns 0 for null, blank or non-numeric text, so " 7 " gives 7 and "7a" gives 0; trimming
     * first matters because parseInt rejects surrounding spaces.
     */
    private int parseUserLevel(String etLevel) {
        if (etLevel == null || etLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(etLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * A zero or negative end time gives an empty string rather than a date near the epoch;
     * otherwise the date is rendered in the default locale and time zone.
     */
    protected String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEndTime));
    }
    /**
     * 把换行替换为空格，超过 30 个字符时截断并追加省略号。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a leading line break is removed too; a
        // 35-character line yields its first 30 characters plus "...", 33 in all.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...";
        }
        return preview;
    }
    /**
     * 昵称超过 limit 个字符时截断并追加省略号；limit 不大于 0 时不截断。
     */
    public String ellipsizeNickname(String etNickname, int limit) {
        if (etNickname == null) return "";
        return limit > 0 && etNickname.length() > limit ? etNickname.substring(0, limit) + "..." : etNickname;
    }
    /**
     * Values below 1000 print as they are, with negatives clamped to "0"; 1500 gives "1.5k" and
     * 2500000 gives "2.5m", while 999999 rounds to "1000.0k" because it stays below the millions
     * step.
     */
    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", wealthValue / 1000D);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealthValue / 1000000D);
    }

    /**
     * 校验 11 位、以 13~19 开头的手机号。
     */
    public static boolean checkMobileNumber(String mobile) {
        // String.matches must cover the whole string, so an 11-digit number starting with 13 to 19
        // passes, while the same number with a country prefix or spaces fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
    /**
     * Same rule as parseUserLevel: null, blank, non-numeric or out-of-int-range text all give 0.
     */
    public static int parseSafeInt(String raw) {
        try {
            return raw == null || raw.trim().isEmpty() ? 0 : Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * Negative counts count as zero and prices below 1 count as 1, so 3 gifts at price 0 cost 3.
     */
    private long getGiftCoinCost(int giftCount, int giftPrice) {
        // 先转为 long 再相乘，避免 int 溢出
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }
    /**
     * Whole-year age in the default time zone: someone born on 15 June is 23, not 24, on 14 June
     * twenty-four years later. A future birthday is clamped to 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年生日还没到时减一岁
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    /**
     * Uses "k" for thousands and "w" for ten-thousands, so 1500 gives "1.5k" and 25000 gives
     * "2.5w"; zero or negative gives an empty string.
     */
    private static String getPraiseText(int cnt) {
        if (cnt <= 0) {
            return "";
        }
        if (cnt < 1000) {
            return String.valueOf(cnt);
        }
        if (cnt < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", cnt / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", cnt / 10000f);
    }
    /**
     * 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and prints "1:02:05"; under an hour
     * the hour is dropped, so 65 gives "01:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    private String limitNicknameLength(String userNickname, int maxLength) {
        if (userNickname == null) return "";
        return maxLength > 0 && userNickname.length() > maxLength ? userNickname.substring(0, maxLength) + "..." : userNickname;
    }
    /**
     * 次数未达上限且距上次发送已满 10 秒时返回 true。
     */
    protected boolean isGreetCooldownFinished(long greetSentTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - greetSentTime >= 10000;
    }
    /**
     * Messages more than 5 minutes apart in either order (via abs) get a time label; a missing
     * previous time (0 or less) always shows one.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * 把分转成元，整数金额去掉 ".00"。
     */
    private static String formatCentToYuan(long cent) {
        // 12345 cents gives "123.45" and 500 gives "5"; only an exact ".00" is stripped, so 550
        // stays "5.50".
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100D);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }
    /**
     * Same shape as isGreetCooldownFinished, but allows only fewer than 5 greetings and needs a
     * 30-second gap.
     */
    protected boolean canSendGreeting(long greetSentTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - greetSentTime >= 30000;
    }
    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(java.util.Locale.US, "%.1fm", charm / 1000000D);
    }
    /**
     * Maps a message type code to the placeholder shown in previews; any other code gives an empty
     * string.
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
     * Same flattening as trimMessagePreview, but cut at 17 characters, so the result is at most 20
     * characters long.
     */
    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        return content.length() > 17 ? content.substring(0, 17) + "..." : content;
    }
    /**
     * Same rule and 30-character cut as trimMessagePreview.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        return value.length() > 30 ? value.substring(0, 30) + "..." : value;
    }
}
