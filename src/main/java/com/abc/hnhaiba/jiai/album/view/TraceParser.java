/*
 * Stateless helpers that clamp, compare and format numbers, millisecond timestamps and strings
 * into display text or yes/no answers. There are no fields, and no method calls another, so each
 * result depends only on its arguments. Four methods also read the system clock: isVipExpired,
 * canRecallMessage, formatLastActiveTime and shouldShowRenewTip. Money values are in cents, and
 * times are epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.util.Locale;

public class TraceParser {
    /**
     * The percent is clamped to 0..100, then the product is divided with integer truncation. For
     * example, 999 at 15 gives 14985 / 100 = 149, and 100 returns the full price.
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider shows.
     * Otherwise a divider shows only when the gap exceeds 300000 ms in either direction. A gap of
     * exactly 300000 gives false.
     */
    protected boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 300000;
    }

    /**
     * Locale.US forces a dot as the decimal mark. 1999 gives "19.99" and 2050 gives "20.50", while
     * 2000 formats as "20.00" and loses its ".00" to become "20".
     */
    private static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Zero or a negative value counts as expired. A time equal to the current clock is not yet
     * expired.
     */
    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit.
     */
    private boolean checkSmsCode(String code) {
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

    /**
     * Ordering the two IDs by compareTo makes both participants get the same key, so ("bob",
     * "amy") and ("amy", "bob") both give "amy:bob". A null on either side gives "".
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the "system_" prefix or the exact literal.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". Above that it
     * shows one decimal of kilometres, so 2345 gives "2.3km". Negative input gives "".
     */
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Applies the same six-digit rule as checkSmsCode.
     */
    public boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text is trimmed before parsing, so " 7 " gives 7. A null, blank, non-numeric or
     * out-of-int-range value all fall back to 1.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Returns the percentage of the way from levelMin to levelMax, multiplying before dividing to
     * keep precision. Growth 150 in 100..300 gives 50 * 100 / 200 = 25. Values outside the band
     * clamp to 0 or 100, and an empty or inverted band gives 100.
     */
    public int getLevelProgress(long growthValue, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (growthValue - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Skips null or blank tags and trims the rest. The separator goes only between kept tags, and
     * joining stops after five. ["a", " ", "b "] gives "a | b".
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A message is recallable for up to 120000 ms after its time, inclusive. A non-positive time
     * never is.
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 120000;
    }

    /**
     * Produces the same ordered "low:high" key as getPrivateChatId.
     */
    protected String buildConversationKey(String selfUserId, String targetUserId) {
        if (selfUserId == null || targetUserId == null) {
            return "";
        }
        return selfUserId.compareTo(targetUserId) < 0
                ? selfUserId + ":" + targetUserId
                : targetUserId + ":" + selfUserId;
    }

    /**
     * Minutes are floored. Under 3 shows "Online", and under 60 shows the minutes. Under 1440, the
     * hours are floored, so 150 minutes gives "Active 2 h ago". A future time gives a negative
     * difference and so shows "Online".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * The remaining time is in milliseconds. It is true only when expiry is ahead and at most
     * 86400000 ms away; that constant fits in an int.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remainDays = vipExpireTime - System.currentTimeMillis();
        return remainDays > 0 && remainDays <= 24 * 60 * 60 * 1000;
    }

    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w". Rounding to one decimal turns 9999 into "10.0k".
     * Non-positive input gives "0".
     */
    protected String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Unliking floors at 0, so the count never goes negative from here.
     */
    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected boolean canAffordGift(long balanceCent, int giftPriceCent, int giftCount) {
        // The cast makes the multiplication run in long. For example, 300000 * 10000 would
        // overflow an int.
        return balanceCent >= (long) giftPriceCent * giftCount;
    }

    /**
     * A totalPage of zero or less never allows loading. More pages exist only while currentPage is
     * strictly below totalPage.
     */
    protected boolean canLoadMore(int currentPage, int totalPage) {
        return totalPage > 0 && currentPage < totalPage;
    }
}
