/*
 * Validates and formats profile, moment, gift and chat values for display. The class holds no
 * fields, so each method depends only on its arguments and can be called at any time. Limits
 * differ between similar checks: recording accepts one to fifteen seconds, while the voice check
 * requires at least two.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Locale;

public class PromiseParser {

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored. Only ASCII letters,
        // digits and underscores are allowed, so "ab" passes while "a" and "a b" fail.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null or blank tags are skipped without using up a slot. At most five non-blank, trimmed tags
     * are joined with ", ".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or less turns truncation off. Otherwise "abcdef" with limit 3 becomes
        // "abc...", so the result can be three characters longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Weights add up to at most 100: nickname 30, avatar 20, signature 20, and 5 per album photo
     * for up to six photos. The nickname check does not trim, while the avatar and signature
     * checks do.
     */
    private static int getInfoCompleteness(String nickname, String avatar, String signature, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Appends an x-oss-process resize directive for the width, using & or ? depending on whether a
     * query already exists. A null or empty url, or a width of zero or less, returns the url
     * untouched.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static int getVipPackagePrice(int originPrice, int discountRate) {
        // The discount is clamped to 0..100 percent before integer division. For example, 199 at
        // 80 gives 15920 / 100 = 159.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * Any code outside 1 to 5 gives an empty label.
     */
    private static String getMessageTypeLabel(int messageType) {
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

    /**
     * Empty or whitespace-only text is accepted only with at least one image. Non-empty text must
     * be 200 characters or fewer after trimming.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // A count of zero or less is treated as one gift, and a negative price as zero. The long
        // cast keeps the product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int calculateDiscountPrice(int originPrice, int discount) {
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        // Widening to long before multiplying keeps price times count from wrapping when it
        // exceeds the int range.
        return balance >= (long) price * count;
    }

    private static boolean checkRecordDuration(long duration) {
        // Accepts 1000 to 15000 milliseconds inclusive.
        return duration >= 1 * 1000 && duration <= 15 * 1000;
    }

    private boolean hasMoreData(int lastPageLastId, int newDataLastId) {
        return newDataLastId > 0 && lastPageLastId >= newDataLastId;
    }

    private static boolean isVoiceDurationValid(long duration) {
        // Same upper bound as the recording check, but with a 2000 ms minimum.
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }

}
