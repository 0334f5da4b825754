/*
 * Helpers for chat lists and profiles: relative conversation times, single-line message previews,
 * unread badges, masked and checked phone numbers, completion and level percentages, and URLs with
 * query parameters appended. The class has no fields and no method calls another, so every method
 * can be used alone in any order. Relative times read System.currentTimeMillis(), and the absolute
 * fallback date uses the default locale and time zone. Numeric formats pin Locale.US.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    public static String ellipsizeNickname(String nickname, int maxCount) {
        if (nickname == null) return "";
        // A maxCount of zero or less turns truncation off; otherwise "Alexander" with 4 gives
        // "Alex...".
        if (maxCount <= 0 || nickname.length() <= maxCount) {
            return nickname;
        }
        return nickname.substring(0, maxCount) + "...";
    }

    private static String appendInviteCode(String profileUrl, String referrerId) {
        if (profileUrl == null || profileUrl.isEmpty()) return "";
        if (referrerId == null || referrerId.isEmpty()) return profileUrl;
        String appendChar = profileUrl.contains("?") ? "&" : "?";
        // The referrer goes in an "inviteCode" parameter, while the other appendInviteCode methods
        // in this package use "from".
        return profileUrl + appendChar + "inviteCode=" + referrerId;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String trimMessagePreview(String messageText) {
        if (messageText == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; more than 12
        // characters keeps the first 12 plus "...".
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    protected boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        // System means the "official_" prefix or exactly the ID "10001".
        return targetUserId.startsWith("official_") || "10001".equals(targetUserId);
    }

    protected int getLevelProgress(long currentExp, long startExp, long nextThreshold) {
        if (nextThreshold <= startExp) return 100;
        // Same arithmetic as AnniversaryValidator.calculateExpPercent: 150 between 100 and 300
        // gives 25, clamped to 0..100, and equal or inverted bounds give 100.
        long progress = (currentExp - startExp) * 100 / (nextThreshold - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static boolean isValidPhone(String phone) {
        // String.matches must match the whole string: 11 digits, a leading 1 and a second digit
        // from 3 to 9, so extra spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String maskPhoneNumber(String fullPhone) {
        if (fullPhone == null || fullPhone.length() < 7) return fullPhone;
        String areaCode = fullPhone.substring(0, 3);
        String tail = fullPhone.substring(fullPhone.length() - 4);
        return areaCode + "****" + tail;
    }

    public boolean checkSmsCode(String code) {
        // Exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under a minute is "just now". Under an hour, whole minutes are shown, so 150,000 ms
        // gives "2 min ago"; under a day gives whole hours, and older times give an absolute
        // month/day and time.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getLastMessageDigest(String fullMsg) {
        if (fullMsg == null) return "";
        String clean = fullMsg.replace("\n", " ").trim();
        // Same flattening as trimMessagePreview, but the cap here is 21 characters.
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int parseGiftCount(String numberText) {
        // Blank or unparseable text counts as one gift, and surrounding whitespace is trimmed
        // before parsing.
        if (numberText == null || numberText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns the page number times the size, with negatives as zero.
     */
    protected int getNextPageOffset(int currentPage, int pageSize) {
        // Page 2 with size 20 gives 40; AnniversaryPresenter.getNextPageOffset adds its arguments
        // instead of multiplying them.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    public String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Null, empty or a non-positive width returns the URL unchanged; otherwise "&" or "?"
        // joins the resize parameter.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "x-oss-process=image/resize,w_" + width;
    }

    private boolean checkPostContent(String textContent, int imageCount) {
        String safeText = textContent == null ? "" : textContent.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs at least one image; non-blank text may run to 300 trimmed characters,
        // with images ignored.
        return safeText.length() <= 300;
    }

    protected String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or less shows nothing.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public int calculateProfileCompletion(String nick, String introText, String headUrl, int albumCount) {
        int percent = 0;
        if (nick != null && !nick.isEmpty()) percent += 30;
        if (introText != null && !introText.trim().isEmpty()) percent += 20;
        if (headUrl != null && !headUrl.trim().isEmpty()) percent += 20;
        // Same scoring as AnniversaryValidator.getInfoCompleteness: 30 + 20 + 20 plus 5 per album
        // photo up to six, capped at 100.
        percent += Math.min(albumCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        // Unliking never goes below zero.
        return Math.max(0, currentCount - 1);
    }
}
