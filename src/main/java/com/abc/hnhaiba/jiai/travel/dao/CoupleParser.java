/*
 * Stateless helpers for profile and chat screens: parsing numbers with a default, building links,
 * formatting counts and sizes, extracting hashtags, scoring profile completeness and paging
 * checks. Nothing is stored between calls, so results depend only on the arguments, and on the
 * clock nowhere in this class. The parsing helpers here fall back to 1 instead of 0 when text is
 * missing or not a number.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    public static int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-range text gives 1. Surrounding whitespace is trimmed
        // before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // Without an invite code, baseUrl returns unchanged. Otherwise "&" or "?" is used,
        // depending on whether it already has a query.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String delimiter = baseUrl.contains("?") ? "&" : "?";
        // Example: ("/s?a=1", "AB") gives "/s?a=1&inviteCode=AB", and ("/s", "AB") gives
        // "/s?inviteCode=AB". The code is appended as given.
        return baseUrl + delimiter + "inviteCode=" + inviteCode;
    }

    private String formatCharmValue(long charm) {
        // Same tiers as wealth formatting: below 1000 as-is with negatives clamped to "0", then
        // "k" with one decimal, then "m" from one million.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private static String buildBadgeLabel(int unreadCount) {
        // Zero or negative gives "", and counts over 99 give "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private int parseGiftCount(String count) {
        // Returns 1 when the text is missing or unparsable.
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getGenderText(String gender) {
        // The comparison is case-insensitive, and calling it on the literal handles a null gender,
        // which falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatVisitorCount(int visitorCount) {
        // Zero or negative gives "0". Example: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A divider is shown when there is no previous message time, or when the gap exceeds
        // 300,000 ms in either direction because of Math.abs. A gap of exactly five minutes gives
        // no divider.
        if (lastMsgTime <= 0) {
            return true;
        }
        long fiveMinutes = 5 * 60 * 1000L;
        return Math.abs(currentMsgTime - lastMsgTime) > fiveMinutes;
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each "#", without the
        // "#". Example: "go #trip_1 and #Beach!" gives {"trip_1", "Beach"}. Repeated tags are
        // kept, in order of appearance.
        Pattern pattern = Pattern
                .compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0 to 100, and integer division truncates.
        // Example: 999 at 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "official_" prefix or the exact ID "10001".
        return conversationId.startsWith("official_")
                || "10001".equals(conversationId);
    }

    public static String formatHeightWeight(int height, int weight) {
        // Adds each part only when positive, joined by ", ". Example: (170, 60) gives "170cm,
        // 60kg".
        StringBuilder sb = new StringBuilder();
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

    public int calculateProfileCompletion(String avatar, String nickname,
            String signature, int albumCount) {
        // Avatar 30, nickname 20, signature 20, plus 5 per album image counting at most 6. A blank
        // nickname or signature scores nothing, but any non-empty avatar counts. Example: avatar,
        // nickname and 3 images give 30 + 20 + 15 = 65.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        // Returns the url unchanged, including null, when the url is missing or the width is
        // non-positive. Otherwise it appends "thumb" after "?" or "&".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces. Text over 16 characters keeps its first 16 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...";
        }
        return cleaned;
    }

    public boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // The long cast makes price times quantity multiply in long, not int.
        return balance >= (long) giftPrice * quantity;
    }

    // ==================== 分页 ====================

    public boolean canLoadMore(int loadedCount, int pageSize) {
        // True when the last load filled a whole page. A short page or a non-positive page size
        // gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean hasMoreData(int totalLoaded, int totalCount) {
        // True while totalLoaded is below totalCount. A zero or negative total gives false.
        return totalCount > 0 && totalLoaded < totalCount;
    }
}
