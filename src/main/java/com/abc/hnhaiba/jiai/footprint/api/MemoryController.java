/*
 * Display and input-check helpers for profiles, posts and messages: threshold levels, prices,
 * truncated previews, post validity, tag joining, abbreviated counts, phone masking, URL building
 * and grid sizing. The class holds no fields, so every method is independent and depends only on
 * its arguments.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Locale;

public class MemoryController {

    /**
     * 计算亲密度等级
     */
    public int resolveClosenessLevel(int intimacy) {
        // Thresholds are checked in order and counting stops at the first one missed. So 300
        // reaches 10, 65 and 294 but not 520, giving level 3.
        int[] thresholds = new int[]{10, 65, 294, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getVipPackagePrice(int basePrice, int discountPercent) {
        // discountPercent is clamped to 0..100 and used as a percentage of the base price. Base
        // 200 at discountPercent 30 gives 60, with integer truncation.
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Multiplying before dividing keeps precision: base 199 at 50 gives 99.
        return basePrice * discount / 100;
    }


    private static int parseUserLevel(String levelText) {
        // Null, blank or unparsable text gives 1, not 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String trimMessagePreview(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines are flattened to spaces, then text over 21 characters is cut to 21 with "..."
        // added.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...";
        }
        return cleaned;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Text without content is valid only when at least one image is attached. Non-empty text
        // is valid up to 200 characters after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private static int parseSafeInt(String text) {
        // Unparsable or blank text defaults to 1, so callers cannot tell it apart from a real 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Null or blank tags are skipped without counting, and the rest are trimmed and joined
        // with " | ". The loop stops after four kept tags, so {"a", " ", "b"} gives "a | b".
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    
    private String formatCommentCount(int commentCount) {
        // Abbreviates as 2345 -> "2.3k" and 12345 -> "1.2w". Zero or less gives an empty string.
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or the exact id "8888", both case-sensitive.
        return uid.startsWith("system_") || "8888".equals(uid);
    }

    
    public static int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        // An empty range counts as 100. Otherwise the result is the clamped integer percentage:
        // 150 in 100..300 gives 25.
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getVipLevelName(int vipLevel) {
        // 1 gives "VIP", 2 gives "SVIP", and higher levels append the number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    
    protected String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters. "12345678901" gives "123****8901", and a
        // 7-character input keeps all its characters with the stars inserted. Shorter input,
        // including null, is returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    

    public String formatCharmValue(long value) {
        // Negative values print as "0". Otherwise one decimal with "k" from 1000 and "m" from
        // 1000000.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 格式化手机号（隐藏中间位数）
     */
    private String maskPhoneNumber(String phone) {
        // Same masking as formatDisplayPhone: first three and last four characters kept.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    
    public int calculateNextOffset(int offset, int pageSize) {
        // Negative offset or page size counts as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // A blank base URL gives "", and a blank code leaves the URL unchanged. Otherwise the code
        // is added with "&" or "?" depending on an existing query.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * 构建通知消息内容
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String cleaned = rawContent.replace("\n", " ").trim();
        // Limit here is 27 characters before the "..." is appended.
        if (cleaned.length() > 27) {
            return cleaned.substring(0, 27) + "...";
        }
        return cleaned;
    }

    
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 are capped at "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    
    public static int calculateGridColumns(int itemCount) {
        // Zero or one item gives one column. Two or four items give two columns, forming a 1x2 or
        // 2x2 grid, and every other count gives three.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    
    private boolean checkRecordDuration(long durationMs) {
        // Both ends are included: 2000 to 30000 ms.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
