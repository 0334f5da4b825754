/*
 * Stateless helpers that build display text and simple decisions. They cover message type
 * placeholders, phone masking, body info, relative and calendar time labels, system and official
 * ID checks, digest truncation, paging offsets, discounts, call duration, greeting limits, invite
 * links, zodiac signs, VIP remaining days and expiry labels, and ordered conversation keys. There
 * are no fields, and no method calls another, so call order does not matter. Time-based results
 * read the clock at call time and use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class DiaryController {

    protected String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed placeholders; any other code gives an empty string.
        switch (msgType) {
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

    private static String maskPhoneNumber(String phone) {
        // Null or anything shorter than 7 characters comes back unchanged. Otherwise the first 3
        // and last 4 characters remain, so 13812345678 becomes 138****5678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Here the separator is space, bar, space, and it is added only when a height was
            // written first.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getPostTimeText(long postTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        // Calendar fields are compared, not elapsed time, so a post at 23:59 reads yesterday one
        // minute later at 00:00 of the same year.
        target.setTimeInMillis(postTime);

        // The year check comes first, so a post from the previous year shows the full yyyy-MM-dd
        // date even when it is only hours old.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // Any other same-year difference lands here, including a negative one for a future
            // time.
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    protected boolean isSystemConversation(String conversationId) {
        // A null or empty ID is never a system conversation. Otherwise the system_ prefix or the
        // exact ID 10001 qualifies, matched case-sensitively.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统会话 ID 特定前缀或特定 ID
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming and measuring, so the digest stays on one line.
        // Longer than 28 characters keeps the first 28 plus three dots.
        String pureContent = content.replace("\n", " ").trim();
        if (pureContent.length() > 28) {
            return pureContent.substring(0, 28) + "...";
        }
        return pureContent;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset 20 with page size 10 gives 30, and offset -5 with
        // size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // 取值边界控制在 0-100
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        // Integer arithmetic truncates: 99 at 85 percent gives 8415 / 100 = 84.
        return originalPrice * discountPercent / 100;
    }

    public String formatCallDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and prints 1:02:05. Under an
        // hour, only minutes and seconds print, so 125 gives 02:05; negative input prints 00:00.
        int hour = totalSeconds / 3600;
        int min = (totalSeconds % 3600) / 60;
        int sec = totalSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    private int parseGiftCount(String countStr) {
        // A missing or unparsable count defaults to 1, not 0.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Official means the sys_ prefix or the exact ID 10001; this prefix differs from the
        // system_ prefix used for conversations.
        return accountId.startsWith("sys_") || "10001".equals(accountId);
    }

    public boolean canSendGreeting(long lastTime, int sentCount) {
        // 已发送达到 20 次，或距上次发送不足 60 秒时不可发送
        if (sentCount >= 20) return false;
        // A lastTime of 0 makes the difference the whole clock value, so it never blocks. A
        // lastTime in the future gives a negative difference and blocks.
        if ((System.currentTimeMillis() - lastTime) < 60000L) {
            return false;
        }
        return true;
    }

    protected String appendInviteCode(String url, String inviteCode) {
        // A missing URL yields an empty string, while a missing code returns the URL untouched.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        StringBuilder sb = new StringBuilder(url);
        // Uses & when the URL already has a query and ? otherwise, so page?a=1 with code X becomes
        // page?a=1&code=X.
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("code=").append(inviteCode);
        return sb.toString();
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // A day below the month's entry keeps the sign at month - 1, otherwise index month is
        // used; index 12 wraps via % 12, so December 22 onward is Capricorn.
        int index = (day < endDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // An expired time gives 0. Otherwise the remaining milliseconds round up to whole days: 1
        // ms and exactly 86,400,000 both give 1, and one more gives 2.
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 86399999L) / 86400000L);
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the two IDs lexicographically gives the same key whichever way round they are
        // passed: (b, a) and (a, b) both give a_b.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Dotted yyyy.MM.dd date with an Expire: prefix; a non-positive expiry gives an empty
        // string.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTime));
    }

    protected String formatConversationTime(long timestamp) {
        // Under a minute gives just now, under an hour whole minutes, under a day whole hours
        // (7,200,000 ms gives 2 h ago), and anything older gives month/day and time. A future
        // timestamp gives a negative diff and just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while between 1 ms and one day remain.
        return diff > 0 && diff <= 86400000L;
    }
}
