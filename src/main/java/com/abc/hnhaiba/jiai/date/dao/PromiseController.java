/*
 * Stateless helpers for message recall, progress and closeness levels, message and last-active
 * times, package prices, VIP names and badges, previews, renewal tips, share links, money,
 * distance and gender text, image grid columns and paging. The class has no fields and no method
 * calls another; the time-based ones read System.currentTimeMillis at each call. Many mirror
 * helpers in the other classes with other constants, such as closeness thresholds 59 and 282, an
 * 18-char preview and a parse fallback of 0.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    private static boolean canRecallMessage(long sendTime) {
        // A send time of zero or less can never be recalled; otherwise recall is allowed up to
        // exactly 2 minutes, and a future send time also passes.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static int calculateExpPercent(long exp, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        long percent = ((exp - minValue) * 100L) / (maxValue - minValue);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    // 亲密度按阈值换算等级。
    private int resolveClosenessLevel(int closeness) {
        // The thresholds must stay ascending because the loop stops at the first miss: 100 passes
        // 10 and 59 but fails 282, so level 2.
        int[] thresholds = {10, 59, 282, 520, 1314};
        int resolved = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                resolved = i + 1;
            } else {
                break;
            }
        }
        return resolved;
    }

    public static String formatMessageTime(long timeMillis) {
        // The int constants fit in int (a day is 86,400,000 ms), and each unit is truncated:
        // 150,000 ms gives "2 min ago"; a future time gives "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 折扣百分比限制在 0-100 后计算套餐价格。
    public static int getVipPackagePrice(int price, int discount) {
        // 30 at 50 gives 1500 / 100 = 15; the discount is clamped to 0..100 first.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    // VIP 等级文案。
    public static String getVipLevelName(int level) {
        // Level 1 is "VIP", 2 is "SVIP", and higher levels add the number, so 3 gives "SVIP3";
        // zero or less gives "".
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1:
                return "VIP";
            case 2:
                return "SVIP";
            default:
                return "SVIP" + level;
        }
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces; the result is at most 18 chars plus "...".
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only when expiry lies within the next 24 hours.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1_440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String buildShareLink(String baseUrl, String invitationCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (invitationCode == null || invitationCode.isEmpty()) {
            return baseUrl;
        }
        // Empty base gives "", a missing code returns the base, else "from" is added with "&" or
        // "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + invitationCode;
    }

    // 将分单位金额转成元展示，整数时去掉小数部分。
    public String formatCentToYuan(long amount) {
        // Amount in cents shown with two decimals, dropping only an exact ".00": 1999 gives
        // "19.99", 2000 gives "20", and 1050 stays "10.50".
        String text = String.format(Locale.US, "%.2f", amount / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String formatDisplayPhone(String phone) {
        // Null or shorter values come back unchanged; else three leading and four trailing chars
        // surround "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatDistance(double distance) {
        // Negative distance gives ""; below 1000 the metres are truncated, so 999.9 gives "999m",
        // and 1234 gives "1.2km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    // 性别文案，未知值返回 Unknown。
    private String getGenderText(String gender) {
        // Matching ignores case; null and any other value fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // VIP 剩余天数按 24 小时向上取整。
    private static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        // Any part of a day left counts as a whole day: 1 ms gives 1, and 86,400,001 ms gives 2.
        return (int) ((left + 86_399_999L) / 86_400_000L);
    }

    // 安全解析整数，失败时返回 0。
    public static int parseSafeInt(String value) {
        // Null, blank or unparseable text gives 0 here, while the same-named helper in
        // MemoryPresenter gives 1.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // VIP 角标文案。
    protected String resolveVipBadge(int level) {
        // Same mapping as getVipLevelName: 1 "VIP", 2 "SVIP", higher "SVIP" plus the number.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    // 动态多图按张数选择宫格列数。
    private static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two, and three or five or more use
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean checkRecordDuration(long duration) {
        // Milliseconds, from 2 to 15 seconds inclusive.
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }

    private static boolean hasMoreData(int loadedSize, int totalCount) {
        // A zero or unknown total means nothing more is loaded.
        return totalCount > 0 && loadedSize < totalCount;
    }
}
