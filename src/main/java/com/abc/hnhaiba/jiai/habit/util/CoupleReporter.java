/*
 * Stateless presentation helpers for a user, chat and moment interface: relative and absolute
 * times, compact counts, labels, tags, zodiac signs, chat ids and simple money or paging checks.
 * Each method uses only its arguments and, where time matters, the system clock and default time
 * zone. No state is shared and no method calls another, so call order never matters.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    private static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // For example, current 150, start 100, next 200 gives 50. Out-of-range values are clamped
        // to 0..100, and an empty or inverted level range gives 100.
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // The entries must stay in this order: index i is the sign that ends in month i+1.
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // sepDays[i] is the first day of month i+1 that moves to the next sign.
        int[] sepDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the cutoff, index month-1 is used; on or after it, index month. For example,
        // March 25 gives 25 >= 21, so index 3, Aries.
        if (day >= sepDays[index]) {
            index = month;
        }
        // The modulo wraps December 22 onward (index 12) back to Capricorn. Day values are not
        // range-checked.
        return signs[index % 12];
    }

    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            // Returns an empty string for zero, so no count is shown, unlike the "0" that
            // formatCommentCount returns.
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Only codes 1 to 5 get a bracketed label. Any other type, such as plain text, gives an empty
     * string.
     */
    protected String getMessageTypeLabel(int lastMessageType) {
        if (lastMessageType == 1) {
            return "[Image]";
        }
        if (lastMessageType == 2) {
            return "[Voice]";
        }
        if (lastMessageType == 3) {
            return "[Video]";
        }
        if (lastMessageType == 4) {
            return "[Gift]";
        }
        if (lastMessageType == 5) {
            return "[Call]";
        }
        return "";
    }

    public String formatMessageTime(long createTime) {
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return diff / 60_000L + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return diff / (60 * 60_000L) + " h ago";
        }
        // Past 24 hours this version shows the full date with year and no time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createTime));
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscountPercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and integer division floors. For example, 199 at 85
        // gives 169.
        return originPrice * safeDiscountPercent / 100;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after three kept tags joined by " | ", so ["a"," ","b","c","d"] gives "a | b |
            // c".
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Only a same-year day difference is computed. Cross-year dates returned earlier with a
        // full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Three minutes here, while canRecallMessage in this class allows two.
        return System.currentTimeMillis() - sendTime <= 3 * 60_000L;
    }

    private static String formatCommentCount(int count) {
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

    public int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar
        // and signature.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each, up to 6 tags, so the total tops out at 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Two-minute window, inclusive. Send times of 0 or less are never recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60_000L;
    }

    public String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String text = messageText.replace("\n", " ").trim();
        // Keeps the first 23 characters and adds "...", so longer previews are 26 characters.
        if (text.length() > 23) {
            return text.substring(0, 23) + "...";
        }
        return text;
    }

    private String resolveVipBadge(int vipLevel) {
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

    public int updatePraiseCount(int currentCount, boolean like) {
        // Unliking never drops below zero, while liking has no upper clamp.
        return like ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Ordering the two ids lexically gives both users the same id for their chat.
        return userId.compareTo(targetUserId) < 0
                ? userId + ":" + targetUserId
                : targetUserId + ":" + userId;
    }

    private static int calculateGridColumns(int photoCount) {
        // A count of 0 or less, or 1, uses one column. 2 and 4 give a 2-column grid. 3, and 5 or
        // more, give 3 columns.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isBalanceEnough(long balance, int pricePerMinute, int maxCallMinutes) {
        // The price is widened to long before multiplying, so 2000 per minute times 100000 minutes
        // does not overflow int.
        return balance >= (long) pricePerMinute * maxCallMinutes;
    }

    protected boolean hasMoreData(int itemCount, int pageSize) {
        // Reports more data only when a full page came back. A page size of 0 or less always gives
        // false.
        return pageSize > 0 && itemCount >= pageSize;
    }
}
