/*
 * Stateless display and rule helpers for a chat and social feed: like counts, recall windows,
 * conversation keys, time and tag labels, badges, zodiac signs, gift totals, image URL parameters
 * and recording length checks. Methods share no state, and only buildThumbnail-style delegation is
 * absent here, so each method stands alone. Some read the system clock, default locale or time
 * zone, so their output depends on call time and device settings.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one. Unliking subtracts one but never goes below 0, so a stale count of 0
        // stays 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static boolean isMessageRecallable(long sendTime) {
        // An unset send time (zero or less) is never recallable. Otherwise recall is allowed up to
        // and including 5 minutes (300,000 ms) after sending.
        if (sendTime <= 0) return false;
        long recallWindow = 5 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by compareTo makes the key independent of argument order, joined with "_".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    protected String getAveragePerMonth(int totalCoins, int vipMonths) {
        if (vipMonths <= 0) {
            return "0";
        }
        // Example: 100 coins over 3 months gives "33.3".
        float avg = (float) totalCoins / (float) vipMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int addedCount = 0;
        // Null and blank tags are skipped and not counted. Only the first five kept tags are
        // joined, and " / " goes only between them. Example: ["a", " ", "b"] gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addedCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            addedCount++;
            if (addedCount >= 5) break;
        }
        return builder.toString();
    }

    public static String getChatTimeLabel(long messageTime) {
        // Before the date, the result goes to "just now" under 1 minute, whole minutes under 1
        // hour, then whole hours under 24 hours. A future time makes diff negative and so gives
        // "just now". The int product 86,400,000 fits in an int.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(messageTime));
    }

    private static int parseUserLevel(String raw) {
        // Blank or unparseable input defaults to level 1, not 0.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getUnreadBadgeText(int unreadCount) {
        // Zero or less hides the badge; 1000 and above shows "999+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // A value of zero or less is left out, and ", " is added only when both parts are present.
        // Example: (170, 0) gives "170cm".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The year check runs first, so a post from the last day of the previous year shows a full
        // date, never "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Both fields come from the default time zone. A same-year post dated in the future gives
        // a negative dayDiff and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // Gives the same result as computeLikeCountAfterToggle; unpraising stops at 0.
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String formatFansCount(int fans) {
        // Example: 1234 gives "1.2k" and 25000 gives "2.5w".
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // borderDays[m - 1] is the day in month m on which the next sign starts.
        int[] borderDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = new String[] {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Example: March 21 is not below 21, so the index is 3, "Aries"; March 20 gives index 2,
        // "Pisces". December 22 gives index 12, which wraps to 0, "Capricorn". The day itself is
        // not range-checked.
        int index = day < borderDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected long calculateGiftTotal(int giftCount, int giftUnitPrice) {
        // A negative count becomes 0, and the unit price is floored at 1, so a free gift counts as
        // 1 each. The cast to long comes before the multiply.
        int safeCount = Math.max(giftCount, 0);
        int safeUnit = Math.max(giftUnitPrice, 1);
        return (long) safeCount * safeUnit;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        // "&" is used when the URL already has a query. Example: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&x-oss-process=image/resize,w_200". A null or empty URL, or a width of zero or
        // less, is returned unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long leftMill = vipEndTime - now;
        long dayMillis = 24 * 60 * 60 * 1000;
        // True only when the VIP end lies within the next 24 hours.
        return leftMill > 0 && leftMill <= dayMillis;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches ids with the "sys_" prefix or the exact id "8888"; null or empty ids are never
        // system conversations.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    protected int parseSafeInt(String raw) {
        // Defaults to 1 for blank or unparseable input, like parseUserLevel.
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Accepts 1 to 60 seconds inclusive.
        if (durationMillis < 1000) {
            return false;
        }
        if (durationMillis > 60 * 1000) {
            return false;
        }
        return true;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 15 seconds inclusive.
        if (durationMillis < 1000) return false;
        if (durationMillis > 15 * 1000) return false;
        return true;
    }

}
