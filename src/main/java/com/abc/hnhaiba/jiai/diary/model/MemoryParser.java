/*
 * Stateless helpers for the same family of social screens. They handle nickname and post checks,
 * phone masking, tag joining, VIP badges, follower counts, call charges, experience progress,
 * thumbnail URLs, star signs and online status. No fields are kept, so each method depends only on
 * its arguments and, for the time-based ones, the current system clock. The two nickname checks
 * here use different length ranges, and post text is limited to 140 characters.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class MemoryParser {

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 12 && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    protected boolean checkPostContent(String content, int attachmentCount) {
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return attachmentCount > 0;
        }
        // Trimmed text up to 140 characters passes even without attachments; empty text needs at
        // least one attachment.
        return trimmedContent.length() <= 140;
    }

    protected String maskPhoneNumber(String phone) {
        // Null input and strings shorter than 7 characters are returned unchanged, because masking
        // needs 3 leading and 4 trailing characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // An 11-digit number keeps its first 3 and last 4 digits, for example "12345678901"
        // becomes "123****8901". The mask is always four stars, whatever the input length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int itemCount = 0;
        int maxTagCount = 5;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the five-tag limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (itemCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            itemCount++;
            // The loop stops as soon as five tags are appended, so later tags are dropped. Input
            // {"a"," ","b"} gives "a | b".
            if (itemCount >= maxTagCount) {
                break;
            }
        }
        return builder.toString();
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static String getChatTimeLabel(long timestamp) {
        // A negative diff, meaning a future timestamp, falls into "just now".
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
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The window is inclusive: a message exactly 120 000 ms old can still be recalled.
        long recallLimit = 120_000L;
        return System.currentTimeMillis() - messageTime <= recallLimit;
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            // Counts from 1000 to 9999 show one decimal in thousands: 1234 gives "1.2k", and 9999
            // rounds to "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10 000 up, the count is divided by 10 000: 25 000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        // A single character passes here, while checkNicknameLegal requires 2 to 12 characters.
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 20 && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    public static String getMessageTypeLabel(int type) {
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
            default:
                return "";
        }
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public long getMinuteCharge(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0L;
        }
        // Partial minutes round up, so 1 s bills a full minute and 60 s bills exactly one.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) costPerMinute;
    }

    public int calculateExpPercent(long exp, long currentMin, long nextMin) {
        // A zero-width or inverted range counts as complete.
        if (nextMin <= currentMin) {
            return 100;
        }
        long progress = exp - currentMin;
        long total = nextMin - currentMin;
        // Exp 150 in the range 100..200 gives (150-100)*100/100 = 50. Exp below the range clamps
        // to 0, and exp past it clamps to 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The method uses '&' when the URL already has a query and '?' otherwise, so "a.jpg" at
        // width 200 gives "a.jpg?thumb=200". Null, empty or non-positive-width input is returned
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    // A day before the month's start day still belongs to the previous sign.
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        // Month 1 day 10 picks index 0 (Capricorn), and day 25 picks index 1 (Aquarius). December
        // from day 22 gives 12 % 12 = 0, wrapping back to Capricorn. Day is not range-checked.
        return signs[(day < startDays[monthIndex] ? monthIndex : month) % 12];
    }

    private static boolean isMomentContentValid(String content, int attachmentCount) {
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmedContent.length() <= 140;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces, and text over 27 characters is cut to 27 plus "...".
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    public String getOnlineStatusText(long lastOnlineAt) {
        // Elapsed time is floored to whole minutes first. Under 5 minutes reads "Online", under 60
        // shows minutes, and under 1440 shows hours, so 150 minutes gives "Active 2 h ago".
        long diff = (System.currentTimeMillis() - lastOnlineAt) / 60_000;
        if (diff < 5) {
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

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Price is cast to long before multiplying, so the product is computed in long.
        return balance >= (long) price * count;
    }
}
