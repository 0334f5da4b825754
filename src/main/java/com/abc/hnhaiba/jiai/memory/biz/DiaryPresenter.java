/*
 * Presentation helpers that turn counts, timestamps, prices and URLs into display strings and
 * yes/no checks for feed and chat screens. The class has no fields, so each call reads only its
 * arguments and the clock. Three URL builders share one rule: use "&" if the URL already has '?',
 * otherwise '?', then append a single query parameter with the value as given. Badge and digest
 * helpers cap counts and lengths at different limits (999+ vs 99+, 31 chars here).
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * This follows the just-now, minutes and hours steps of the other relative formatters, but
     * anything a day or older shows the full yyyy-MM-dd date.
     */
    protected String getChatTimeLabel(long chatTime) {
        long now = System.currentTimeMillis();
        long diff = now - chatTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(chatTime));
    }

    /**
     * Counts above 999 collapse to "999+", and non-positive counts give "" so no badge text shows.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps lower than buildBadgeLabel: 100 or more shows "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the result is that share of the price, truncated.
        // Example: 200 at 80 gives 160, and 99 at 50 gives 49.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. An empty post is valid only with at least one image. Text up to
        // 500 trimmed chars is valid with or without images.
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imageCount > 0;
        }
        return realContent.length() <= 500;
    }

    private boolean needShowVipDialog(long endTime) {
        long leftMillis = endTime - System.currentTimeMillis();
        // True only inside the last 3 days before expiry. Expired memberships give false. The L
        // suffixes keep the product in long.
        return leftMillis > 0 && leftMillis <= 3L * 24L * 60L * 60L * 1000L;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < splitDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // The parameter is appended after '?' for a bare link or after '&' when a query already
        // exists. "a?b=1" gives "a?b=1&inviteCode=X".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "inviteCode=" + inviteCode;
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private boolean checkSmsCode(String code) {
        // The code must be exactly 6 chars, each passing Character.isDigit.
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

    public String appendImageResizeParam(String imageUrl, int imageWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || imageWidth <= 0) {
            return imageUrl;
        }
        // A null, empty or non-positive-width input is returned unchanged. Otherwise
        // "thumb=<width>" is appended with the shared separator rule.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + imageWidth;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. More than 31 chars are cut to 31 and followed by
        // "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 31) {
            return value.substring(0, 31) + "...";
        }
        return value;
    }

    protected String formatWealthValue(long wealth) {
        // Negative values show as "0". From 1000 up to 999,999 the value gets one decimal and "k".
        // From a million it gets "m", so 2,500,000 gives "2.5m".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / (1000 * 1000d));
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public static String buildThumbnailUrl(String imageUrl, int widthDp) {
        // Null, empty or non-positive-width input is returned unchanged. Otherwise a resize
        // parameter carrying the width is appended.
        if (imageUrl == null || imageUrl.isEmpty() || widthDp <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + widthDp;
    }

    public static String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Only the older-than-a-day format differs from the other message-time helpers: here it is
        // MM/dd HH:mm.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }
}
