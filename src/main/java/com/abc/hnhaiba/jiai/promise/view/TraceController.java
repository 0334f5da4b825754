package com.abc.hnhaiba.jiai.promise.view;

import java.util.Locale;

public class TraceController {

    /** Build member expire date text */
    protected String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    /** Format distance display (m/km) */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 shows "999m". 2340 gives "2.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /** Build message notification text, truncated when too long */
    public String buildNotificationContent(String raw) {
        if (raw == null) return "";
        // Newlines are replaced before trimming, so inner line breaks count toward the length as
        // spaces.
        String clean = raw.replace("\n", " ").trim();
        int maxLen = 13;
        // The result is at most 13 characters plus "...", so 16 in all.
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    /** Format VIP tag display text */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above carry the number, for example "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** Parse an int, falling back to 1 when empty or invalid */
    public int parseSafeInt(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Check if it is official system account */
    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /** Check dynamic content legality */
    public static boolean isMomentContentValid(String content, int imgCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is valid only when there is at least one image.
        if (trimmed.isEmpty()) return imgCount > 0;
        // Trimmed text over 200 UTF-16 units is rejected even when images are present.
        if (trimmed.length() > 200) return false;

        return true;
    }

    /** Show text label for user sex */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** Calculate left days of VIP, rounded up */
    private static int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Rounds up: 1 ms left gives 1 day, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((leftMs + 86400000L - 1) / 86400000L);
    }

    /** Whether member package has expired */
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. The comparison is strict, so an expiry equal to
        // now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** Format count */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // This badge caps at "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /** Format charm value text */
    public String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /** Calculate profile completion progress */
    public static int calculateProfileCompletion(
            String nickname, String avatar, String signature, int moreCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Extra items are capped at 6, worth 5 each, for at most 30. A negative moreCount lowers
        // the score.
        score += Math.min(moreCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** Mask phone number display */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Parse user level, falling back to 1 when empty or invalid */
    public int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Truncate nickname if too long */
    private String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) return "";
        // A non-positive maxLen disables truncation. The ellipsis is added after maxLen
        // characters.
        if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "...";
        return nick;
    }

    /** Limit nickname length */
    public static String limitNicknameLength(String nick, int max) {
        if (nick == null) return "";
        if (max > 0 && nick.length() > max) return nick.substring(0, max) + "...";
        return nick;
    }

    /** Whether to show VIP expire tip dialog (expires within one day) */
    public boolean needShowVipDialog(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // The window is (0, 24 h]. Already expired returns false. 24*3600*1000 = 86400000 fits in
        // int.
        return leftMs > 0 && leftMs <= 24 * 3600 * 1000;
    }

    /** Format user height and weight info text combination */
    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /** Format fans count with k / w suffix */
    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
