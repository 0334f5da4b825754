/*
 * Stateless helpers that derive chat and profile values: order-independent chat ids, count and
 * coin abbreviations, recall and expiry time windows, discount and gift arithmetic, verify-code
 * checks and paging offsets. There are no fields and no method calls another. The time checks
 * compare against the current clock on each call.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {


    private static String getPrivateChatId(String uid, String targetUid) {
        // Sorting the ids lexicographically makes (a, b) and (b, a) map to one id. Either id being
        // null gives "".
        if (uid == null || targetUid == null) return "";
        if (uid.compareTo(targetUid) < 0) {
            return uid + "_" + targetUid;
        }
        return targetUid + "_" + uid;
    }


    private String formatVisitorCount(int count) {
        // Zero or less gives an empty string. 1500 gives "1.5k", and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    private String formatWealthValue(long coins) {
        // Values below 1000 print as whole numbers, with negatives clamped to "0". 2500 gives
        // "2.5k" and 2,500,000 gives "2.5m".
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }


    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to five minutes (300,000 ms) after sending, inclusive. A zero or
        // negative send time is refused, but a future send time passes because the difference is
        // negative.
        long recallLimitMs = 5 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= recallLimitMs;
    }


    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped, and up to five trimmed tags are joined with a comma
            // and space.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }


    public static int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates, so 199
        // at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }


    protected String formatCharmValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }


    public String maskPhoneNumber(String phone) {
        // Null, and strings under 7 characters, come back unchanged. Otherwise only the first 3
        // and last 4 characters stay visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    protected int getNextPageOffset(int offset, int size) {
        // Negative offsets or sizes count as zero, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }


    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        // True only when expiry is in the future and at most 24 hours (86,400,000 ms) away. That
        // product fits in int.
        long threshold = 24 * 60 * 60 * 1000;
        long diff = expireTime - now;
        return diff > 0 && diff <= threshold;
    }


    private String buildThumbnailUrl(String sourceUrl, int width) {
        // Null or empty URLs, and widths of zero or less, return the source as is. Otherwise the
        // resize parameter joins with "&" if a query exists, else with "?".
        if (sourceUrl == null || sourceUrl.isEmpty()) return sourceUrl;
        if (width <= 0) return sourceUrl;
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "x-oss-process=image/resize,w_" + width;
    }


    private long calculateGiftTotal(int giftCount, int unitPriceCoin) {
        // The count floors at zero and the price at 1, and the product is computed in long so it
        // cannot overflow.
        long count = Math.max(giftCount, 0);
        long price = Math.max(unitPriceCoin, 1);
        return count * price;
    }


    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }


    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters, each passing Character.isDigit. That method
        // accepts decimal digits from other scripts too, not only ASCII 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead, and a future birthday
        // clamps to zero.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }


    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscore after '#' are kept, without the '#' itself.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0". Otherwise float division is rounded to one decimal, so
        // 10 over 3 months gives "3.3".
        if (months <= 0) return "0";
        float value = total / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }


    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A missing previous time always shows a divider. Otherwise the gap must exceed ten
        // minutes in either order, so exactly 600,000 ms shows none.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }


    private boolean canLoadMore(int currentSize, int pageSize) {
        // True only for a full page with a positive page size.
        return pageSize > 0 && currentSize >= pageSize;
    }
}
