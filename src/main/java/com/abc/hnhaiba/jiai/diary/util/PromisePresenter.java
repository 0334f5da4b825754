/*
 * Display and rule helpers for VIP status and level names, call billing and duration, chat labels,
 * sharing, gender and profile text, and level progress. The class holds no fields, so no state
 * carries between calls. Time-relative results come from System.currentTimeMillis at each call;
 * every other method depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.diary.util;

public class PromisePresenter {
    public boolean isVipExpired(long vipExpireTime) {
        // An expiry of 0 or less always counts as expired, whatever the clock says.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps three leading and four trailing characters around four asterisks. Null or inputs
        // under seven characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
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
        // Levels 3 and up carry the number: 3 gives "SVIP3". A level of 0 or less gives "".
        return "SVIP" + level;
    }
    private boolean checkSmsCode(String code) {
        // Exactly six characters, each a Unicode digit.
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
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed: 61 s at 10 per minute gives (61 + 59) / 60 = 2 minutes,
        // so the charge is 20. The product is taken in long.
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        // 3725 s gives 1 hour, 2 minutes and 5 seconds, so the result is "1:02:05".
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }
    public static String getChatTimeLabel(long messageTime) {
        long delta = System.currentTimeMillis() - messageTime;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 60 * 60_000L) {
            return delta / 60_000L + " min ago";
        }
        // Truncates to whole hours under a day; older messages get a bare yyyy-MM-dd date.
        if (delta < 24 * 60 * 60_000L) {
            return delta / (60 * 60_000L) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String symbol = baseUrl.contains("?") ? "&" : "?";
        // Uses the key "code"; a "?" anywhere in the base URL means "&" is used as the joiner.
        return baseUrl + symbol + "code=" + inviteCode;
    }
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal means a null gender reaches "Unknown" without an
        // exception.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    private boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs at least one image. Otherwise the trimmed text may be up to 300
        // characters.
        return safeContent.length() <= 300;
    }
    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    protected long getGiftCoinCost(int price, int quantity) {
        // A quantity under 1 is billed as 1 and a negative price as 0.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // After 5 greetings nothing more is allowed. Below that, at least 30 seconds must pass
        // since the last greeting.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // The ellipsis is added after maxLength characters. A non-positive maxLength keeps the
        // full name.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
    public static String formatCentToYuan(long centAmount) {
        String result = String.format(java.util.Locale.US, "%.2f", centAmount / 100.0);
        // 12345 cents gives "123.45" and 100 gives "1".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }
    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or reversed range reports 100, which also keeps the division below away from a
        // zero or negative span.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // The percentage is truncated and clamped: (150, 100, 300) gives 50 × 100 / 200 = 25, and
        // experience below the level start gives 0.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // 1500 gives "1.5k". Counts from 10000 up use units of 10000 with a "w" suffix.
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }
    public static boolean checkRecordDuration(long durationMillis) {
        // Accepts 1 to 30 seconds, with both ends included.
        return durationMillis >= 1000L && durationMillis <= 30_000L;
    }
}
