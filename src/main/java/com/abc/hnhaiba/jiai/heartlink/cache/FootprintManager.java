/*
 * Display and scoring helpers for the profile and chat screens. They cover badge and VIP labels,
 * closeness levels, message previews, price and experience maths, and body info text. There are no
 * fields and no call order, and each method maps its arguments straight to a result. Only the
 * renewal and remaining-days checks read the system clock.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Locale;

public class FootprintManager {
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or negative counts give no label.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static String formatDisplayPhone(String phone) {
        // Null or strings under seven characters pass through unchanged; otherwise the middle is
        // replaced by four asterisks, keeping three leading and four trailing characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getIntimacyLevel(int intimacy) {
        // The loop stops at the first unmet threshold, so the array must stay ascending. An
        // intimacy of 100 passes 10 and 60 but not 219, giving level 2.
        int[] thresholds = new int[]{10, 60, 219, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private boolean isOfficialAccount(String phone) {
        if (phone == null || phone.isEmpty()) return false;
        return phone.startsWith("official_") || "8888".equals(phone);
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String resolveVipBadge(int vipLevel) {
        // Level 1 is "VIP" and level 2 "SVIP"; from level 3 the number is appended, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        String clean = digest.replace("\n", " ").trim();
        // Newlines are flattened to spaces, and anything over 13 characters keeps 13 plus "...".
        return clean.length() > 13 ? clean.substring(0, 13) + "..." : clean;
    }

    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same flattening as the digest, with a 23-character limit.
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // True only while the membership is active with seven days or less left.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    protected int calculateProfileCompletion(String image, String site, String signature, int circleCount) {
        int score = 0;
        // The picture weighs 30 here, so the maximum is 30 + 20 + 20 + 30 = 100 and 100 is never
        // exceeded.
        if (image != null && !image.isEmpty()) score += 30;
        if (site != null && !site.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Up to six circles add 5 each; a negative count subtracts points, and only the upper
        // bound is clamped.
        score += Math.min(circleCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatCentToYuan(long cent) {
        // Two decimals are formatted and only an exact ".00" is dropped, so 1500 gives "15", 1510
        // gives "15.10", and -150 gives "-1.50".
        String value = String.format(Locale.US, "%.2f", cent / 100d);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    public int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Integer maths: the clamped percentage multiplies first, then integer division truncates
        // toward zero.
        return originPrice * safeDiscount / 100;
    }

    protected String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A degenerate range where the next level does not lie above the current one reports 100%.
        // Otherwise, with currentExp 150, currentLevelExp 100 and nextLevelExp 300, (50 * 100) /
        // 200 gives 25. Experience below the level start clamps to 0.
        if (nextLevelExp <= currentLevelExp) return 100;
        long value = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    protected String getPraiseText(int count) {
        // Zero or negative counts give an empty string, so no text is shown rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public long getMinuteCharge(int minute, int price) {
        // A non-positive minute count or price charges nothing.
        if (minute <= 0 || price <= 0) return 0;
        // Each minute costs price; the product is taken in long.
        return (long) minute * price;
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Adding one day minus one millisecond rounds up, so 1 ms left counts as 1 day and
        // 86400001 ms as 2 days.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so height 170 and weight 60
            // give "170cm | 60kg", weight alone gives "60kg", and neither gives "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int resolveClosenessLevel(int closenessScore) {
        // Ascending thresholds with an early break: 200 passes 10 and 64 but not 201, giving level
        // 2.
        int[] thresholds = new int[]{10, 64, 201, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessScore >= threshold) level++;
            else break;
        }
        return level;
    }

}
