/*
 * Stateless helpers for a social feed and profile screens. They validate post text, format counts,
 * times and expiry dates, build resized image URLs, and compute levels, prices, remaining days and
 * profile completion. They also decide whether to page further. Methods share no state and do not
 * call one another. Those that involve time read the system clock, and date text follows the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * A month is taken as 30 days, so the rate is total × 30 / days.
     */
    protected String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        // Float division formatted with Locale.US, e.g. 10 over 120 gives "2.5". Non-positive days
        // give "0".
        return String.format(Locale.US, "%.1f", (float) total * 30 / days);
    }

    /**
     * Text is trimmed first. Blank or null text is valid only with at least one image. Otherwise
     * the trimmed text may be up to 300 characters, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageUrlSize) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageUrlSize > 0;
        return safeContent.length() <= 300;
    }

    /**
     * The discount is the percentage kept, clamped to 0..100 and truncated, e.g. 1800 at 75 gives
     * 1350.
     */
    protected int getVipPackagePrice(int packagePrice, int discount) {
        int rate = Math.max(0, Math.min(100, discount));
        return packagePrice * rate / 100;
    }

    /**
     * Remaining time is rounded up to whole days by adding one day minus 1 ms before dividing. One
     * millisecond left gives 1, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
     */
    protected int calculateVipLeftDays(long expiryTime) {
        long diff = expiryTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Counts below 1000 print as they are. From 1000 to 9999 they are shown in thousands with "k",
     * e.g. 2500 gives "2.5k". From 10,000 up they are shown in ten-thousands with "w", e.g. 25,000
     * gives "2.5w".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Adds the imageView2 width directive after "?", or after "&" when the URL already has a
     * query. For example, "a.jpg" at 200 gives "a.jpg?imageView2/2/w/200". A null or empty URL or
     * a non-positive size is returned unchanged.
     */
    protected String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    /**
     * The level is how many ascending thresholds the value reaches, stopping at the first it
     * misses. So 0 to 9 gives level 0, 70 gives level 2, and 1314 or more gives level 5.
     */
    private int getIntimacyLevel(int value) {
        int[] levelThreshold = {10, 70, 213, 520, 1314};
        int currentLevel = 0;
        for (int i = 0; i < levelThreshold.length && value >= levelThreshold[i]; i++) {
            currentLevel++;
        }
        return currentLevel;
    }

    /**
     * Under 10 whole minutes since the last activity counts as "Online", and a full day or more
     * gives "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60000;
        if (minute < 10) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * An unset time is never recallable. Otherwise a message may be recalled up to and including
     * two minutes after it was sent.
     */
    public boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Collects every "#" followed by ASCII letters, digits or underscores, without the "#", in
     * order of appearance and keeping repeats. For example, "hi #a_1 #b!" gives ["a_1", "b"].
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Same rule as the moment check but with a 140-character limit on the trimmed text.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) return imageCount > 0;
        return realContent.length() <= 140;
    }

    /**
     * The weights are: nickname 30, avatar 20, signature 20, and 5 per photo for at most 6 photos,
     * with the sum capped at 100. A whitespace-only nickname still scores, but avatar and
     * signature must be non-blank. For example, all three set plus 2 photos gives 80.
     */
    protected int calculateProfileCompletion(String nickName, String avatarUrl, String signature, int photoCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Uses the same minute, hour and day buckets as the other relative-time helpers. Anything a
     * day or older prints as "MM/dd HH:mm" in the default time zone.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Counts from 1000 to 9999 get a "k" suffix and counts from 10,000 up get a "w" suffix, each
     * with one decimal, e.g. 12,000 gives "1.2w". Zero or negative gives "".
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        } else if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    /**
     * A non-positive expiry gives ""; otherwise the date is printed in the default time zone after
     * "Expires on ".
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Praising adds one; withdrawing subtracts one but never goes below 0.
     */
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The multiplication is widened to long before comparing, so a large price × count does
        // not wrap. A balance of 500 exactly covers a price of 100 times 5.
        return balance >= (long) giftPrice * giftCount;
    }

    public boolean hasMoreData(int listSize, int pageSize) {
        // A full page suggests more data remains, so the result is true when at least pageSize
        // items came back; a non-positive page size always gives false.
        return pageSize > 0 && listSize >= pageSize;
    }
}
