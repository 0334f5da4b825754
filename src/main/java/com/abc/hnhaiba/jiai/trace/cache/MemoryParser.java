/*
 * Parses gift-count input and formats tags, publish and chat times, counts, call durations and
 * last-active status. It also checks nicknames, SMS codes, post length, renewal windows and
 * whether a chat time divider is due. With no fields, each method works from its arguments, and
 * the time-based ones also read the system clock and the default Calendar and locale. Counts print
 * with Locale.US, while date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Spaces are trimmed and a sign is accepted, so "12 " gives 12 and "-3" gives -3.
            // Non-numeric text, or a number too large for int, falls back to 1 like blank input.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting, so {"a", " ", "b"} gives "a, b". The loop
            // stops once three tags are written.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        boolean isSameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(target.getTime());
        }

        // A negative day difference, from a future time in the same year, falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(target.getTime());
        }
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String resolveMessageDigest(int messageType) {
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

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse into "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use 2 columns; every other count above one uses 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String formatCallDuration(int seconds) {
        int validSeconds = Math.max(seconds, 0);
        int hour = validSeconds / 3600;
        int minute = (validSeconds % 3600) / 60;
        int second = validSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // liked is the new state: true adds one, and false removes one but never goes below 0.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String formatLikeCount(int count) {
        // Zero or less shows as empty text. 9999 rounds to "10.0k" and 12345 to "1.2w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float thousand = count / 1000f;
            return String.format(Locale.US, "%.1fk", thousand);
        }
        float tenThousand = count / 10000f;
        return String.format(Locale.US, "%.1fw", tenThousand);
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            float thousand = fansCount / 1000f;
            return String.format(Locale.US, "%.1fk", thousand);
        }
        float tenThousand = fansCount / 10000f;
        return String.format(Locale.US, "%.1fw", tenThousand);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String trim = content == null ? "" : content.trim();
        // Empty text passes only with at least one image. Otherwise the trimmed text may hold at
        // most 200 characters.
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 200;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // Trimmed length must be 2 to 12, using only ASCII letters, digits and underscore.
        return trim.length() >= 2 && trim.length() <= 12 && trim.matches("[A-Za-z0-9_]+");
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly six characters, and each one must be a digit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long differ = vipExpireTime - System.currentTimeMillis();
        // 3 * 24 * 60 * 60 * 1000L = 259,200,000 ms. The L suffix makes the product long.
        return differ > 0 && differ <= 3 * 24 * 60 * 60 * 1000L;
    }

    private boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // With no previous message time (zero or less), a divider is always shown. Otherwise the
        // absolute gap must exceed 600,000 ms, so message order does not matter.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    public String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A message time ahead of the clock gives a negative difference and reads "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division floors, so 125,000 ms gives "2 min ago" and 3.5 hours gives "3 h
            // ago". From one day on, month, day and time are shown.
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm",
                Locale.getDefault()).format(new Date(messageTime));
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long differ = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // "Online" covers the first 5 minutes; the later bands match the other last-active
        // formatters.
        if (differ < 5) {
            return "Online";
        }
        if (differ < 60) {
            return "Active " + differ + " min ago";
        }
        if (differ < 24 * 60) {
            return "Active " + (differ / 60) + " h ago";
        }
        return "Offline";
    }

}
