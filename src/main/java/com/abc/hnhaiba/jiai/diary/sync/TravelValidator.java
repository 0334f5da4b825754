/*
 * Stateless helpers for VIP, money, feed and chat display: expiry checks, yuan text, hashtag
 * extraction, paging offsets, greeting limits, count labels, relative times and share links
 * carrying an invite code. No fields are held, and the time-based checks read
 * System.currentTimeMillis() on each call. Several methods follow the same rules as the other
 * helper classes in this package, but with their own thresholds, such as a 25-character preview
 * and a 99+ badge.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, and one equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatCentToYuan(long cent) {
        // The amount is formatted to two decimals and only ".00" is dropped, so 200 cents gives
        // "2" and 250 gives "2.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String[] extractTopicTags(String moments) {
        if (moments == null || moments.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields one tag without the
        // "#", in order with repeats kept: "go #trip_1 #food!" gives trip_1 and food.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(moments);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to zero, so offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // A non-positive limit keeps the whole name; a cut name is maxLength characters plus
        // "...".
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    protected boolean canSendGreeting(long lastGreetTime, int sentCount) {
        // At 10 sent greetings the answer is false regardless of time. Otherwise 30 seconds must
        // have passed, and exactly 30,000 ms is enough.
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Here the prefix is "sys_", and the exact id "8888" also counts.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    private int calculateVipLeftDays(long expireTime) {
        // Even 1 ms remaining rounds up to a day, and exactly 86,400,000 ms is one day.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // round up to whole days
        return (int) ((left + 86399999L) / 86400000L);
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming. More than 25 characters are cut to 25 plus
        // "...".
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    protected String getPraiseText(int count) {
        // Non-positive counts show "0"; 9,999 rounds to "10.0k" and 15,000 gives "1.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        // Under 5 minutes, or a time in the future, reads "Online"; 90 minutes reads "Active 1 h
        // ago".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static int getInfoCompleteness(String nickName, String headUrl,
                                           String signature, int momentsCount) {
        // Example: an avatar, a signature and 8 moments give 20 + 20 + 6 * 5 = 70, since moments
        // cap at six.
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (headUrl != null && !headUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // The highest reachable total is 100. Only the nickname is checked untrimmed.
        percent += Math.min(momentsCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private boolean canLoadMore(int curCount, int totalCount) {
        // True only while curCount is below a positive total.
        return totalCount > 0 && curCount < totalCount;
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

    protected int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(currentCount - 1, 0);
    }

    private static String getGenderText(String gender) {
        // Comparing from the constant side handles null, which reads "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    protected String formatFansCount(int fans) {
        // Uses the same scale as getPraiseText, so 2,400 fans show "2.4k".
        if (fans <= 0) {
            return "0";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // An existing query string gets "&", otherwise "?" starts one: "p?a=1" with code "X1"
        // gives "p?a=1&code=X1". An empty URL gives "", and an empty code leaves the URL
        // unchanged.
        String symbol = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + symbol + "code=" + inviteCode;
    }

}
