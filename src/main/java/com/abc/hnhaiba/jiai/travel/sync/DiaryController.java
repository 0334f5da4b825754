package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Locale;

public class DiaryController {
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        // Multiplying before dividing keeps precision: 199 × 85 / 100 = 169, whereas 85 / 100
        // alone would be 0.
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    public static int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatCommentCount(int commentCount) {
        // Zero and negative counts show nothing. 1,500 gives "1.5k" and 12,000 gives "1.2w".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                // " | " is added only if height was written, so weight alone has no leading
                // separator.
                stringBuilder.append(" | ");
            }
            stringBuilder.append(weight).append("kg");
        }
        return stringBuilder.toString();
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                // This uses ", " where formatHeightWeight uses " | ".
                bodyInfo.append(", ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    // Progress within the current level, clamped to 0..100
    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range reports full progress.
        if (levelEndExp <= levelStartExp) return 100;
        // Example: start 100, end 200 and current 150 give 50. Values below the start clamp to 0
        // and values past the end clamp to 100.
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp)));
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to now is not yet expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type other than 1 to 5 gives an empty label.
            default: return "";
        }
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long timeDiff = System.currentTimeMillis() - lastActiveTime;
        long minutes = timeDiff / 60000;
        // Under 5 minutes counts as online here. Future times give negative minutes and also show
        // "Online".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1,000 gives "1.0km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public String formatCallDuration(int durationSeconds) {
        // Negative durations show "00:00". 3,725 s gives "1:02:05" and 125 s gives "02:05".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private boolean shouldShowTimeDivider(long previousMsgTime, long currentMsgTime) {
        // A previous time of 0 or less always shows a divider.
        if (previousMsgTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap of exactly 3 minutes shows no
        // divider.
        return Math.abs(currentMsgTime - previousMsgTime) > 3 * 60 * 1000;
    }

    protected boolean hasMoreData(int listSize, int totalCount) {
        if (totalCount <= 0) return false;
        return listSize < totalCount;
    }

    public boolean checkSmsCode(String smsCode) {
        // Four digits here, unlike the six-digit checks elsewhere.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        // Returns the input unchanged, null included, when there is nothing to append.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "imageView2/2/w/" + width;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String trimMessagePreview(String rawContent) {
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 25) return cleaned.substring(0, 25) + "...";
        return cleaned;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 1,000 and above show "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }
}
