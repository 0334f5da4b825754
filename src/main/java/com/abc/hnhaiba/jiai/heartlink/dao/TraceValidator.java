/*
 * Helpers for the conversation list, chat page, membership center and profile: previews, relative
 * times, badges, prices, keys and checks. No state is held. Each method uses its arguments and,
 * for time labels, the system clock and default time zone. Methods do not call one another.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表、会话页、会员中心、个人信息等使用的独立业务逻辑（格式化、校验、计算等）。
 */
public class TraceValidator {
    public String trimMessagePreview(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces, then text over 23 chars is cut to 23 and gets "...".
        String oneLine = messageContent.replace("\n", " ").trim();
        if (oneLine.length() > 23) {
            return oneLine.substring(0, 23) + "...";
        }
        return oneLine;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by a day: 1 ms left gives 1 day, and a day plus 1 ms gives 2. An expiry
        // now or in the past gives 0.
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    private String formatMessageTime(long timestamp) {
        // Elapsed ms picks the unit, and each count is floored: 150,000 gives "2 min ago" and
        // 7,200,000 gives "2 h ago". A future timestamp makes diff negative and so gives "just
        // now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 构建未读角标展示文案。
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+"; zero or less hides the badge.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化会话时间（相对时间或完整时间）
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        // Same thresholds as formatMessageTime, but dates use a slash.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算通话费用（不足一分钟按一分钟计）
     */
    private long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 s at 10 per minute costs 20.
        int minutes = (callDurationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String getMessageTypeLabel(int messageKind) {
        switch (messageKind) {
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

    private long calculateGiftTotal(int giftCount, int giftPrice) {
        // A negative count gives 0, and a price below 1 counts as 1, so 3 gifts at price 0 total
        // 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly six chars, each passing Character.isDigit.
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

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // A months value of zero or less returns "0"; 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Ids starting with official_ or equal to "10000" are system conversations; null and empty
        // ids never are.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        // Same thresholds and date form as getChatTimeLabel.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 分页：下一页 offset（简单版本）
     */
    public static int getNextPageOffset(int page, int pageSize) {
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(pageSize, 0);
        // page is a zero-based index, so page 2 of size 20 starts at 40; negatives become 0.
        return safePage * safeSize;
    }

    /**
     * 消息类型对应的摘要文案
     */
    private static String resolveMessageDigest(int messageKind) {
        // Codes 1 to 5 map to bracketed labels; other codes give "".
        switch (messageKind) {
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
     * 按折扣百分比（0-100）计算折后价
     */
    public int calculateDiscountPrice(int original, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // discount is the percent paid, clamped to 0–100; 199 at 80 gives 159 after integer
        // division.
        return original * safeDiscount / 100;
    }

    /**
     * 拼接用户标签文案（最多五项）
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. Up to five are joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String buildConversationKey(String currentUid, String targetUid) {
        if (currentUid == null || targetUid == null) {
            return "";
        }
        // Lexicographic ordering gives the same key from either side: ("b", "a") and ("a", "b")
        // both give "a_b".
        return currentUid.compareTo(targetUid) < 0 ? currentUid + "_" + targetUid : targetUid + "_" + currentUid;
    }

    /**
     * 根据月日计算星座
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the month's entry in days keeps the sign at month - 1. From that day on the
        // next sign applies, and December 22 wraps to Capricorn.
        if (day < days[idx]) {
            idx = idx % 12;
        } else {
            idx = (idx + 1) % 12;
        }
        return signs[idx];
    }

    private static int calculateGridColumns(int photoCount) {
        // One photo or fewer uses one column, 2 or 4 photos use two, and 3 or 5 and more use
        // three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean isBalanceEnough(long balance, int pricePerCall, int callDuration) {
        // The cast to long before multiplying keeps the needed amount from wrapping int.
        return balance >= (long) pricePerCall * callDuration;
    }
}
