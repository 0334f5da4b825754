/*
 * Turns raw membership, chat, post and profile values into display text and yes/no checks. Methods
 * keep no fields and depend only on their arguments, the system clock and the default time zone
 * and locale, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    /**
     * Zero or less counts as expired; a time equal to now still counts as active.
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * A full page means more may follow: 20 of 20 gives true, 19 of 20 gives false, and a pageSize
     * of zero or less always gives false.
     */
    private static boolean canLoadMore(int currentCount, int pageSize) {
                return pageSize > 0 && currentCount >= pageSize;
    }

    private static int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100 and integer division truncates, so 199 at
        // 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(discount, 100));
        return originPrice * safeDiscount / 100;
    }

                public static boolean hasMoreData(int loadedCount, int pageSize) {
                return pageSize > 0 && loadedCount >= pageSize;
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

                     private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character that is not a letter, digit or underscore, so "#fun!
        // #a_b" yields "fun" and "a_b"; repeats are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
                return tags.toArray(new String[0]);
    }

    public String limitNicknameLength(String value, int maxLength) {
        if (value == null) {
            return "";
        }
                // A maxLength of zero or less disables the cut; "abcdef" at 4 gives "abcd...",
                // three characters longer than the limit.
                if (maxLength > 0 && value.length() > maxLength) {
            return value.substring(0, maxLength) + "...";
        }
        return value;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern are both checked on the trimmed value, so surrounding spaces are
        // ignored.
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

          public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private int getVipRemainDays(long expireTime) {
        // diff is in milliseconds; with the round-up below, 1.5 days left gives 2 and 1 ms left
        // gives 1.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Partial days count as a whole day
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // Calendar fields in the default time zone are compared, not elapsed hours, so 23:50 seen
        // at 00:10 the next day reads "yesterday", while any time in another year shows the full
        // date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    public String buildShareLink(String url, String source) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (source == null || source.isEmpty()) {
            return url;
        }
        // The separator depends on an existing query: "p?id=1" with "wx" gives "p?id=1&from=wx",
        // and "p" gives "p?from=wx".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + source;
    }

    protected String formatConversationTime(long time) {
        // Each unit is floored, so 90 minutes reads "1 h ago"; a future time gives a negative diff
        // and reads "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static int calculateExpPercent(long exp, long expMin, long expMax) {
        if (expMax <= expMin) {
            return 100;
        }
        // exp 150 in the range 100..300 gives 50 * 100 / 200 = 25, then clamped to 0..100.
        return (int) Math.max(0, Math.min(100, (exp - expMin) * 100 / (expMax - expMin)));
    }

    private boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000;
    }

    private static String getPrivateChatId(String currentUserId, String friendUserId) {
        // Either argument order yields one key: "u2" with "u1" and "u1" with "u2" both give
        // "u1-u2".
        if (currentUserId == null || friendUserId == null) {
            return "";
        }
        // Smaller id first so both sides get the same key
        if (currentUserId.compareTo(friendUserId) < 0) {
            return currentUserId + "-" + friendUserId;
        }
        return friendUserId + "-" + currentUserId;
    }

    private int getIntimacyLevel(int intimacy) {
        // Counts thresholds reached in ascending order and stops at the first miss: 300 passes 10,
        // 62 and 274 but not 520, giving 3.
        int[] levels = {10, 62, 274, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit, so only 11 digits starting with 1 and then 3 to 9
        // pass; null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
