/*
 * Stateless helpers for chat and profile screens: limits on recalling messages and sending
 * greetings, VIP expiry checks and pricing, time labels, share links, tag parsing and joining,
 * counters, and a profile completeness score. The class has no fields and no method calls another.
 * Methods that compare with the current time read System.currentTimeMillis on each call, so
 * repeated calls can give different answers.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    protected boolean canRecallMessage(long timeMillis) {
        // A zero or negative time can never be recalled; otherwise recall is allowed up to 2
        // minutes after sending, inclusive, and a future time always passes.
        if (timeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timeMillis <= 2 * 60 * 1000;
    }

    protected int getVipPackagePrice(int originPrice, int discount) {
        // Clamped percent with truncating division, so 30 at 50 gives 15.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        // True only while the expiry is still ahead and at most 24 hours away.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives no text; otherwise the date is shown in the default time
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatMessageTime(long timeMillis) {
        // Beyond a day only the date is shown, with no time of day.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    private static String buildShareLink(String baseLink, String userId) {
        // An empty base gives empty text and a missing id leaves the base as it is; the separator
        // follows any existing query, so "base?x=1" with "u7" gives "base?x=1&from=u7".
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseLink;
        }
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + userId;
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Tags are "#" plus ASCII letters, digits or underscores, kept without the "#".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String joinProfileTags(String[] tags) {
        // Null and blank tags are skipped and the rest trimmed and joined with " | ", stopping at
        // three: {"a", " ", "b", "c", "d"} gives "a | b | c".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is a percent clamped to 0..100.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Twenty sends blocks further greetings whatever the time; below that at least 30 seconds
        // must pass since the last send.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public String getPraiseText(int count) {
        // 1500 gives "1.5k" and 30000 gives "3.0w".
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

    public static boolean needShowVipDialog(long vipExpireTime) {
        // True while the expiry is ahead and at most three days away.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    public String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date, so December 31 seen on January 1 shows
        // its date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year: the same day shows "HH:mm", the day before shows "yesterday", and any
        // other offset, including future days, shows "MM-dd".
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String trimMessagePreview(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces; text over 17 characters keeps its first 17 plus "...".
        String clean = lastMsg.replace("\n", " ").trim();
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    public static int resolveClosenessLevel(int closenessDays) {
        // Counting stops at the first threshold not reached: 207 days gives level 3 and 1314 or
        // more gives 5.
        int[] levelDays = {10, 91, 207, 520, 1314};
        int level = 0;
        for (int days : levelDays) {
            if (closenessDays >= days) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int computeLikeCountAfterToggle(int current, boolean isLiked) {
        // Un-liking never drops the count below zero.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    public String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 have labels; any other type gives empty text.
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

    public static boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int getInfoCompleteness(String nickname, String signature, String avatar, int albumCount) {
        // Nickname is worth 30 (whitespace counts as filled), signature and avatar 20 each if not
        // blank, and 5 per album photo up to six, capped at 100: nickname, avatar and 2 photos
        // give 60.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean canAffordGift(long senderCoins, int giftPrice, int giftCount) {
        // The product is taken in long so price times count cannot overflow int.
        long need = (long) giftPrice * giftCount;
        return senderCoins >= need;
    }
}
