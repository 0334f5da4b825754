/*
 * Provides stateless helpers for profile and chat views. They format conversation and post times,
 * score profile completeness, compute call charges and prices, and build symmetric chat ids. They
 * also join tags, shorten previews, advance paging offsets, mask numbers, format distances and run
 * several id and nickname checks. No fields exist and no method calls another. Each result depends
 * only on the arguments and, for time checks, the current clock and default time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Uses four buckets: under a minute, minutes, hours, then an MM-dd HH:mm date for a day or
        // older. The int product 24 * 60 * 60 * 1000 is 86400000, which fits in int.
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

    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the product truncated. Example: 199 at 50 gives 99.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected int getInfoCompleteness(String nickname, String avatar, String sign, int tagSelectedCount) {
        int total = 0;
        // Nickname adds 30, avatar and sign add 20 each, and avatar and sign must be non-blank
        // after trimming; each tag adds 5, up to 6 tags, so the highest total is 100, and a
        // negative tag count lowers it.
        if (nickname != null && !nickname.isEmpty()) {
            total += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            total += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            total += 20;
        }
        total += Math.min(tagSelectedCount, 6) * 5;
        return Math.min(total, 100);
    }

    private String appendImageResizeParam(String imageUrl, int reqWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || reqWidth <= 0) {
            // Null, empty or non-positive widths leave the URL unchanged. Otherwise thumb= and the
            // width are added after ? or &.
            return imageUrl;
        }
        String imageMogr = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + imageMogr + "thumb=" + reqWidth;
    }

    /**
     * Charges per started minute.
     */
    private long getMinuteCharge(int durationSeconds, int chargePerMinute) {
        // Integer math rounds up: 61 s is (61 + 59) / 60 = 2 minutes, and 60 s is 1. The long cast
        // keeps minutes times the rate from overflowing int.
        if (durationSeconds <= 0 || chargePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * chargePerMinute;
    }

    public String getVipLevelName(int level) {
        // Levels 1 and 2 have fixed names, and 3 and above append the number, so 3 gives SVIP3.
        // Zero or below gives an empty string.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static String getPrivateChatId(String userA, String userB) {
        // Null on either side gives an empty id.
        if (userA == null || userB == null) {
            return "";
        }
        // 按字典序拼接，保证双方生成的ID一致
        return userA.compareTo(userB) < 0
                ? userA + "_" + userB
                : userB + "_" + userA;
    }

    private static String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped and don't count. At most three trimmed tags are joined
        // with " / ". Example: [a, " ", b, c, d] gives "a / b / c".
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
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        // True only while expiry is still in the future and at most 24 hours away. A past expiry
        // gives false.
        return leftMillis > 0 && leftMillis <= 24 * 3600 * 1000L;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 14 characters is then cut to 14
        // plus ...
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 14) {
            return cleanContent.substring(0, 14) + "...";
        }
        return cleanContent;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 first. Example: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String maskPhoneNumber(String mobile) {
        // Keeps the first 3 and last 4 characters. Null and inputs shorter than 7 are returned
        // unchanged.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean canAffordGift(long balance, int unitPrice, int count) {
        // The unit price is widened to long before multiplying, so the product cannot overflow
        // int.
        return balance >= (long) unitPrice * count;
    }

    private static String formatPriceText(long cent) {
        // Two decimals, with .00 dropped for whole amounts. Example: 500 gives 5 and 505 gives
        // 5.05.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected int resolveClosenessLevel(int loveValue) {
        // Counts this class's thresholds reached in order. Example: 287 gives 3 and 62 gives 2.
        int[] loveValueRange = {10, 62, 287, 520, 1314};
        int level = 0;
        for (int value : loveValueRange) {
            if (loveValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous time, a timestamp is always shown. Otherwise it shows when more than 10
        // minutes separate the two, in either direction.
        if (lastTime <= 0) {
            return true;
        }
        long minGap = 10 * 60 * 1000L;
        return Math.abs(currentTime - lastTime) > minGap;
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // The year is checked first, then the day-of-year difference: 0 shows HH:mm, 1 shows
        // yesterday, and anything else shows MM-dd.
        if (cal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    public static String getDistanceText(double distanceMeters) {
        // Meters under 1000 are truncated. Kilometers get one decimal with a dot separator, so
        // 1500 gives 1.5km.
        if (distanceMeters < 0) {
            return "";
        } else if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System ids have the sys_ prefix or equal the literal 10001.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimNickname = nickname.trim();
        // The trimmed length must be 2 to 12, so a single character fails. Only ASCII letters,
        // digits and underscores are allowed.
        if (trimNickname.length() < 2 || trimNickname.length() > 12) {
            return false;
        }
        return trimNickname.matches("[A-Za-z0-9_]+");
    }

}
