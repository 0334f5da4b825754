/*
 * Stateless helpers for chat, membership and profile presentation. They cover greeting cooldown,
 * paging checks, sex labels, VIP names, conversation times and keys, discounts, official-account
 * checks, membership expiry, recall windows, call and gift costs, nickname shortening, gift-count
 * parsing, level progress, follower counts and body info. Nothing is stored, so results depend
 * only on the arguments and, in the time checks, the system clock.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class MemoryPresenter {

    protected boolean isGreetCooldownFinished(long serverGreetTime, int currentCount) {
        // Once ten greetings are reached the answer is false regardless of elapsed time.
        if (currentCount >= 10) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - serverGreetTime;
        long greetCooldownTime = 60_000L;
        // Requires at least 60 s between the server-side greet time and the local clock.
        return elapsed >= greetCooldownTime;
    }

    public static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal handles a null argument, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean hasMoreData(int currentCount, int pageSize) {
        // A full page implies more may follow. A shorter page or a non-positive page size means no
        // more.
        return pageSize > 0 && currentCount >= pageSize;
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatConversationTime(long timestamp) {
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
        // Past one day the label shows the full date with year and no time.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public int calculateDiscountPrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100, and the result is that share of the base price. Base
        // 200 at 80 gives 160; integer division floors, so 199 at 50 gives 99.
        return basePrice * safeDiscount / 100;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Ids with the "official_" prefix, or exactly "10000", count as official.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    public boolean isMemberExpired(long endTime) {
        // A non-positive end time always counts as expired. An end time equal to the current
        // millisecond does not.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    public static String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // The ids are ordered so both sides get the same key, with '_' as the separator.
        return myId.compareTo(targetId) < 0 ? myId + "_" + targetId : targetId + "_" + myId;
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Messages up to 180 000 ms old are recallable, inclusive.
        return System.currentTimeMillis() - messageTime <= 180_000L;
    }

    private static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        return myId.compareTo(targetId) < 0 ? myId + "_" + targetId : targetId + "_" + myId;
    }

    protected long calculateCallCost(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0L;
        }
        return (long) ((durationSeconds + 59) / 60) * costPerMinute;
    }

    private long getGiftCoinCost(int unitPrice, int quantity) {
        // A negative price becomes 0 and a quantity below 1 becomes 1, so price 5 with quantity 0
        // costs 5.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    private static long getMinuteCharge(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0L;
        }
        return (long) ((durationSeconds + 59) / 60) * costPerMinute;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // "abcdef" with max 4 gives "abcd...". A non-positive max turns truncation off.
        return nickname.substring(0, maxLength) + "...";
    }

    // Falls back to a single gift when the text is empty or not a number.
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Zero and negative numbers are returned as parsed. Text outside the int range throws
            // NumberFormatException and so also falls back to 1.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int getLevelProgress(long exp, long currentMin, long nextMin) {
        if (nextMin <= currentMin) {
            return 100;
        }
        long progress = exp - currentMin;
        long total = nextMin - currentMin;
        // The result is clamped to 0..100. A zero or inverted range returns 100 before any
        // division.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 1000 the count shows one decimal in thousands ("k"), and from 10 000 it is divided
        // by 10 000 ("w").
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height came first: (170, 60) gives "170cm /
            // 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static boolean canLoadMore(int currentCount, int pageSize) {
        // Returns the same result as hasMoreData, but is static and public.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
