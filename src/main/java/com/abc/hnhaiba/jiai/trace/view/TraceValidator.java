/*
 * Formats counts, badges, body info, labels and share links, and computes small values such as
 * call cost, discounts, paging offsets, intimacy level, zodiac sign and grid columns. It also
 * checks phone numbers, VIP expiry and renew timing, and builds an order-independent chat id from
 * two user ids. No fields are held, so every method depends only on its arguments and, for the VIP
 * ones, on the current clock.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class TraceValidator {

    /**
     * Zero or negative gives "0", unlike TracePresenter.formatLikeCount, which gives an empty
     * string. For example 1234 gives "1.2k" and 12345 gives "1.2w".
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            float fv = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", fv);
        }
        float fv = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", fv);
    }

    /**
     * Same output rules as formatCommentCount, with "0" for non-positive counts.
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            float fv = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", fv);
        }
        float fv = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", fv);
    }

    /**
     * January 19 stays at index 0, Capricorn, because 19 is below the cutoff of 20, while January
     * 20 moves to Aquarius. December dates from the 22nd wrap back to index 0.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutoff[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    /**
     * Counts consecutive thresholds reached: 300 passes 10, 75 and 279 but not 520, giving 3.
     */
    private static int getIntimacyLevel(int score) {
        int[] levelThresholds = {10, 75, 279, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length && score >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Zero or below gives an empty badge, and 100 or more gives "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Each part is added only when positive, with ", " only between two parts. For example (170,
     * 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    public long calculateCallCost(int durationSecs, int pricePerMinute) {
        if (durationSecs <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed
        int chargeableMinutes = (durationSecs + 59) / 60;
        // Casting to long before multiplying keeps the product out of int range. For example 61 s
        // at 5 per minute bills 2 minutes, so 10.
        return (long) chargeableMinutes * pricePerMinute;
    }

    /**
     * The rate is clamped to 0 through 100. The integer multiply happens before the divide, so 999
     * at 85 gives 84915 / 100, which is 849, truncated.
     */
    protected int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = discountRate < 0 ? 0 : discountRate;
        safeRate = safeRate > 100 ? 100 : safeRate;
        return originPrice * safeRate / 100;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isAdd) {
        if (isAdd) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * True only when expiry lies in the next 24 hours, boundary included. An already expired time
     * gives false.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24L * 60 * 60 * 1000;
    }

    /**
     * Negative offset or size is clamped to 0 before adding.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = currentOffset < 0 ? 0 : currentOffset;
        int safeSize = pageSize < 0 ? 0 : pageSize;
        return safeOffset + safeSize;
    }

    public boolean isValidPhone(String mobileNum) {
        if (mobileNum == null) {
            return false;
        }
        return mobileNum.matches("1[3-9]\\d{9}");
    }

    /**
     * Ordering the two ids with compareTo gives the same key whichever side calls. Both ("b", "a")
     * and ("a", "b") give "a-b", and null in either gives "".
     */
    public static String getPrivateChatId(String myId, String taId) {
        if (myId == null || taId == null) {
            return "";
        }
        if (myId.compareTo(taId) < 0) {
            return myId + "-" + taId;
        }
        return taId + "-" + myId;
    }

    /**
     * Unknown type codes, including 0, give an empty string.
     */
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

    /**
     * A non-positive total means nothing more can be loaded.
     */
    public boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /**
     * The separator depends on whether the base already holds a '?': "/share" gives
     * "/share?code=ab", and "/share?a=1" gives "/share?a=1&code=ab". An empty code returns the
     * base unchanged.
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + inviteCode;
    }

    /**
     * A non-positive time counts as expired, and an expiry equal to now does not.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces, and text over 19 chars is cut to 19 plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 19) {
            return trimmed;
        }
        return trimmed.substring(0, 19) + "...";
    }

    /**
     * A maxChars of zero or below turns truncation off. For example "abcdef" with 4 gives
     * "abcd...".
     */
    private static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * Counts of 1 or less give 1 column, 2 or 4 give 2, and any other count, such as 3 or 5, gives
     * 3.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
