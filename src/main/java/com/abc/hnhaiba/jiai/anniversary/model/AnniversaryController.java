/*
 * Formats and checks values for social screens: VIP expiry, SMS codes, image grid spans, message
 * recall, tags, chat keys, prices, paging, greeting limits, counts, dates, zodiac signs, badges
 * and distances. There are no fields, so methods share no state and can be called in any order.
 * The expiry, recall, greeting and post-time checks compare against the current clock. The date
 * formatters follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry equal to now is not yet expired
        // because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 验证码格式校验（4位数字）
     */
    private static boolean checkSmsCode(String code) {
        if (code == null) return false;
        // Exactly 4 chars, each tested with Character.isDigit: "1234" passes, "12a4" and "12345"
        // fail.
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int parseSafeInt(String input) {
        // Blank input falls back to 1. Unparsable text also gives 1, including values beyond the
        // int range.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 图片 1 张满版，2 张和 4 张两列，其余三列
     */
    public static int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get a single column; 3, and 5 or more, get three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean isMessageRecallable(long msgCreateTime) {
        if (msgCreateTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The limit of 120000 ms is inclusive, so a message exactly 2 minutes old can still be
        // recalled.
        return now - msgCreateTime <= 2 * 60 * 1000L; // 2 分钟内允许
    }

    /**
     * 用户标签提取与展示，最多 4 个
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped before counting, so they do not use up one of the 4
            // slots: {"a", " ", null, "b"} gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops after the fourth kept tag. Because the separator is added only when
            // count is above 0, the text never starts with a comma.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 聊天会话 Key
     */
    public String getPrivateChatId(String currentUserId, String partnerId) {
        if (currentUserId == null || partnerId == null) {
            return "";
        }
        // Ordering by compareTo gives both users the same key whichever id is passed first.
        if (currentUserId.compareTo(partnerId) < 0) {
            return currentUserId + ":" + partnerId;
        }
        return partnerId + ":" + currentUserId;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: 250 at 40 gives 100,
        // and 99 at 50 gives 49.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public int getNextPageOffset(int pageIndex, int pageSize) {
        // Negative inputs are clamped to 0 before they are multiplied.
        pageIndex = Math.max(pageIndex, 0);
        pageSize = Math.max(pageSize, 0);
        // Page 3 with size 20 gives offset 60, the first index of the fourth page when pages start
        // at 0.
        return pageIndex * pageSize;
    }

    public static boolean canSendGreeting(long lastSendTime, int dayCount) {
        // The daily limit of 20 is checked before the 30 s cooldown. A last send time of 0 always
        // clears the cooldown.
        if (dayCount >= 20) return false;
        // 跟当前对比，至少空隔大于 30 秒的冷却
        return (System.currentTimeMillis() - lastSendTime) >= 30 * 1000L;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One rounded decimal with a dot: 1500 gives "1.5k" and 120000 gives "12.0w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Uses dashes, with the default locale and JVM time zone deciding the printed day.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipExpireTime));
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A non-positive last time means no earlier message. Otherwise the gap must be strictly
        // over 180000 ms.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal sends null to "Unknown" and accepts lower-case
        // "m" and "f".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Null, empty or a non-positive width returns the URL unchanged; otherwise "?" or "&" is
        // chosen by whether a query is already present.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayEnd = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // dayEnd holds, for each month, the first day of the next sign. 20 January moves index 0
        // to 1, Aquarius; 22 December moves to index 12, which % 12 wraps to Capricorn.
        int index = month - 1;
        if (day >= dayEnd[index]) {
            index = month; // 已过分界日，取下一个星座
        }
        return signs[index % 12];
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPostTimeText(long time) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // The year test comes first, so a post from a previous year shows the full date even if it
        // was only a day ago.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 不同年
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        } else {
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 今天
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "yesterday";
            } else {
                // 同年其他
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
            }
        }
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+"; zero or negative counts give "".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String getDistanceText(double distanceMetres) {
        if (distanceMetres < 0) {
            return "";
        }
        if (distanceMetres < 1000) {
            // Metres below 1000 are truncated by the int cast, so 999.9 gives "999m"; 2500 gives
            // "2.5km".
            return (int) distanceMetres + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMetres / 1000);
    }
}
