/*
 * Groups stand-alone helpers for profile and chat screens. They cover paging offsets, VIP
 * remaining days, expiry and dialog checks, message previews and type tags, age from a birth time,
 * count and money formatting, and lenient integer parsing. The class has no fields, so each method
 * works only from its arguments and, for the time-based ones, the current clock and default
 * calendar. Calls need no particular order.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to zero before adding, so (-5, 20) gives 20 and (40, -1)
        // gives 40.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    private int getInfoCompleteness(String nickname, String avatarUrl,
                                    String signature, int photoCount) {
        // Scores 30 for a non-empty nickname and 20 each for a non-blank signature and avatar. It
        // then adds 5 per photo up to six and caps the total at 100.
        int value = 0;
        if (nickname != null && !nickname.isEmpty()) value += 30;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) value += 20;
        return Math.min(100, value + Math.min(photoCount, 6) * 5);
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        // Remaining time is rounded up to whole days. One millisecond left counts as 1 day,
        // exactly 24 hours as 1, and 24 hours plus one millisecond as 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. More than 16
        // characters keeps the first 16 plus "...".
        String value = content.replace("\n", " ").trim();
        return value.length() > 16 ? value.substring(0, 16) + "..." : value;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The dialog window here is the last three days before expiry.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public boolean isMemberExpired(long memberExpireTime) {
        // A zero or negative time means no membership and counts as expired. A time equal to the
        // current millisecond is not yet expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) return "";
        // Orders the two ids lexicographically, so both users get the same key: ("b","a") and
        // ("a","b") both give "a-b". Either id being null gives an empty key.
        return currentUserId.compareTo(targetUserId) < 0
                ? currentUserId + "-" + targetUserId
                : targetUserId + "-" + currentUserId;
    }

    protected String formatVipExpireDate(long memberExpireTime) {
        // Non-positive times give an empty string. Otherwise the date is formatted in the default
        // locale and time zone.
        if (memberExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(memberExpireTime));
    }

    private boolean isValidVerifyCode(String code) {
        // Passes only exactly four characters that are all digits per Character.isDigit. That
        // check also accepts digits from non-Latin scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    public int getAgeFromBirthday(long birthdayTime) {
        // Times at or before the epoch return 0.
        if (birthdayTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        // Starts from the plain difference of calendar years in the default time zone. Someone
        // born in May, checked in March 24 years later, gets 24 here, and the month check below
        // lowers it to 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Until the birthday is reached, the year difference is reduced by one. A
        // birth time in the future clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public int getNextPageOffset(int currentOffset, int loadedCount) {
        // Uses the same clamping as calculateNextOffset, with the number of loaded items as the
        // step.
        int offset = Math.max(currentOffset, 0);
        int count = Math.max(loadedCount, 0);
        return offset + count;
    }

    public static String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed tags, and any other value gives an empty string.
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

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // Works like trimMessagePreview, but keeps up to 22 characters.
        return value.length() > 22 ? value.substring(0, 22) + "..." : value;
    }

    private int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        // A current value below the start gives 0, and one past the end gives 100.
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp)));
    }

    public String formatCommentCount(int count) {
        // Zero or negative counts show nothing. From 1000 the suffix is "k", and from 10000 it is
        // "w" with the count divided by 10000: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return imageCount > 0;
        // The text limit here is 140 characters after trimming.
        return value.length() <= 140;
    }

    public String formatCentToYuan(long cent) {
        // Divides by 100, formats two decimals with a dot, then drops a ".00" tail. 1500 gives
        // "15", 1550 gives "15.50" and -5 gives "-0.05".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public int parseSafeInt(String value) {
        // Null, blank or unparseable text falls back to 1, not 0. Surrounding spaces are trimmed
        // first, so " 7 " gives 7.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean canAffordGift(long balance, int count, int priceCoin) {
        // count is widened to long before multiplying, so 100000 gifts at 100000 coins gives 10
        // billion without int overflow. Zero or negative count or price makes any non-negative
        // balance enough.
        return balance >= (long) count * priceCoin;
    }
}
