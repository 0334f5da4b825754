/*
 * Computes display values and simple checks from their arguments: intimacy levels, VIP day counts
 * and expiry text, fan counts, chat time-divider decisions, profile text, count and level parsing,
 * URL parameter building, and phone and SMS-code validation. The class has no fields, so methods
 * share no state and may be called in any order. The VIP and date methods read the system clock
 * and the default time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    private static int getIntimacyLevel(int sweetValue) {
        // 甜蜜值等级划分
        int[] thresholds = {10, 59, 227, 520, 1314};
        // The level counts how many ascending thresholds the value reaches, stopping at the first
        // miss: 9 gives 0, 300 passes 10, 59 and 227 to give 3, and 1314 or more gives 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (sweetValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long leftTime = vipExpireTime - now;
        if (leftTime <= 0) {
            return 0;
        }
        // Ceiling division by one day: any partial day left counts as a full day.
        return (int) ((leftTime + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    public static String getMemberExpireText(long vipExpireTime) {
        // Non-positive timestamps give an empty string; otherwise the date is formatted
        // "yyyy/MM/dd" in the default time zone.
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    private static String formatFansCount(int fansCount) {
        // Zero or negative counts give "" so the label can be hidden; 1500 gives "1.5k" and 25000
        // "2.5w".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // The first message, with no earlier time, gets a divider; after that only gaps over ten
        // minutes do. The absolute value makes argument order irrelevant, and exactly ten minutes
        // shows none.
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000L;
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds partial days up, so 1 ms left gives 1 and an expired time gives 0.
        return (int) ((diff + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, with ", " only when both do: (170, 0) gives
        // "170cm" and (170, 60) "170cm, 60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped, kept ones trimmed and joined with " / ", and at most
            // three are kept.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Either a prefix match or one exact id; null and empty ids are not system conversations.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Whitespace is trimmed before parsing; non-numeric or out-of-range text gives 0,
            // while "-3" parses as -3.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // "?" or "&" is chosen by whether the URL already has a query; a missing URL or
        // non-positive width returns the input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + width;
    }

    private static String getLastMessageDigest(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, and text over 25 characters is cut to 25 plus
        // "...", so a digest is at most 28 characters.
        String digest = rawContent.replace("\n", " ").trim();
        if (digest.length() > 25) {
            return digest.substring(0, 25) + "...";
        }
        return digest;
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long diffExp = currentExp - currentLevelExp;
        long totalExp = nextLevelExp - currentLevelExp;
        long percent = diffExp * 100L / totalExp;
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: eleven digits, starting with 1 and then
        // a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected int resolveClosenessLevel(int sweetValue) {
        // Thresholds are counted in order until the first miss: 100 reaches 10 and 94 to give 2,
        // and 1314 or more gives 5.
        int[] thresh = {10, 94, 222, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresh.length; i++) {
            if (sweetValue >= thresh[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Missing or unparseable text defaults to level 1; numeric text, including 0 or
            // negatives, is returned as parsed.
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean checkSmsCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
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

    public static String buildShareLink(String baseLink, String referrerId) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (referrerId == null || referrerId.isEmpty()) {
            return baseLink;
        }
        // The referrer becomes a "from" parameter; a blank base gives "" and a blank referrer
        // leaves the base unchanged.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + referrerId;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // 语音有效时长 2s ~ 60s
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
