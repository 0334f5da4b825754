/*
 * Presentation helpers for chat and profile screens: prices, call durations, badge and tag labels,
 * relative message times, invite links, praise toggling, intimacy levels, and checks on accounts,
 * recordings and paging. There are no fields, so each result depends only on the arguments and,
 * for the time-based methods, the current clock.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    public static int getVipPackagePrice(int originPrice, int discountRate) {
        // The discount is clamped to 0..100 percent before integer division, so 200 at 150 stays
        // 200, a negative rate gives 0, and 199 at 50 truncates to 99.
        int safeDiscountRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeDiscountRate / 100;
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null and blank entries are skipped without counting toward the limit, and each kept tag is
     * trimmed. " / " goes only between kept tags, and the loop stops after five kept tags. So {" a
     * ", null, "", "b"} gives "a / b".
     */
    public String joinProfileTags(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String buildBadgeLabel(int badgePoint) {
        if (badgePoint <= 0) {
            return "";
        }
        if (badgePoint > 99) {
            return "99+";
        }
        return String.valueOf(badgePoint);
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Null, blank, non-numeric or out-of-range text all
     * give 0, so a parsed 0 cannot be told apart from a failure.
     */
    protected int parseSafeInt(String value) {
        if (value != null && !value.trim().isEmpty()) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 26 characters is cut to 26 and
        // "..." is added, so the result can be 29 characters long.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 26 ? trimmed.substring(0, 26) + "..." : trimmed;
    }

    /**
     * Negative input is treated as zero. The hours field appears only when it is nonzero, so 3725
     * seconds gives "1:02:05" and 125 seconds gives "02:05".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, second);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, second);
    }

    private static boolean isOfficialAccount(String account) {
        if (account != null && !account.isEmpty()) {
            // Counts as official when the id has the "sys_" prefix or equals the fixed id "10000".
            // Null and empty ids never match.
            return account.startsWith("sys_") || "10000".equals(account);
        }
        return false;
    }

    public int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking subtracts one but stops at zero, so a stale count of 0 stays 0. Liking adds one
        // with no upper cap.
        return Math.max(0, currentCount - 1);
    }

    private boolean isSystemConversation(String friendId) {
        if (friendId != null && !friendId.isEmpty()) {
            // Same prefix rule as isOfficialAccount, but the fixed id compared here is "10001".
            return friendId.startsWith("sys_") || "10001".equals(friendId);
        }
        return false;
    }

    protected String appendInviteCode(String link, String inviteCode) {
        if (link != null && !link.isEmpty()) {
            // Uses "&" when the link already contains '?', and "?" otherwise. A null or empty code
            // leaves the link unchanged, a null or empty link gives "", and the code is appended
            // without URL encoding.
            return inviteCode != null && !inviteCode.isEmpty() ? link + (link.contains("?") ? "&" : "?") + "code=" + inviteCode : link;
        }
        return "";
    }

    private String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24L * 60L * 60L * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // Uses the same minute and hour thresholds as the other relative labels. Past a day it
        // shows month/day and time, with no year, in the default locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getIntimacyLevel(int intimacy) {
        // Counts the thresholds reached, stopping at the first one not reached. 300 passes 10, 57
        // and 252 but not 520, so it gives level 3. Below 10 gives 0 and 1314 or more gives 5. The
        // early break depends on the array staying in ascending order.
        int[] levels = {10, 57, 252, 520, 1314};
        int level = 0;
        for (int item : levels) {
            if (intimacy >= item) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A non-positive previous time always shows a timestamp. Otherwise a timestamp is shown only
     * when the gap is over ten minutes in either direction, so exactly ten minutes does not show
     * one.
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    protected String formatPriceText(long priceCent) {
        // Converts cents to two decimals and drops only an exact ".00": 1990 gives "19.90" and
        // 2000 gives "20". Negative cents keep their sign.
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24L * 60L * 60L * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // Same relative labels as formatMessageTime, but past a day it falls back to a
        // year-month-day date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean needShowVipDialog(long expireAt) {
        long remainTime = expireAt - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most seven days away, so an expired
        // membership returns false.
        return remainTime > 0 && remainTime <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Same column rule as getImageGridSpan in the parser class.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so exactly 2000 ms and exactly 30000 ms both pass.
        return durationMs >= 2000 && durationMs <= 30 * 1000L;
    }

    private static boolean hasMoreData(int pageParam, int totalCount) {
        // False whenever totalCount is 0 or negative; otherwise true while pageParam is below
        // totalCount.
        return totalCount > 0 && pageParam < totalCount;
    }
}
