/*
 * Stateless helpers for chat list and profile display: message previews, relative times, VIP and
 * renewal checks, call and gift charges, shortened counts, a phone check, a completeness score and
 * conversation keys. There are no fields. Only the time-based methods depend on more than their
 * arguments, reading the system clock, and their date output follows the default locale and zone.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * Newlines become spaces and the text is trimmed; anything over 25 chars is cut to 25 plus
     * "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 25) {
            return content.substring(0, 25) + "...";
        }
        return content;
    }

    /**
     * A future timestamp gives a negative diff and shows "just now". Ninety minutes ago gives "1 h
     * ago". From a day on, the absolute "MM/dd HH:mm" in the default zone is shown.
     */
    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * A non-positive expiry counts as expired; an expiry equal to now is not yet expired.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The window here is 2 minutes (120,000 ms), inclusive, on a positive send time.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 2 * 60 * 1000;
    }

    /**
     * A null name becomes empty, and a non-positive maxLen keeps the full name; otherwise the name
     * is cut and "..." appended.
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Rounds seconds up to started minutes; the long cast prevents int overflow in the product.
     */
    public static long calculateCallCost(int durationSeconds, int perMinuteCharge) {
        if (durationSeconds <= 0 || perMinuteCharge <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinuteCharge;
    }

    /**
     * A negative count counts as 0 and a price below 1 counts as 1, so (3, 0) costs 3.
     */
    private static long calculateGiftTotal(int giftCount, int singlePrice) {
        return (long) Math.max(giftCount, 0) * Math.max(singlePrice, 1);
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * True only strictly before expiry and within three days inclusive; already-expired timestamps
     * give false.
     */
    protected boolean shouldShowRenewTip(long expireTimestamp) {
        long timeDiff = expireTimestamp - System.currentTimeMillis();
        long threeDays = 3 * 24 * 3600 * 1000L;
        return timeDiff > 0 && timeDiff <= threeDays;
    }

    /**
     * Below 1000 the count is exact, below 10000 it is thousands with "k", and from 10000 it is
     * ten-thousands with "w"; 12345 gives "1.2w". Zero or below gives "".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /**
     * Liking adds one; unliking never drops below zero.
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Uses the default locale and zone with slashes between date parts; non-positive values give
     * "".
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * String.matches needs the whole string to match: eleven digits, the first being 1 and the
     * second 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        String regex = "1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * Follows the same thresholds as the chat time label, but the absolute date uses dashes.
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * The nickname only needs to be non-empty, while avatar and bio must be non-blank; all parts
     * together reach exactly 100.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // Nickname 30 points
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // Avatar 20 points
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Bio 20 points
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos 5 points each, max 30
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Values below 1000 m are truncated to whole meters, larger ones shown as one-decimal km;
     * negative distances give "".
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * Same scaling as the fan count, but zero or below shows "0" instead of an empty string.
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Orders ids lexicographically so both sides share one hyphen-joined key.
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    /**
     * One column for at most one image, two for 2 or 4 images, three otherwise.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
