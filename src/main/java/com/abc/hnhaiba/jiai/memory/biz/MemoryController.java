/*
 * Stateless helpers for chat and profile screens: time and price labels, verification and
 * membership checks, paging, private chat ids, zodiac signs, distance and message labels. The
 * class keeps no fields, so each method depends only on its arguments and, where time matters, the
 * current clock read at call time. Several methods are static and the rest are instance methods,
 * but none relies on another, so they can be called in any order. Numeric text uses Locale.US for
 * a dot separator, while date patterns use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    public static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year shows the full date; within the year the day-of-year
        // difference chooses time, "yesterday" or month-day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public boolean checkSmsCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatPriceText(long cent) {
        // Cents to a two-decimal amount, dropping only ".00": 199 gives "1.99", 500 gives "5".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private String formatLikeCount(int likeCount) {
        // Zero or negative gives an empty string here, so no count is shown.
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    public static int getInfoCompleteness(String nickName, String avatar, String introduce, int imgCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (introduce != null && !introduce.trim().isEmpty()) {
            percent += 20;
        }
        // Up to six images at 5 points each; the named fields add 30, 20 and 20, so a complete
        // profile totals exactly 100.
        percent += Math.min(imgCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected int getNextPageOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /** 构建身材展示文案。 */
    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            // Each part is added only when positive, and the separator only when both exist: 170
            // and 55 give "170cm / 55kg", 0 and 55 give "55kg".
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public static String buildBadgeLabel(int unReadCount) {
        if (unReadCount <= 0) return "";
        if (unReadCount > 999) return "999+";
        return String.valueOf(unReadCount);
    }

    public static boolean isMemberExpired(long memberEndTime) {
        // A non-positive end time counts as expired; an end time equal to now is not yet expired
        // because the comparison is strict.
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Sent within the last two minutes, inclusive; the int 120,000 is widened to long for the
        // comparison.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public boolean isBalanceEnough(long currentBalance, int unitPrice, int giftCount) {
        // The long cast keeps the total from overflowing int before comparing.
        return currentBalance >= (long) unitPrice * giftCount;
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        // A non-positive page size means paging is off, so nothing more loads.
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids with compareTo gives both users the same id whatever the argument
        // order: ("b", "a") and ("a", "b") both give "a_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The index moves to the next sign once day reaches the cutoff, and month 12 wraps to
        // index 0 through the modulo.
        return sign[day < dayArr[month - 1] ? month - 1 : month % 12];
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the "system_" prefix or the exact id "10001".
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    public String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 have bracketed labels; any other value gives an empty string.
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

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Short digest: newlines flattened, trimmed, and cut to 12 characters plus "...".
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    public static String formatWealthValue(long wealthValue) {
        // Negative values print as "0"; 999,999 gives "1000.0k" through rounding, one below the
        // "m" branch.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        // Below 1000 the meters are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (distanceMeter < 1000) {
            return ((int) distanceMeter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    private static String getMemberExpireText(long memberEndTime) {
        if (memberEndTime <= 0) return "";
        // Date formatted in the default time zone, e.g. "Valid until 2030.01.31".
        String time = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberEndTime));
        return "Valid until " + time;
    }

}
