/*
 * Formats and checks values for display: hashtag lists, level progress, nickname rules, VIP and
 * membership expiry, per-minute call cost, profile completion scores, message type labels, private
 * chat ids and online status. No method reads a field or calls another. The time-based methods
 * read System.currentTimeMillis themselves, so their results move with the clock.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscores after '#'. They come back without
        // the '#', kept in order with duplicates, and extractTopicTags below returns the same.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public int getLevelProgress(long currentExp, long currentLevelMin, long nextLevelMin) {
        // Equal or reversed level bounds return 100, so the division never sees zero. Exp 250
        // between 200 and 400 gives 50 × 100 / 200 = 25.
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        long progress = (currentExp - currentLevelMin) * 100L
                / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength means no limit. A cut name is maxLength chars plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 24 hours away. An expired time
        // gives a negative remainder and so returns false.
        return remainTime > 0L && remainTime <= 24L * 60L * 60L * 1000L;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or size counts as zero, so offset 20 with size -5 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        StringBuilder url = new StringBuilder(imageUrl);
        url.append(imageUrl.contains("?") ? "&" : "?");
        url.append("thumb=").append(width);
        return url.toString();
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds partial minutes up: 60 s bills 1 minute and 61
        // s bills 2.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * (long) pricePerMin;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private static int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        int score = 0;
        // The nickname only has to be non-empty, while intro and avatar need non-whitespace text.
        // Each photo adds 5, up to six photos, and a negative count lowers the score. For example,
        // a nickname, an avatar and 3 photos give 30 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getMessageTypeLabel(int type) {
        // Codes other than 1 to 5 get an empty label.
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

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100L
                / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first lets outer spaces through. The trimmed name must be 2 to 16 chars, each
        // an ASCII letter, digit or underscore, so inner spaces fail.
        String normalized = nickname.trim();
        if (normalized.length() < 2 || normalized.length() > 16) {
            return false;
        }
        for (int i = 0; i < normalized.length(); i++) {
            char ch = normalized.charAt(i);
            boolean validChar = (ch >= 'A' && ch <= 'Z')
                    || (ch >= 'a' && ch <= 'z')
                    || (ch >= '0' && ch <= '9')
                    || ch == '_';
            if (!validChar) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 3 minutes after sending. A send time in the future
        // also passes, since the difference is negative.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0–100 first, then int math truncates: 999 at 15% gives 149.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * The nickname weighs 30 and the other fields 20 here, so the score tops out at 70 + 6 × 5 =
     * 100.
     */
    public static int calculateProfileCompletion(String nickname, String intro, String avatarUrl, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            completion += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private static String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering the two ids makes the result independent of argument order, so ("b", "a") and
        // ("a", "b") both give "a-b".
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "-" + userIdB
                : userIdB + "-" + userIdA;
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Minutes are truncated, so 90 minutes ago shows "Active 1 h ago". A future time gives
        // negative minutes and "Online", and a day or more gives "Offline".
        long minutes = (now - lastActiveTime) / (1000 * 60);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text passes only with images. Other text is limited here to 300 trimmed chars, not
        // 500 as in AnniversaryParser.
        return normalized.length() <= 300;
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // Non-positive times count as expired, but a time equal to now does not.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static boolean canAffordGift(long coinBalance, int unitCost, int quantity) {
        // Both factors widen to long, so the product cannot overflow.
        return coinBalance >= (long) unitCost * (long) quantity;
    }
}
