/*
 * Stateless helpers for chat and profile screens: paging offsets, presence and message-time text,
 * previews, tag joining, conversation keys, age from a birthday, count formatting, expiry and
 * balance checks. The class has no fields and no method calls another, so each can be called alone
 * in any order. Time-based checks read the system clock on every call, the birthday and date
 * helpers use the default time zone and locale through Calendar and SimpleDateFormat, and numeric
 * formatting pins Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Minutes are truncated, so 2 minutes 59 seconds still reads "Online"; a future timestamp
        // gives a negative difference and also reads as online.
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System conversations are ids starting with "system_" or exactly "10000"; the
        // official-account check further down matches the prefix "sys_" instead.
        return userId.startsWith("system_")
                || "10000".equals(userId);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line; text
        // longer than 18 characters keeps its first 18 plus "...", 21 characters in all.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...";
        }
        return clean;
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Dots separate the date parts here; the formatter is built per call and uses the default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        // Null or blank tags are skipped without counting, a comma goes only between kept tags,
        // and the loop stops after five kept tags: {" a ", null, "", "b"} gives "a, b".
        StringBuilder builder = new StringBuilder();
        int validCount = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (validCount > 0) {
                builder.append(", ");
            }

            builder.append(tag.trim());
            validCount++;

            if (validCount >= 5) {
                break;
            }
        }

        return builder.toString();
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Same newline flattening as the message preview but cut at 25 characters, so a result is
        // at most 28 characters.
        return clean.length() > 25 ? clean.substring(0, 25) + "..." : clean;
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry means no membership and counts as expired; otherwise membership
        // expires only once the time is strictly in the past.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values clamp to "0"; thousands and millions get one decimal with k or m,
            // e.g. 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing previous time forces a timestamp; otherwise one shows only when the gap
        // exceeds five minutes in either direction, so exactly 300000 ms apart gives false.
        if (lastTime <= 0) {
            return true;
        }
        long intervalMs = 5 * 60 * 1000;
        return Math.abs(currentTime - lastTime) > intervalMs;
    }

    public String buildConversationKey(String userId, String currentUserId) {
        if (userId == null || currentUserId == null) {
            return "";
        }
        // Orders the two ids by String.compareTo so both sides of a chat get the same key:
        // ("b","a") and ("a","b") both give "a_b". The order is by character, so ("9","10") gives
        // "10_9".
        return userId.compareTo(currentUserId) < 0
                ? userId + "_" + currentUserId
                : currentUserId + "_" + userId;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) {
            // Zero or below shows "0"; from 10000 the count is in units of ten thousand with w, so
            // 25000 gives "2.5w".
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

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        // Both calendars use the default time zone. The year difference drops by one when this
        // year's birthday has not yet come, so someone born on day 10 of month 6 is a year younger
        // on day 9 of month 6; a birthday in the future clamps to 0.
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    private boolean isVipExpired(long expireTime) {
        // Same rule as the membership check: no expiry, or one strictly in the past, counts as
        // expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatFansCount(int fansCount) {
        // Non-positive counts give "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Official ids start with "sys_" or equal "10000", case-sensitive; "system_1" does not
        // match because its fourth character is not an underscore.
        return userId.startsWith("sys_")
                || "10000".equals(userId);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Uses a five-minute online window; minutes and hours are truncated, so 125 minutes gives
        // "Active 2 h ago".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (diffMinutes < 5) {
            return "Online";
        }

        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }

        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }

        return "Offline";
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            // Float division then one-decimal formatting: 3456 gives "3.5k".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static boolean canAffordGift(long balance, int unitCost, int count) {
        // The unit cost is widened to long before multiplying, so 100000 per unit times 50000
        // units stays exact instead of wrapping in int; a balance equal to the total is enough.
        return balance >= (long) unitCost * count;
    }

    protected boolean isBalanceEnough(long currentBalance, int unitCost, int quantity) {
        // Same widening and inclusive comparison as the gift check: balance 500 against 50 x 10 is
        // enough.
        return currentBalance >= (long) unitCost * quantity;
    }
}
