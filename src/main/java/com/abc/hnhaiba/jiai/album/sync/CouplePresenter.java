/*
 * Stateless helpers that turn raw profile, chat and billing values into display text or yes/no
 * checks. There are no fields, so the methods share no state and can be called in any order. The
 * membership, VIP-day, recall and greet-cooldown checks also read System.currentTimeMillis, so
 * their answers depend on when they are called. getLastMessageDigest, buildNotificationContent and
 * joinProfileTags return an empty string for null input, while maskPhoneNumber and
 * appendImageResizeParam hand back the input unchanged.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Locale;

public class CouplePresenter {

    /**
     * 会员是否已过期 (Check if membership is expired)
     */
    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expire time counts as expired. The comparison is strict, so a time
        // exactly equal to now is still treated as active.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    private static boolean hasMoreData(int size, int total) {
        // A total of 0 or less never reports more data, even when size is also 0. Otherwise
        // loading continues while size is below total, so 20 of 45 gives true.
        return total > 0 && size < total;
    }

    /**
     * 昵称须为 1~20 位字母、数字或下划线 (Nickname: 1-20 letters, digits or underscores)
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding spaces are dropped before the length check, so " abc " passes as "abc". The
        // regex then rejects any other character, and matches() requires the whole trimmed string
        // to fit.
        String trim = nickname.trim();
        if (trim.length() < 1 || trim.length() > 20) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 提取文本中的 #话题 (Extract #hashtags without the leading '#')
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after '#'. So "#trip_2 and
        // #x!" yields "trip_2" and "x", while a lone "#" yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String getLastMessageDigest(String msg) {
        if (msg == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the digest stays on one line. A 25-character
        // text keeps its first 20 characters plus "...".
        String trim = msg.replace("\n", " ").trim();
        return trim.length() > 20 ? trim.substring(0, 20) + "..." : trim;
    }

    /**
     * 最多拼接 4 个非空标签 (Join up to 4 non-blank tags with " / ")
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using up one of the four slots, so {" a
            // ", null, "", "b"} gives "a / b".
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
     * VIP 剩余天数，向上取整 (Days left until expiry, rounded up)
     */
    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds any part of a day up. With 36 hours
        // left, (129600000 + 86399999) / 86400000 gives 2. A still-valid VIP therefore shows at
        // least 1 day.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    private static String buildNotificationContent(String msg) {
        if (msg == null) {
            return "";
        }
        String trim = msg.replace("\n", " ").trim();
        // Uses the same one-line preview rule as getLastMessageDigest, but cuts at 29 characters.
        return trim.length() > 29 ? trim.substring(0, 29) + "..." : trim;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", and zero or negative counts give empty text.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // Returns true for any id with the "system_" prefix or exactly the one literal id. Null or
        // empty ids are never official.
        return senderId.startsWith("system_") || "10001".equals(senderId);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the cast truncates, so 999.9 shows as "999m". From 1000 on, one decimal
            // of kilometres is shown, so 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values print as "0", 1500 gives "1.5k" and 2500000 gives "2.5m". Locale.US
            // keeps the dot as the decimal separator.
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    private static String formatCallDuration(int seconds) {
        // Negative input is treated as 0 seconds and prints "00:00". 3725 seconds splits into 1 h,
        // 2 min and 5 s and prints "1:02:05", while 65 prints "01:05".
        int safe = Math.max(seconds, 0);
        int hrs = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d", mins, secs);
    }

    /**
     * 通话按分钟计费，不足一分钟按一分钟计 (Each started minute is charged)
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes: 61 s bills 2 minutes
        // and 60 s bills 1. The long cast before multiplying keeps the product from overflowing
        // int.
        int mins = (durationSeconds + 59) / 60;
        return (long) mins * pricePerMin;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 3 minutes after sending. A send time later than
        // now gives a negative gap and also passes.
        return System.currentTimeMillis() - msgTime <= 3 * 60 * 1000;
    }

    /**
     * 打招呼少于 5 次且距上次至少 10 秒 (Fewer than 5 greets and 10 seconds since the last one)
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit wins over time: from the fifth greet on, none are allowed. Below that, a
        // last greet time of 0 makes the gap the whole epoch time, so a first greet passes.
        if (greetCount >= 5) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 10 * 1000;
    }

    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000_000.0);
    }

    /**
     * 手机号中间四位打码 (Keep the first 3 and last 4 digits)
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // An 11-digit number such as "13812345678" becomes "138****5678". Null input, or input
        // shorter than 7 characters, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 追加 OSS 图片缩放参数 (Append OSS resize-by-width parameter)
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when the URL already has a query string, so existing parameters are kept.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }
}
