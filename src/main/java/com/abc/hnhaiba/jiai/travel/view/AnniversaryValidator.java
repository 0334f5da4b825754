/*
 * Stateless formatting and validation helpers, each taking its input directly and sharing no state
 * or calls with the others. Several follow the same patterns with different limits: count labels
 * with k/w or k/m suffixes, tag joins capped at a count, and text cut to a length. The
 * relative-time and VIP checks read the system clock when called. Numbers format in the US locale,
 * and dates in the default locale and zone.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    public static String formatCommentCount(int count) {
        // Zero and negative counts give an empty string rather than "0", so no label shows.
        // Otherwise 1200 gives "1.2k" and 25000 gives "2.5w".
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

    private static String formatCentToYuan(long cent) {
        // 1250 cents gives "12.50" and 1200 gives "12", because a ".00" tail is dropped.
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    protected int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and the result floors: 199 at 50 gives 99.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped uncounted. At most three trimmed tags are joined
            // with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    private String formatMessageTime(long time) {
        // Elapsed time is floored into buckets: under a minute gives "just now", 150000 ms gives
        // "2 min ago", and under a day gives whole hours. Older times show the full date. A future
        // time makes diff negative and reads "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected String buildBadgeLabel(int count) {
        // Counts from 100 up collapse to "99+", and non-positive counts show nothing.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public String maskPhoneNumber(String phone) {
        // Seven chars or more keep the first three and last four around "****". Null and shorter
        // input return as given.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatVisitorCount(int count) {
        // Unlike formatCommentCount, a zero count shows "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // Text that is null or blank passes only when at least one image is attached. Non-blank
        // text passes up to 500 trimmed chars whatever the image count.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0, and a count below 1 counts as one gift. The long multiply
        // keeps 1000 * 5 style totals exact.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    public String buildNotificationContent(String messagePreview) {
        if (messagePreview == null) {
            return "";
        }
        String value = messagePreview.replace("\n", " ").trim();
        // Newlines become spaces. Trimmed text over 14 chars is cut to 14 plus "...".
        if (value.length() > 14) {
            return value.substring(0, 14) + "...";
        }
        return value;
    }

    private boolean isValidVerifyCode(String code) {
        // Exactly four chars, each passing Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields the word without "#", in
        // order and with duplicates kept. "#a-b" yields only "a".
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatWealthValue(long value) {
        // Below 1000 the value is clamped at 0. Thousands use "k" and millions use "m": 1500 gives
        // "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected int parseUserLevel(String levelText) {
        // Null, blank or unparseable text gives 1. Parsed values pass through as they are,
        // including 0 and negatives.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0". Otherwise the float quotient keeps one decimal, so 7 over
        // 3 gives "2.3".
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry falls within the next 24 hours.
        return diff > 0 && diff <= 24 * 3600 * 1000L;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 show as "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // A looser nickname rule than in the reporter: 1 to 20 trimmed letters, digits or
        // underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A total of zero always gives false.
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

}
