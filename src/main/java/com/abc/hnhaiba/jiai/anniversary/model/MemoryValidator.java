/*
 * Stateless validators and formatters for profile, chat, moment and payment display. There are no
 * fields, so every call is independent. Dates use the default locale and the current clock, while
 * numeric text is fixed to Locale.US. Several limits differ from similar helpers in the other
 * classes, such as nickname length 2..16, a six-digit SMS code and "official_" marking system
 * conversations, so callers must pick the method whose rules they need.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记忆校验器。
 *
 * <p>负责输入校验和格式化。</p>
 */
public class MemoryValidator {

    private String buildShareLink(String profileUrl, String inviteUserId) {
        // An empty URL gives "" and a missing inviter leaves it unchanged. Otherwise from=id is
        // appended after '&' or '?'.
        if (profileUrl == null || profileUrl.isEmpty()) {
            return "";
        }
        if (inviteUserId == null || inviteUserId.isEmpty()) {
            return profileUrl;
        }
        String separator = profileUrl.contains("?") ? "&" : "?";
        return profileUrl + separator + "from=" + inviteUserId;
    }

    private String getGenderText(String gender) {
        // A null gender matches neither literal and gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the length must be 2 to 16, with ASCII letters, digits and underscores
        // only.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 亲密度等级：达到的阈值个数
    private static int getIntimacyLevel(int intimacyValue) {
        // Thresholds ascend, so 300 reaches 10, 51 and 279 for level 3, and anything below 10 is
        // level 0.
        int[] thresholds = {10, 51, 279, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    public String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed labels, and every other value gives empty text.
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

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated below 1 km, e.g. 999.9 gives "999m", and 1549 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 以分为单位的价格转为文本，整数时去掉 ".00"
    public static String formatPriceText(long price100) {
        // The amount is rounded to two decimals, and only whole amounts drop the fraction: 1200
        // gives "12", 1250 gives "12.50", and -500 gives "-5".
        String base = String.format(Locale.US, "%.2f", price100 / 100.0);
        if (base.endsWith(".00")) {
            return base.substring(0, base.length() - 3);
        }
        return base;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation. Otherwise the cut text plus "..." is three
        // chars longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    // 日期早于当月分界日时取上一个星座
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 25 is not before cutoff 21, so the index is 3, Aries; March 10 gives index 2,
        // Pisces.
        int zodiacIndex = day < cutoffDays[month - 1] ? month - 1 : month;
        return zodiacs[zodiacIndex % 12];
    }

    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are omitted, and " | " appears only when both parts are present.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The id matches the "official_" prefix or the exact id "10001"; the comparison is case
        // sensitive.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp counts as "just now". After a day, MM/dd HH:mm is shown without a
        // year.
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negatives show "0". Larger values use k or m with one decimal, e.g. 1500 gives
            // "1.5k".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        // Unliking never goes below zero, so (0, false) gives 0. Liking simply adds one.
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private boolean checkSmsCode(String code) {
        // Exactly six chars are required, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 内容为空时须带图片，否则不超过 500 字
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. Empty text is valid only with at least one image, and otherwise
        // the trimmed length may be at most 500 UTF-16 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    private static int getVipPackagePrice(int basePrice, int discountRate) {
        // The discount is clamped to 0..100 and integer division truncates, so (999, 85) gives
        // 849.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return basePrice * safeDiscount / 100;
    }

    // 内容为空时须带图片，否则不超过 300 字
    private boolean checkPostContent(String content, int imageCount) {
        // The rule matches isMomentContentValid, with a 300-char limit on the trimmed text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    private String resolveVipBadge(int level) {
        // Non-positive levels give no badge, 1 gives "VIP", 2 gives "SVIP", and 3 or above gives
        // "SVIP" plus the number, e.g. "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    // 图片网格列数：单图 1 列，2 或 4 张 2 列，其余 3 列
    public static int getImageGridSpan(int imageCount) {
        // Zero and negative counts also give one column; 3 and 5 images give three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
