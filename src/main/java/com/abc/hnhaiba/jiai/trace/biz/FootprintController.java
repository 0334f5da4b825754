/*
 * Formats profile, message and wealth values for display and checks nicknames, verification codes,
 * post content and paging state. The class keeps no fields, so each method depends only on its
 * arguments, and only canRecallMessage reads the clock. The two integer parsers fall back to
 * different defaults, 1 for user levels and 0 for general values, so callers must pick the one
 * whose fallback fits.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Locale;

public class FootprintController {
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            // Stops after five non-blank trimmed tags; skipped blanks do not use up a slot.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private int parseUserLevel(String levelText) {
        // Missing or malformed level text falls back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean canRecallMessage(long createTime) {
        if (createTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // Recall is allowed up to and including two minutes (120000 ms) after creation; a
        // non-positive creation time never qualifies.
        return currentTime - createTime <= 120000;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty text passes only with images; with text, images are ignored and the trimmed
            // text may hold at most 140 characters.
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static boolean isValidVerifyCode(String verifyCode) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height came first, so (0, 60) gives "60kg" and
            // (170, 60) gives "170cm, 60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public int parseSafeInt(String value) {
        // Unlike parseUserLevel, failures here return 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isSystemConversation(String peerUserId) {
        if (peerUserId == null || peerUserId.isEmpty()) return false;
        // Ids starting with "sys_" or equal to "10000" count as system conversations; null or
        // empty ids do not.
        return peerUserId.startsWith("sys_") || "10000".equals(peerUserId);
    }

    private static String getMessageTypeLabel(int messageType) {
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

    public static long getMinuteCharge(int second, int coinPerMinute) {
        if (second <= 0 || coinPerMinute <= 0) return 0;
        int minute = (second + 59) / 60;
        // Rounds partial minutes up, so 59 seconds bills one full minute; the long cast keeps the
        // product from overflowing.
        return (long) minute * coinPerMinute;
    }

    private static int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Progress within the current level as a whole percentage, clamped to 0..100; a
        // non-positive span returns 100 before the division.
        long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 29) {
            // Newlines are replaced before trimming and the 29-character cut, so a multi-line
            // message previews as one line.
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 show "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Keeps the first three and last four characters: "13812345678" becomes "138****5678";
            // null or inputs under seven characters come back unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces neither count toward the limit
        // nor fail the character rule below.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        // Only ASCII letters, digits and underscore are allowed, so any other character fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据消息类型对应的摘要标签
     */
    public static String resolveMessageDigest(int messageType) {
        // 根据消息类型返回对应标签
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int albumCount) {
        int total = 0;
        // Avatar and bio need non-blank text but nickname is only checked for emptiness; up to six
        // album items add 5 each, so the sum reaches 100 at most.
        if (nickname != null && !nickname.isEmpty()) total += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) total += 20;
        if (bio != null && !bio.trim().isEmpty()) total += 20;
        total += Math.min(albumCount, 6) * 5;
        return Math.min(total, 100);
    }

    protected String formatWealthValue(long value) {
        // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static int getImageGridSpan(int imageCount) {
        // One image or none gets a single column; two or four form a 2-column grid, anything else
        // uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canLoadMore(int currentTotal, int sessionTotal) {
        // A non-positive session total means nothing more to load; otherwise loading continues
        // until the current count reaches it.
        if (sessionTotal <= 0) return false;
        return currentTotal < sessionTotal;
    }

}
