/*
 * Builds display text for grid spans, VIP badges and remaining days, wealth values, expiry dates,
 * publish times, tags, body info, distances and unread counts. It also makes yes/no checks for
 * paging, system conversations, membership expiry, balance, record duration and post content. No
 * fields are held, so each method reads only its arguments, and time-based ones also read the
 * system clock and the default Calendar. buildConversationKey yields one key for a pair of user
 * ids in either order.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    public boolean hasMoreData(int current, int pageSize) {
        return pageSize > 0 && current >= pageSize;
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

    public static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        // An id counts as system when it starts with "system_" or equals "10000" exactly; "100001"
        // does not.
        return targetUserId.startsWith("system_") || "10000".equals(targetUserId);
    }

    public int getVipRemainDays(long expireTime) {
        // Rounds up using 86,400,000 ms per day: 1 ms left gives 1 day, and one day plus 1 ms
        // gives 2.
        long diffMs = expireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        // Partial days count as a full day
        return (int) ((diffMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatWealthValue(long coinValue) {
        // Values below 1000 print as they are, with negatives clamped to 0. 1500 gives "1.5k",
        // 2,500,000 gives "2.5m", and 999,999 rounds to "1000.0k".
        if (coinValue < 1000) {
            return String.valueOf(Math.max(coinValue, 0));
        }
        if (coinValue < 1000000) {
            double thousand = coinValue / 1000.0;
            return String.format(Locale.US, "%.1fk", thousand);
        }
        double million = coinValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", million);
    }

    private String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new Date(expireTimestamp));
    }

    public static boolean isMemberExpired(long expireTimestamp) {
        // Zero or a negative value counts as expired, while a time exactly equal to now does not.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        boolean isSameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(target.getTime());
        }

        // The year test above runs first, so the previous year's last day never reads "yesterday".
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

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Order the ids so both sides get the same key
        if (userId1.compareTo(userId2) < 0) {
            // compareTo is lexicographic, so ("u2", "u1") and ("u1", "u2") both yield "u1_u2".
            // Equal ids take the else branch and give "u1_u1".
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    public String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Blank entries are skipped and do not count toward the cap of five tags.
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

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        boolean isSameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(target.getTime());
        }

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

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    public static boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Casting before the multiply keeps the product in long range.
        long totalPrice = (long) giftPrice * giftCount;
        return balance >= totalPrice;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The int cast truncates, so 999.9 shows "999m"; 1530 shows "1.5km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse into "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so 2000 and 30000 pass while 1999 fails.
        return duration >= 2000 && duration <= 30000;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String trim = content == null ? "" : content.trim();
        // Empty text passes only with at least one image. Otherwise the trimmed text may hold at
        // most 140 characters.
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 140;
    }

}
