/*
 * Stateless helpers that turn raw profile, chat, payment and media values into display strings,
 * scores and yes/no checks. The class has no fields, so its methods share no state and can be
 * called in any order. Results depend only on the arguments, except that isGreetCooldownFinished
 * reads the system clock and getMemberExpireText uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The nickname is trimmed first, so outer spaces are accepted but inner ones are not; for
        // example "  ab_1 " passes. Between 1 and 12 ASCII letters, digits or underscores are
        // required.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean isValidPhone(String phone) {
        // The number must have exactly 11 digits, with 1 and then 3–9 first. Nothing is trimmed,
        // so a surrounding space makes the check fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int tagCount) {
        int score = 0;
        // With all parts present the score is 30 + 20 + 20 + 6 * 5 = 100. The nickname is not
        // trimmed, so "  " still scores 30. A negative tagCount lowers the score; for example -2
        // gives -10.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean canLoadMore(int loaded, int total) {
        // True only while loaded is below a positive total; a total of zero or less always gives
        // false.
        return total > 0 && loaded < total;
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100 and read as the percentage that is paid, and integer
        // division truncates: 1999 at 80 gives 159920 / 100 = 1599.
        int rate = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * rate / 100;
    }

    public String formatCallDuration(int seconds) {
        // Negative input is shown as zero. 3725 s gives h=1, m=2, s=5, so "1:02:05"; 125 s has no
        // hour part and gives "02:05".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getMemberExpireText(long expireMs) {
        if (expireMs <= 0) return "";
        // A new formatter is built on each call. The default locale and time zone decide the
        // calendar date that is shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireMs));
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // %.1f rounds: 1500 gives "1.5k", 9999 gives 9.999, so "10.0k", and 12345 gives 1.2345, so
        // "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveVipBadge(int memberLevel) {
        // Levels above 2 append the number, so 3 gives "SVIP3".
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    private int parseSafeInt(String value) {
        // Null, blank and non-numeric text all give 0, so a result of 0 can't be told apart from a
        // real 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCentToYuan(long cent) {
        // 12345 gives "123.45" and 500 gives "5.00", shortened to "5". 50 gives "0.50" and keeps
        // its decimals.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        // The IDs are ordered by String.compareTo, so both participants get the same key:
        // ("b","a") and ("a","b") both give "a-b".
        if (userId.compareTo(targetId) < 0) {
            return userId + "-" + targetId;
        }
        return targetId + "-" + userId;
    }

    public static String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped and the rest are trimmed. At most three are joined with
        // " / ".
        if (tags == null || tags.length == 0) return "";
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
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public static boolean hasMoreData(int loaded, int total) {
        return total > 0 && loaded < total;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The check is a prefix match on "official_" or an exact match on "10001"; null and empty
        // give false.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    protected String resolveMessageDigest(int msgType) {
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
                // Any type outside 1..5, including 0, gives an empty digest.
                return "";
        }
    }

    private String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        // "&" is used when the URL already has a query, so "a.png?v=1" at size 200 gives
        // "a.png?v=1&x-oss-process=image/resize,w_200". Null, empty or non-positive input is
        // returned unchanged.
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "x-oss-process=image/resize,w_" + size;
    }

    private static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying, so price × count can't overflow int.
        return balance >= (long) giftPrice * count;
    }

    private int getImageGridSpan(int imageCount) {
        // Zero, one or a negative count gives 1 column, 2 or 4 give 2 columns (a square grid), and
        // all other counts give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // After 10 greetings the answer is false whatever the time. Otherwise 10000 ms must have
        // passed since the last greeting.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }
}
