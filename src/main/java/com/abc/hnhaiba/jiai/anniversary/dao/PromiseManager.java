/*
 * Stateless helpers for chat, profile, billing and paging: relative chat times, conversation keys,
 * age from a birthday, per-minute charges, gift cost and balance checks, VIP names and number
 * formatting. The class has no fields, and no method calls another. The chat label and the age
 * read the current clock, while the message-time check compares two timestamps the caller
 * supplies. Charges, costs and balances are computed in long integers.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future time gives a negative diff and reads "just now", and 90 seconds reads "1 min
        // ago".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        // Beyond one day, the month, day and time are shown in the default locale and zone,
        // without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // Same key regardless of argument order
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo makes ("bob","amy") and ("amy","bob") both give "amy:bob". Either
        // argument being null gives "".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive last time means there is no earlier message, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // abs ignores argument order, and a gap of exactly three minutes shows no time.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0, and an offset of 40 with a page of 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up append the number, as in "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The "..." is appended after the cut, so the result is three chars longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        // "a.jpg?x=1" at 200 gives "a.jpg?x=1&imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + widthPx;
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        // Both calendars use the default time zone, so the birthday's calendar date depends on the
        // device zone.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birthday's.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative raw age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and followed by a second digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // Charges every started minute
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Example: 61 seconds rounds up to 2 minutes, so at 10 per minute the charge is 20, while
        // 60 seconds stays 1 minute.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    protected String formatCentToYuan(long cents) {
        // 1500 cents gives "15" and 1550 gives "15.50".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String calculateMonthlyAverage(int totalAmount, int days) {
        if (days <= 0) return "0";
        // Non-positive days return "0" first, which avoids Infinity or NaN. The float cast keeps
        // totalAmount * 30 from overflowing int.
        return String.format(Locale.US, "%.1f", (float) totalAmount * 30 / days);
    }

    private static boolean isOfficialAccount(String uin) {
        if (uin == null || uin.isEmpty()) return false;
        // Matches a "sys_" prefix or the exact string "8888". Null and empty give false.
        return uin.startsWith("sys_") || "8888".equals(uin);
    }

    private String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        // 3725 seconds gives "1:02:05", 65 gives "01:05", and negatives give "00:00".
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    // Level is the number of thresholds the intimacy value has reached
    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Trace: 100 passes 10 and 78 and stops at 207, giving 2.
        int[] thresholds = {10, 78, 207, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    protected String formatFansCount(int count) {
        // Zero and negatives show nothing. 2500 gives "2.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private long getGiftCoinCost(int unitPrice, int count) {
        // A count below 1 is charged as one item, and a negative price as 0. The long cast keeps
        // the product from overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page means more may follow: 20 loaded with a page of 20 returns true, and 15
        // returns false. A non-positive page size returns false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    private boolean isBalanceEnough(long balanceCoin, int unitPrice, int count) {
        // Widening before multiplying keeps the cost from overflowing int. A balance of 100 with
        // price 30 and count 3 needs 90 and passes.
        return balanceCoin >= (long) unitPrice * count;
    }
}
