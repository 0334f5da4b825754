/*
 * Turns raw values such as timestamps, counts, tag arrays, phone strings and second counts into
 * short display text, and answers yes/no checks on codes, nicknames, phones and time windows. The
 * class holds no fields and its methods never call one another, so each works alone and calls may
 * come in any order. Several results read the system clock at the moment of the call, so the same
 * input can give different text later.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    private static int calculateNextOffset(int currentOffset,
                                           int loadedCount) {
        // Negative inputs count as zero, so a bad offset or count never moves the offset backward;
        // offset 20 with 10 loaded gives 30.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    private static String getPrivateChatId(String targetUserId,
                                           String currentUserId) {
        if (targetUserId == null || currentUserId == null) {
            return "";
        }
        // Ordering the two ids with String.compareTo gives both users the same id whichever side
        // calls; "u2" and "u1" both give "u1:u2".
        return targetUserId.compareTo(currentUserId) < 0
                ? targetUserId + ":" + currentUserId
                : currentUserId + ":" + targetUserId;
    }

    protected String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and so falls into "just now".
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so a difference of 150000 ms shows "2 min ago".
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        // Past a day the text switches to an absolute month, day and time without the year, in the
        // default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            validCount++;
            // Stops after five kept tags; ["a", " ", " b "] gives "a, b".
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: eleven digits, the first 1 and the second from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below a kilometre the cast drops the fraction, so 999.9 gives "999m".
            return (int) meters + "m";
        }
        // Locale.US keeps a dot as decimal separator; 1500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only when expiry lies within the coming 24 hours; an expired or more distant time
        // gives false, and the L suffix keeps the product in long.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null and strings shorter than seven characters come back unchanged.
            return phone;
        }
        // Keeps the first three and last four characters: "12345678901" becomes "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateCallCost(int durationSeconds,
                                     int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds any started minute up, so 61 seconds bill as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        // Casting to long before multiplying keeps the product from overflowing int.
        return minutes * (long) costPerMinute;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            // Same filtering and five-tag limit as buildUserTagText, but joined with " | ".
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // The date is taken in the default time zone.
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative input is treated as zero and gives "00:00".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05", 125 gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d",
                    hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d",
                minute, second);
    }

    private int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            // Null, blank, non-numeric and out-of-int-range text all give level 0.
            return 0;
        }
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // Length is checked after trimming, so surrounding spaces do not count: 1 to 12 ASCII
        // letters, digits or underscores.
        return nickname.length() >= 1
                && nickname.length() <= 12
                && nickname.matches("[A-Za-z0-9_]+");
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, three or five and more use three, and zero or fewer
        // falls back to one.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean canLoadMore(int loadedCount, int total) {
        // A zero or negative total never allows loading more.
        return total > 0 && loadedCount < total;
    }

    protected boolean isVoiceDurationValid(long voiceDurationMs) {
        // Both bounds are inclusive: 2 to 15 seconds, given in milliseconds.
        return voiceDurationMs >= 2000 && voiceDurationMs <= 15000;
    }
}
