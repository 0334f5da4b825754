/*
 * Formats and checks values for chat and post views: relative times, gift balances, prices,
 * recording limits, invite links, voice durations, gender labels, badges, call charges, counts,
 * masked phones and shortened nicknames. No method calls another and there are no fields. The time
 * labels read the device clock and default time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        // Within a day the label is relative, and "just now" also covers future timestamps; older
        // items show month, day and time.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isBalanceEnough(long balanceCent, int giftPrice, int sendCount) {
        // Widening giftPrice to long makes the multiplication long, so it cannot overflow int.
        long total = (long) giftPrice * sendCount;
        return balanceCent >= total;
    }

    public String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 30 seconds, inclusive at both ends.
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Adds "from" as the first query parameter or after existing ones: "/share" gives
        // "/share?from=ab", and "/share?x=1" gives "/share?x=1&from=ab".
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        // 3725 seconds splits into 1, 2 and 5 and prints "1:02:05". Under an hour only minutes and
        // seconds appear, so 65 gives "01:05"; negative input shows "00:00".
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets null, like any other value, fall through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 61 seconds bills 2 minutes.
        int minute = (durationSeconds + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less always returns false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            // Non-positive counts show "0"; 1500 gives "1.5k".
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A different year always gives the full date. Within the same year, a day-of-year
        // difference of 0 gives "HH:mm", 1 gives "yesterday", and any other value, including
        // negative ones from future days, gives "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            // Null, or fewer than seven characters, is returned as given.
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean isValidVerifyCode(String code) {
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

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    protected String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        // Uses the same relative steps as formatConversationTime, with older items shown as "MM-dd
        // HH:mm".
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static String getAveragePerMonth(int money, int months) {
        if (months <= 0) {
            return "0";
        }
        // 100 over 3 months gives 33.333..., printed as "33.3".
        float value = money / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables the limit. Otherwise "abcdef" with 3 gives "abc...",
        // so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // True while fewer items are loaded than a positive total.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
