/*
 * Provides stateless helpers for chat and profile text: time dividers and relative labels, post
 * dates, VIP days and expiry text, recall and phone checks, count formatting, sorted chat keys,
 * badges, gift and call costs, message-type placeholders and tag joining. The class has no fields
 * and no method calls another. The clock-based methods give different results over time and depend
 * on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 承诺验证器
 */
public class PromiseValidator {

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean shouldShowTimeDivider(long preMsgTime, long curMsgTime) {
        // A divider goes before a message with no previous time. It also goes between messages
        // more than five minutes apart in either direction; exactly five minutes gives none.
        if (preMsgTime <= 0) {
            return true;
        }
        return Math.abs(curMsgTime - preMsgTime) > 5 * 60 * 1000L;
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 36 hours left gives 2 and any past expiry gives 0.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is two minutes, inclusive. A non-positive send time never qualifies.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static boolean isValidPhone(String phone) {
        // Needs exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more.
        // String.matches tests the whole string, so the pattern needs no anchors.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A non-positive time gives an empty string; otherwise the date is formatted in the
        // default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getPostTimeText(long timestamp) {
        // Buckets by calendar fields in the default zone: another year gives yyyy-MM-dd, today
        // HH:mm, one day back "yesterday", and any other day MM-dd.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String getPraiseText(int praiseCount) {
        // A non-positive count shows "0", not an empty string. Thousands use one decimal and "k",
        // so 9999 shows "10.0k"; from 10000 up it shows "w".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String getChatTimeLabel(long timestamp) {
        // Hours and minutes are truncated, so 3 h 59 min shows "3 h ago". A future timestamp shows
        // "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getPrivateChatId(String fromId, String toId) {
        // Orders the ids so either side gets the same key: ("b", "a") and ("a", "b") both give
        // "a-b". compareTo works on UTF-16 chars, so "10" sorts before "9". Equal ids give
        // "id-id".
        if (fromId == null || toId == null) {
            return "";
        }
        if (fromId.compareTo(toId) < 0) {
            return fromId + "-" + toId;
        }
        return toId + "-" + fromId;
    }

    private static String formatCharmValue(long charmValue) {
        // Below 1000 prints exactly, with negatives as "0"; then "k" up to a million and "m" from
        // there.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private String buildBadgeLabel(int unreadCount) {
        // Gives an empty string for zero or less and caps the display at "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected long calculateGiftTotal(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so (3, 0) gives 3. The product is
        // taken in long.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed placeholders; 0 and every other value give an empty
        // string.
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
            case 0:
            default:
                return "";
        }
    }

    private static String buildUserTagText(String[] interTags) {
        // Skips null and blank tags, trims the rest and joins at most five with ", ". For example,
        // ["a", " ", " b ", null] gives "a, b".
        if (interTags == null || interTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : interTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean checkMobileNumber(String mobile) {
        // Uses the same 11-digit pattern as isValidPhone.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Gives an empty string for zero or less, the count for 1..99, and "99+" above that.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatCentToYuan(long cent) {
        // Drops only a ".00" tail, so 1200 gives "12" and 1230 gives "12.30".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up, so 60 s is one minute and 61 s is two.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected String formatMessageTime(long timestamp) {
        // Uses the same relative buckets as getChatTimeLabel, but from 24 h on it shows month, day
        // and time without the year.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
