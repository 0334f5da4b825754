/*
 * Stateless parsing and formatting helpers for profiles, badges, prices, links, tags and gift
 * costs. They work only on their arguments, apart from the renewal-window check, which reads the
 * clock. Topic extraction scans free text with a regular expression and returns the matches in
 * order of appearance. No method calls another, and isValidPhone and checkMobileNumber apply an
 * identical pattern.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    /**
     * Orders the ids lexicographically so both sides get the same key, joined with "-": ("b", "a")
     * gives "a-b". A null id gives "".
     */
    public String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        return firstUserId.compareTo(secondUserId) < 0 ? firstUserId + "-" + secondUserId : secondUserId + "-" + firstUserId;
    }

    /**
     * Plain below 1000 with negatives as 0, thousands with "k" below a million, and millions with
     * "m" beyond that.
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000D);
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", higher types get their number appended, and non-positive
     * types give "".
     */
    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    /**
     * Writes only the positive measurements and puts ", " between them only when both are present.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * The long cast keeps the price-times-count product from wrapping.
     */
    protected boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Zero or less gives an empty label, and counts above 99 show "99+".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * A non-positive expiry gives "". Otherwise the date is formatted in the default time zone.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return "Expire: " + date;
    }

    /**
     * Reads coin as hundredths and drops an exact ".00", so 500 gives "5" and 150 gives "1.50".
     */
    public String formatPriceText(long coin) {
        String text = String.format(Locale.US, "%.2f", coin / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Counts the thresholds reached, from 0 to 5; for example, 300 reaches 10, 62 and 241 for
     * level 3.
     */
    public int resolveClosenessLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 62, 241, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * The whole string must be eleven digits starting with 1 and then 3 to 9.
     */
    private static boolean isValidPhone(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    private static boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Removing a praise never takes the count below 0.
     */
    private int updatePraiseCount(int count, boolean praised) {
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Blank text needs at least one image; non-blank text is limited to 500 characters after
     * trimming.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * The discount is clamped to 0 to 100 percent, and the result truncates toward zero: 999 at 85
     * gives 84,915 / 100 = 849.
     */
    private int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * A null or empty URL gives "", and a missing id returns the URL unchanged. Otherwise the id
     * is added as "from" with & or ?.
     */
    public static String appendInviteCode(String url, String userId) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "from=" + userId;
    }

    /**
     * Keeps up to five non-blank trimmed tags, joined by " / ", and skips blanks without using up
     * a slot.
     */
    public static String joinProfileTags(String[] tags) {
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
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The seven-day window is 604,800,000 ms, which still fits in int arithmetic; an
     * already-expired time gives false.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order and with
     * duplicates kept: "#a_1 hi #b-c" gives ["a_1", "b"]. Null or empty text gives an empty array.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so the cost is never negative.
     */
    private long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

}
