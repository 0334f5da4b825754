/*
 * Validates user input such as post text and mobile numbers, and formats values for display: post
 * dates, badge counts, masked phones, durations, hashtags and image-grid widths. No state is held,
 * and the date and VIP checks read the current clock on each call. Several methods duplicate
 * others under different names, such as checkPostContent and isMomentContentValid, or
 * calculateGridColumns and getImageGridSpan, so each copy must be edited when a rule changes.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {
    /**
     * Null counts as empty. Empty text passes only with at least one image, and any other text
     * passes when its trimmed length is 300 or less, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * 统一处理时间显示：
     * 今天刚发的：显示时分 (如 15:30)
     * 昨天的：显示 yesterday
     * 非今年的：显示年月日 (如 2025-01-01)
     * 其余：显示月日 (如 01-01)
     */
    public static String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postTime);
        // The year is checked first, so a post from 31 Dec viewed on 1 Jan shows a full date
        // rather than "yesterday".
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);
        // A post dated later in the same year gives a negative diffDay and, like a gap of two or
        // more days, falls through to MM-dd.
        int diffDay = nowDay - targetDay;
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    public boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit from 3
        // to 9, with no separators or prefix.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String calculateMonthlyAverage(int totalMinutes, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalMinutes / (float) months);
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 shows as "99+" and 99 as "99"; zero or less gives an empty string.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
    protected int updatePraiseCount(int base, boolean praised) {
        if (praised) return base + 1;
        // Unpraising is floored at 0, so a base of 0 stays 0.
        return Math.max(0, base - 1);
    }

    public String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Always exactly four asterisks: 13812345678 gives 138****5678, and the 7-character
            // 1234567 gives 123****4567 because the kept parts overlap.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long diffInMillis = vipExpireTime - System.currentTimeMillis();
        // The window here is one day (86400000 ms), not the three days used by PromiseParser's
        // method of the same name.
        return diffInMillis > 0
                && diffInMillis <= 24 * 60 * 60 * 1000L;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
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

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is formatted in the default time zone and locale.
        return "Expires on " + formatter.format(new Date(vipExpireTime));
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each #, without the # itself,
        // so "#a-b #c" gives {"a", "c"}; duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCallDuration(int seconds) {
        // Same steps as formatVoiceDuration, which follows.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话前缀为 official_，或固定会话ID为 10001
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private int calculateGridColumns(int imageCount) {
        // Zero and negative counts give 1 column. 2 and 4 give 2, so four images form a 2 by 2
        // grid. 3, and 5 or more, give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean canAffordGift(long coinCount, int giftPrice, int giftCount) {
        // The long cast happens before multiplying, so a large price times count cannot overflow
        // int; an exact balance is enough.
        return coinCount >= (long) giftPrice * giftCount;
    }

    public static int getImageGridSpan(int imageCount) {
        // Same mapping as calculateGridColumns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
