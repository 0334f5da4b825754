/*
 * Stateless helpers for paging, wallet and call charging, profile completion, online status,
 * membership expiry, chat ids and post-time labels, hashtag parsing, URL parameters and nickname
 * rules. No fields exist, and each method reads its arguments plus, for status, expiry and
 * post-time text, the system clock and default calendar, locale and time zone. No method here
 * calls another.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    public boolean hasMoreData(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Casting price to long before multiplying keeps price * count from overflowing int. For
        // example, 100000 * 30000 exceeds the int range.
        return balance >= (long) price * count;
    }

    public static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int publicPhotos) {
        int score = 0;
        // Only the avatar URL is not trimmed, so a URL made of spaces still scores 30.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 points each, up to 6. The maximum here is 30+20+20+30 = 100, so the cap of
        // 100 is never exceeded.
        score += Math.min(publicPhotos, 6) * 5;
        return Math.min(score, 100);
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division gives whole minutes. Under 10 reads as online, under 60 as minutes,
        // under a day as whole hours, and anything longer as offline. A future time reads as
        // online.
        long min = diff / (60 * 1000);
        if (min < 10) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 24 * 60) {
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negatives show "0". Larger values scale down, so 1500 gives "1.5k" and 2500000 gives
            // "2.5m". Locale.US fixes the dot as the decimal separator.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    public static long getMinuteCharge(int totalDuration, int perMinutePrice) {
        if (totalDuration > 0 && perMinutePrice > 0) {
            // Adding 59 before dividing by 60 rounds up to whole units. So 61 gives 2 units and a
            // charge of 2 * perMinutePrice, while 60 gives 1. A duration or price of zero or less
            // charges 0.
            long chargedMinutes = (long) ((totalDuration
                    + 59) / 60);
            return chargedMinutes * perMinutePrice;
        }
        return 0;
    }

    public boolean needShowMessageTime(long preMsgTime, long currentMsgTime) {
        if (preMsgTime <= 0) {
            return true;
        }
        // A previous time of zero or less shows the label. Otherwise the absolute gap must be over
        // 10 minutes.
        return Math.abs(currentMsgTime - preMsgTime) > 10 * 60 * 1000;
    }

    public boolean isOfficialAccount(String targetUserNo) {
        if (targetUserNo == null || targetUserNo.isEmpty()) {
            return false;
        }
        // Official means the id starts with "system_" or equals "8888". Null or empty is never
        // official.
        return targetUserNo.startsWith("system_") || "8888".equals(targetUserNo);
    }

    private static long calculateCallCost(int duration, int perMinutePrice) {
        if (duration > 0 && perMinutePrice > 0) {
            long chargedMinutes = (long) ((duration
                    + 59) / 60);
            return chargedMinutes * perMinutePrice;
        }
        return 0;
    }

    public String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    protected String getPrivateChatId(String myUserNo, String targetUserNo) {
        if (myUserNo == null || targetUserNo == null) {
            return "";
        }
        // Sorting the ids by compareTo makes both sides build the same id, so "u2" and "u1" give
        // "u1_u2".
        if (myUserNo.compareTo(targetUserNo) < 0) {
            return myUserNo + "_" + targetUserNo;
        } else {
            return targetUserNo + "_" + myUserNo;
        }
    }

    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        // Any other calendar year shows the full date. This holds even for a post from the
        // previous evening across a new year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(target.getTime());
        }
        // Uses the same-year day difference. 0 shows the time, 1 shows "yesterday", and anything
        // else, including a later day this year, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfMonth.format(target.getTime());
        }
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query and "?" otherwise. So "a?x=1" with code "c"
        // gives "a?x=1&from=c".
        String joint = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joint + "from=" + inviteCode;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields the word without the "#". So
        // "hi #tag_1 and #x!" gives "tag_1" and "x", and a lone "#" yields nothing.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getMessageTypeLabel(int messageType) {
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

    private String appendImageResizeParam(String imgUrl, int targetWidth) {
        // A null or empty URL, or a width of zero or less, returns the URL unchanged.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) {
            return imgUrl;
        }
        String joint = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + joint + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The trimmed name must be 2 to 20 chars, then only ASCII letters, digits and underscore.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry within the next three days. Times already passed give false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }
}
