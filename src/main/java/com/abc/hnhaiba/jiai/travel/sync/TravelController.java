/*
 * Stateless helpers for display text and small decisions: time-gap dividers, closeness levels,
 * recall windows, masked phone numbers, counts, prices, star signs, thumbnail links, grid columns
 * and an order-independent key for two ids. No method calls another and the class keeps no state.
 * Time checks read the system clock on each call, and date text uses the default locale and time
 * zone. Invalid input usually returns a neutral value: an empty string, zero, false or the input
 * unchanged.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Date;
import java.util.Locale;

public class TravelController {

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time shows the divider. The ten-minute gap must be strictly
        // exceeded, and the absolute difference makes argument order irrelevant.
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        long threshold = 10 * 60 * 1000;
        return diff > threshold;
    }

    private static int resolveClosenessLevel(int score) {
        // Thresholds ascend, and the loop counts how many the score reaches before the first miss:
        // 9 → 0, 100 → 2, 1314 or more → 5.
        int[] thresholds = new int[]{10, 87, 253, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Five minutes; the check is inclusive, so exactly 300000 ms after sending still
        // qualifies.
        long recallLimitMillis = 5 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= recallLimitMillis;
    }

    /**
     * 安全地将字符串转换为int，解析失败时返回0。
     * 避免NumberFormatException导致崩溃。
     *
     * @param value 待转换的字符串
     * @return 转换后的int值，解析失败返回0
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        // Leading and trailing spaces are trimmed before parsing, so " 42 " gives 42.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String maskPhoneNumber(String phone) {
        // Null or shorter than 7 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters are kept around "****", e.g. "12345678901" → "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatPriceText(long cent) {
        // 1999 → "19.99" and 2000 → "20", since a ".00" tail is removed.
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String formatUnreadCount(int count) {
        // The cap here is 99. Zero and negatives give an empty string, so the caller can hide the
        // badge.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellationNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each value is the first day, in that month, of the next sign. A day before it keeps
        // index month-1, and on or after moves to index month.
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Examples: (1, 19) → index 0 Capricorn, (1, 20) → index 1 Aquarius. For (12, 22) the
        // index is 12, which % 12 wraps to Capricorn.
        int index = (day < dayArr[month - 1]) ? month - 1 : month;
        return constellationNames[index % 12];
    }

    /**
     * 根据距离（米）格式化为展示文本，如 "120m" / "1.5km"。
     *
     * @param meters 距离（米），负数返回空串
     * @return 展示文本
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Metres are truncated, not rounded, so 999.9 → "999m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String buildThumbnailUrl(String imageUrl, int maxWidth) {
        // Null, empty or a non-positive width returns the url unchanged. Otherwise thumb is added
        // after '&' or '?'.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + maxWidth;
    }

    private static String formatLikeCount(int count) {
        // Examples: 1234 → "1.2k", 25000 → "2.5w"; non-positive counts show "0".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private static String trimMessagePreview(String msg) {
        if (msg == null) {
            return "";
        }
        msg = msg.replace("\n", " ").trim();
        // Previews keep at most 16 characters of the flattened, trimmed text before "...".
        if (msg.length() > 16) {
            msg = msg.substring(0, 16) + "...";
        }
        return msg;
    }

    protected String formatCommentCount(int count) {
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

    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo makes (a, b) and (b, a) give the same key; equal ids produce
        // "id-id".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    private String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Digests keep 19 characters of the flattened text before "...".
        int maxShow = 19;
        if (text.length() > maxShow) {
            return text.substring(0, maxShow) + "...";
        }
        return text;
    }

    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Non-positive times return ""; the date is rendered as yyyy-MM-dd in the default locale
        // and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    public static boolean isGreetCooldownFinished(long sendTime, int sendTimes) {
        // At 10 sends the cooldown never finishes. Below that, 10000 ms since sendTime is
        // required.
        if (sendTimes >= 10) {
            return false;
        }
        return System.currentTimeMillis() - sendTime >= 10000;
    }

    protected int calculateGridColumns(int photoCount) {
        // Zero or fewer fall back to 1. Two and four photos use two columns (one row, or a 2x2
        // square), and three or five and more use three.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 判定分页拉取是否还未全部加载完毕。
     * 当累计已加载条数（loaded）小于服务端返回的总条数（totalCount）时，代表还有更多数据。
     *
     * @param loaded     当前列表已加载的条目数
     * @param totalCount 服务端返回的总条数（< 0 或 0 时按未知处理）
     * @return true 表示还未加载全部
     */
    public boolean canLoadMore(int loaded, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loaded < totalCount;
    }
}
