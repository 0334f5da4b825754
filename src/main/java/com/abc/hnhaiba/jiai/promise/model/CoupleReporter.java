/*
 * Builds chat-list and profile display strings: unread badges, counts with k and w suffixes, share
 * and thumbnail links, message previews and digests, and level progress. The class has no fields,
 * so its methods hold no shared state and may be called in any order. Only the last-active text
 * reads the clock. Several methods mirror ones in the other model classes but with their own
 * cut-offs, such as a 3-minute online window and a 3-minute time divider here.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

public class CoupleReporter {

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String buildBadgeLabel(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Any count above 99 collapses to "99+", so 100 and 5000 look the same.
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    private static boolean shouldShowTimeDivider(long prevMs, long currentMs) {
        if (prevMs <= 0) {
            return true;
        }
        // A missing previous time always shows a divider. Otherwise, messages more than 3 minutes
        // apart in either order get one, while exactly 3 minutes apart do not.
        return Math.abs(currentMs - prevMs) > 3 * 60 * 1000;
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division with one decimal turns 1500 into "1.5k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 up the unit is ten thousand with a "w" suffix, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        // These are the same bands as getPraiseText.
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is added as a query parameter after "&" or "?", depending on whether a query
        // already exists: "base?x=1" with "AB" gives "base?x=1&code=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("official_")) {
            return true;
        }
        // A conversation counts as a system one when its id has the "official_" prefix or equals
        // one fixed id. That id differs from the one in CoupleManager.isOfficialAccount.
        return "10000".equals(conversationId);
    }

    public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to "Unknown", and
        // lower-case "m" and "f" also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String buildThumbnailUrl(String rawUrl, int maxEdge) {
        if (rawUrl == null || rawUrl.isEmpty() || maxEdge <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "imageView2/2/w/" + maxEdge;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private static boolean needShowMessageTime(long prevMs, long currentMs) {
        // This has the same shape as shouldShowTimeDivider, but the gap must exceed 10 minutes.
        if (prevMs <= 0) {
            return true;
        }
        return Math.abs(currentMs - prevMs) > 10 * 60 * 1000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Only under 3 minutes counts as online here, against 10 minutes in
        // CouplePresenter.formatLastActiveTime.
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels, and any other type gives the empty string.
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

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line text becomes one line. Text over
        // 29 characters keeps 29 plus "...".
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 29) {
            return preview.substring(0, 29) + "...";
        }
        return preview;
    }

    protected String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        // This matches trimMessagePreview but cuts at 20 characters.
        String simplified = raw.replace("\n", " ").trim();
        if (simplified.length() > 20) {
            return simplified.substring(0, 20) + "...";
        }
        return simplified;
    }

    private static int getLevelProgress(long current, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            // A zero or negative span reports full progress, which also keeps the division below
            // from dividing by zero.
            return 100;
        }
        // The value is the integer percent of the span covered: 150 between 100 and 300 gives 50 *
        // 100 / 200 = 25. Values outside the span clamp to 0 or 100.
        long progress = (current - currentLevelMin) * 100L / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

}
