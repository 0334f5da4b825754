/*
 * Builds display labels and applies simple rules for users, messages and payments: gender and VIP
 * text, counters, relative times, badges, content limits, topic tags and tag lists. No method
 * keeps state; each works from its arguments. Only the time-based methods also read
 * System.currentTimeMillis and the default locale or time zone.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off. Otherwise longer text keeps maxLen
        // characters plus "...", so "abcdef" with 4 gives "abcd...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted band counts as complete, which also keeps the division below from
        // dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        // Integer division runs before clamping: exp 150 in a 100–300 band gives 50*100/200 = 25.
        // Values outside the band clamp to 0 or 100.
        long progress = ((currentExp - minExp) * 100L) / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        // Blank text is accepted only when an image is attached; otherwise the trimmed text may
        // hold up to 140 characters.
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 140;
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values fall into this branch and show as "0".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            // Uses double and Locale.US: 1500 gives "1.5k", 2500000 gives "2.5m", and 999999
            // rounds to "1000.0k".
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // The gap is cut to whole minutes. A lastActiveTime in the future gives a negative gap,
        // which also reads "Online".
        long minDiff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minDiff < 3) {
            return "Online";
        }
        if (minDiff < 60) {
            return "Active " + minDiff + " min ago";
        }
        if (minDiff < 24 * 60) {
            // 125 minutes gives "Active 2 h ago"; a full day or more gives "Offline".
            return "Active " + (minDiff / 60) + " h ago";
        }
        return "Offline";
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Level 3 and above get the number appended, so 3 gives "SVIP3".
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and shows "just now". The int products stay
        // within int range; a day is 86,400,000 ms.
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        // Anything a day old or older shows month, day and time without the year, in the default
        // time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int.
        long total = (long) giftPrice * count;
        return balance >= total;
    }

    public boolean shouldShowTimeDivider(long prevMessageTime, long currentMessageTime) {
        // A previous time of zero or less marks the first message, which always gets a divider.
        if (prevMessageTime <= 0) {
            return true;
        }
        // abs makes the argument order irrelevant. A gap of exactly 10 minutes shows no divider.
        return Math.abs(currentMessageTime - prevMessageTime) > 10 * 60 * 1000L;
    }

    public static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed labels; every other code gives empty text.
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

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Keeps 12 characters plus "...", 15 characters at most, after turning newlines into
        // spaces.
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most three days away; an expired time or a
        // later one gives false.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    // Collects the words following '#' in the given text.
    protected String[] extractTopicTags(String content) {
        // Null or empty input gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. Group 1 leaves out the '#', and a tag ends at the
        // first character that isn't a letter, digit or underscore, so "#a-b #c" yields "a" and
        // "c". Repeats are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Joins up to five non-blank trimmed tags with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }
}
