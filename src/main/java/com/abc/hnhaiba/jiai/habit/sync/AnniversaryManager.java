/*
 * Stateless helpers for profile text (tag lists, a completion score, nicknames), membership expiry
 * and remaining days, chat time labels, conversation ids, closeness levels, greeting cooldowns and
 * paging. The class has no fields and its methods are independent. Time-based results read the
 * current clock. Date strings use the default locale and time zone. buildConversationKey and
 * getPrivateChatId build the same sorted key joined with ':'.
 */
package com.abc.hnhaiba.jiai.habit.sync;

public class AnniversaryManager {

    /**
     * Skips null and blank tags, trims the rest and joins them with ", ". It stops once 4 tags are
     * kept, so {" a ", null, "b"} gives "a, b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Works like buildUserTagText but uses " | " as the separator and keeps up to 5 tags.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                joined.append(" | ");
            }
            joined.append(tag.trim());
            used++;
            if (used >= 5) {
                break;
            }
        }
        return joined.toString();
    }

    private static int calculateProfileCompletion(String avatar, String bio, String region, int photoCount) {
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only value still earns its 30 points, unlike
        // bio and region.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (region != null && !region.trim().isEmpty()) {
            score += 20;
        }
        // Photos give 5 each, up to 6 photos, so the full maximum is 70 + 30 = 100. A negative
        // photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Accepts 1 to 20 ASCII letters, digits or underscores after trimming.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    private static String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expires on " + format.format(new java.util.Date(memberExpireTime));
    }

    /**
     * A diff under 60 s gives "just now", and a future time gives a negative diff that also lands
     * here. 90 minutes gives "1 h ago". From 24 hours on, the date is shown.
     */
    private String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timeMillis));
    }

    /**
     * Requires exactly four characters that Character.isDigit accepts.
     */
    private boolean isValidVerifyCode(String code) {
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

    /**
     * Blank text needs at least one image. Non-blank text may have up to 500 characters after
     * trimming.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    /**
     * 3725 s gives "1:02:05" and 125 s gives "02:05". Negative input counts as 0. Hours are shown
     * only when nonzero, and they are not zero-padded.
     */
    public static String formatVoiceDuration(int durationSeconds) {
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int minute = total % 3600 / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Level 1 gives "VIP", level 2 gives "SVIP" and higher levels append the number, so 3 gives
     * "SVIP3".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String buildConversationKey(String leftId, String rightId) {
        if (leftId == null || rightId == null) return "";
        // Sorting the ids makes the key the same for either argument order: ("b", "a") gives
        // "a:b".
        if (leftId.compareTo(rightId) < 0) {
            return leftId + ":" + rightId;
        }
        return rightId + ":" + leftId;
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window is two minutes, with the end included.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private static String buildNotificationContent(String text) {
        if (text == null) return "";
        String value = text.replace("\n", " ").trim();
        // Text longer than 15 characters is cut to its first 15 and gains "...".
        return value.length() > 15 ? value.substring(0, 15) + "..." : value;
    }

    /**
     * The level is the number of thresholds reached, checked in ascending order: 100 passes 10 and
     * 96, stops at 223 and gives 2. Below 10 gives 0, and 1314 or more gives 5. The early break
     * depends on the array staying sorted.
     */
    private int resolveClosenessLevel(int closenessValue) {
        int[] levels = new int[]{10, 96, 223, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closenessValue >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String getPrivateChatId(String userId, String peerId) {
        if (userId == null || peerId == null) return "";
        if (userId.compareTo(peerId) < 0) {
            return userId + ":" + peerId;
        }
        return peerId + ":" + userId;
    }

    public static boolean isVipExpired(long expireTime) {
        // A time of 0 or less counts as expired, and a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 20) return false;
        // After 20 greetings today the answer is false. Below that, 60 seconds must have passed
        // since the last greeting.
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public int getNextPageOffset(int offset, int limit) {
        // Negative offset or limit counts as 0.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }
}
