/*
 * Stateless formatting and check helpers for visitor and profile displays, notifications,
 * membership reminders, prices, gifts and messages. No fields are held, so each method depends
 * only on its arguments and, for the time-based ones, the system clock. Several limits differ from
 * the sibling helpers: online within 10 minutes, message digests cut at 18 characters,
 * notification text cut at 31, and profile tags capped at three.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class MemoryReporter {

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            // Non-positive counts show an empty string instead of "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Counts from 1000 up show one decimal in thousands, and from 10 000 up in units of 10
        // 000: 12 000 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        // Null falls through to "Unknown" because the literal is the receiver.
        return "Unknown";
    }

    private int getInfoCompleteness(String nickname, String intro, String area, int completed) {
        int progress = 0;
        // The nickname adds 30 here, so the highest total is 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            progress += 20;
        }
        if (area != null && !area.trim().isEmpty()) {
            progress += 20;
        }
        // Completed items add 5 points each, counting at most six. The min caps any larger sum.
        progress += Math.min(completed, 6) * 5;
        return Math.min(progress, 100);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive max disables truncation. "abcdef" with max 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected String getOnlineStatusText(long lastOnlineAt) {
        long diff = (System.currentTimeMillis() - lastOnlineAt) / 60_000;
        // Elapsed minutes are floored. Under 10 counts as online here, and 90 minutes gives
        // "Active 1 h ago".
        if (diff < 10) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 1440) {
            return "Active " + diff / 60 + " h ago";
        }
        return "Offline";
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // From one day back, an absolute month-day and time is shown in the default locale.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Adds the width after '?' or '&', depending on whether a query exists: "a.jpg" at 300
        // gives "a.jpg?imageView2/2/w/300".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 12 && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Text over 31 characters keeps its first 31 plus "...", at most 34 characters.
        return normalized.length() > 31 ? normalized.substring(0, 31) + "..." : normalized;
    }

    protected boolean needShowVipDialog(long endTime) {
        long remainTime = endTime - System.currentTimeMillis();
        // True only when the end lies within the next 86 400 000 ms, inclusive. An end already
        // passed gives false.
        return remainTime > 0 && remainTime <= 86_400_000;
    }

    private long getGiftCoinCost(int unitPrice, int quantity) {
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    public String formatPriceText(long cents) {
        // Cents are formatted with two decimals, and a ".00" suffix is dropped: 1500 gives "15",
        // but 1550 keeps "15.50".
        String value = String.format(Locale.US, "%.2f", cents / 100d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces, and text over 18 characters is cut to 18 plus "...".
        return normalized.length() > 18 ? normalized.substring(0, 18) + "..." : normalized;
    }

    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The inclusive 180 000 ms window starts at the message time; a non-positive time is never
        // recallable.
        return System.currentTimeMillis() - messageTime <= 180_000L;
    }

    public static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative wealth shows "0", 2500 gives "2.5k", and from 1 000 000 up the value is
            // shown in millions.
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000d);
    }

    private long calculateGiftTotal(int unitPrice, int quantity) {
        // A negative price becomes 0 and a quantity below 1 becomes 1, and the product is taken in
        // long.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int itemCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (itemCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            itemCount++;
            // At most three non-blank tags are joined; blank or null tags are skipped without
            // counting.
            if (itemCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // True when the membership ends within the next seven days.
    public static boolean shouldShowRenewTip(long endTime) {
        long remainTime = endTime - System.currentTimeMillis();
        // Exactly 604 800 000 ms left still returns true, while an end already passed returns
        // false.
        return remainTime > 0 && remainTime <= 604_800_000L;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 3 and last 4 characters are kept around four stars. Null or input under 7
        // characters is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean hasMoreData(int currentCount, int pageSize) {
        // A full page means more may follow. A non-positive page size always returns false.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
