/*
 * Turns raw counts, timestamps, ids and strings into short display text, and answers small yes/no
 * checks for feed, chat, gift and VIP screens. Every method reads only its arguments, plus the
 * system clock, default time zone and default locale for the time-based ones. No state is kept, so
 * calls can come in any order. The count formatters share one banding scheme: plain digits below
 * 1000, then one decimal with a suffix. The time formatters move from relative text to a date
 * pattern as the gap grows.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    //是否是官方账号
    private static boolean isOfficialAccount(String userUid) {
        // Null and empty ids are rejected first; after that, either the prefix or an exact match
        // with the literal id is enough.
        return userUid != null && !userUid.isEmpty() && (userUid.startsWith("official_") || "10000".equals(userUid));
    }

    //获取动态发布时间文本：yesterday  HH:mm  MM-dd  yyyy-MM-dd
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        // Both calendars use the default time zone, so which post counts as today or yesterday
        // depends on the device zone.
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day-of-year difference only works inside one year, which the year check above
        // ensures. A post later in the current year gives a negative difference and falls through
        // to MM-dd, as does any gap of two or more days.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    //手机号打码
    private static String maskPhoneNumber(String phone) {
        // Inputs shorter than 7 chars are returned unchanged, so the first 3 and last 4 never
        // overlap; e.g. "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Float division with one decimal and Locale.US for the dot; e.g. 1500 gives "1.5k", and
        // 9999 rounds up to "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From 10000 on, the divisor is 10000, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getPraiseText( int likeCount) {
        // Uses the same bands as formatVisitorCount: zero and negatives give "0", values below
        // 1000 print as is, then one decimal with k or w.
        if (likeCount <= 0) {
            return "0";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static int parseUserLevel(String levelStr) {

        if (levelStr == null) {
            return 1;
        }

        // Whitespace is trimmed before parsing, so " 7 " gives 7. Null, blank, non-numeric,
        // decimal such as "7.0", or out-of-int-range text all give 1.
        levelStr = levelStr.trim();

        if (levelStr.isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelStr);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    //vip 剩余时间 <= 24小时，显示开通会员提示
    private static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry; an already-expired or farther-off time
        // gives false. The L suffix keeps the product in long.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1. Widening to long before
        // multiplying keeps e.g. 100000 * 100000 from wrapping.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    //最后消息摘要，26字符后缀“...”
    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; only text over
        // 26 chars gets cut and the "..." suffix.
        String content = lastMsg.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...";
        }
        return content;
    }

    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        // Clamping the discount to 0..100 keeps a non-negative price between 0 and the original;
        // integer division floors, e.g. 999 at 85 gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when at least one image is attached; otherwise the trimmed text
        // must be at most 200 chars.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // days[m-1] is the first day of the next sign in month m, so the index is m-1 before that
        // day and m from it on. E.g. month 3 day 21 gives index 3, Aries; month 12 day 22 gives
        // 12, which % 12 wraps to Capricorn. The day itself is not range-checked.
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {

            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Null and blank entries are skipped without counting, so up to 5 non-blank, trimmed tags
        // are joined with ", ".
        for (String tag : tags) {

            if (tag == null) {
                continue;
            }

            String item = tag.trim();

            if (item.isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(", ");
            }

            builder.append(item);
            count++;

            if (count >= 5) {
                break;
            }
        }

        return builder.toString();
    }

    public String[] parseHashTags(String content) {

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();

        Matcher matcher =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    private String getMessageTypeLabel(int messageType) {

        // Codes 1 to 5 map to bracketed labels; any other code, including 0, gives an empty
        // string.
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

    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // Values from 1000 up to 999999 show thousands with one decimal, e.g. 1500 gives
            // "1.5k"; 999999 rounds to "1000.0k".
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
        }
    }

    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which shows "just now".
        long diff = now - timestamp;

        if (diff < 60_000) {
            return "just now";
        }

        if (diff < 60 * 60_000) {
            return diff / 60_000 + " min ago";
        }

        if (diff < 24 * 60 * 60_000) {
            // Minutes and hours are truncated, e.g. 119 minutes shows "1 h ago"; from one day on,
            // an absolute date and time is shown.
            return diff / (60 * 60_000) + " h ago";
        }

        SimpleDateFormat sdf =
                new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

        return sdf.format(new Date(timestamp));
    }

    private boolean canLoadMore(int lastResultSize,
                                int pageSize) {

        if (pageSize <= 0) {
            return false;
        }

        // Another page is assumed only when the last page came back full; a zero or negative page
        // size always stops.
        return lastResultSize >= pageSize;
    }

    //动态配图数量:≤1 单图       2/4 两列         其他 三列
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static boolean isBalanceEnough(long coinBalance, int targetCoin, int giftCount) {
        // The cost is widened to long before multiplying; targetCoin and giftCount are used as
        // given, with no clamping.
        return coinBalance >= (long) targetCoin * giftCount;
    }
}
