/*
 * Formatting helpers for profile and chat display: body data, sorted private chat ids, relative
 * message and activity times, tag lists, counts, call durations and progress percentages. They
 * also check ids and compute prices and coin totals. Nothing is stored between calls. The
 * relative-time methods measure against the system clock, and the date fallback uses the default
 * time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();

        // Non-positive values are omitted. (170, 0) gives "170cm", and with both present the
        // result is "170cm / 60kg".
        if (height > 0) {
            result.append(height).append("cm");
        }

        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }

        return result.toString();
    }

    public String getPrivateChatId(String memberId, String partnerId) {
        if (memberId == null || partnerId == null) {
            return "";
        }

        // compareTo compares UTF-16 code units, not numeric values, so ids "10" and "9" join as
        // "10_9". Either argument order yields the same id.
        if (memberId.compareTo(partnerId) < 0) {
            return memberId + "_" + partnerId;
        } else {
            return partnerId + "_" + memberId;
        }
    }

    protected String formatMessageTime(long time) {
        long offset = System.currentTimeMillis() - time;
        // A future time gives a negative offset and so shows "just now".
        if (offset < 60L * 1000) {
            return "just now";
        }
        if (offset < 60L * 60 * 1000) {
            // Minutes truncate: an age of 59 min 59 s shows "59 min ago".
            return offset / (60L * 1000) + " min ago";
        }
        if (offset < 24L * 60 * 60 * 1000) {
            // Hours truncate: 125 minutes shows "2 h ago".
            return offset / (60L * 60 * 1000) + " h ago";
        }
        // From 24 hours on, the absolute month, day and time are shown, without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int add = 0;
        for (String t : tags) {
            // Null and blank entries are skipped and do not count toward the limit of four shown
            // tags. Each kept tag is trimmed.
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            if (add > 0) {
                sb.append(" / ");
            }
            sb.append(t.trim());
            add++;
            if (add >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the prefix "official_" or exactly "10000".
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected long getGiftCoinCost(int giftCount, int singleCoin) {
        // The count is floored at 0 and the per-gift price raised to at least 1, then multiplied
        // as long. (3, 0) gives 3 and (-2, 50) gives 0.
        return (long) Math.max(giftCount, 0) * Math.max(singleCoin, 1);
    }

    private String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters around a fixed "****". Null and inputs under 7
        // characters come back as is.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    private static String formatLastActiveTime(long lastActiveTime) {
        // A future lastActiveTime gives a negative minute count and shows "Online". 90 minutes
        // shows "Active 1 h ago", and a day or more shows "Offline".
        long m = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (m < 5) {
            return "Online";
        }
        if (m < 60) {
            return "Active " + m + " min ago";
        }
        if (m < 24 * 60) {
            return "Active " + m / 60 + " h ago";
        }
        return "Offline";
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. A truncated result is maxLength plus
        // three characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    private int getImageGridSpan(int imageCount) {
        // Zero and one image use a span of 1, two and four use 2, and three or five and more use
        // 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public int getLevelProgress(long level, long nextLevelNeed, long currentLevelNeed) {
        // A zero or inverted span returns 100 before any division happens.
        if (nextLevelNeed <= currentLevelNeed) {
            return 100;
        }

        // Level 150 between 100 and 200 gives 50. Results outside the span clamp to 0 or 100.
        long progress = (level - currentLevelNeed) * 100 / (nextLevelNeed - currentLevelNeed);

        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * The nickname adds 30, avatar and bio 20 each; only the nickname is not trimmed first. Tags
     * add 5 each for up to 6, so the most reachable is 100. A negative tag count lowers the score.
     */
    private int getInfoCompleteness(String nickname, String avatar, String bio, int neededTag) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(neededTag, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the prefix "sys_" or exactly "8888".
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    protected int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to a 0..100 percentage, and integer division truncates, so 99 at 50
        // gives 49.
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 100) discountRate = 100;
        return originPrice * discountRate / 100;
    }

    public boolean isMemberExpired(long vipExpireTime) {
        // Non-positive times count as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, then text over 19 characters keeps 19 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 19) {
            return text.substring(0, 19) + "...";
        }
        return text;
    }

    /**
     * True only when a positive total has not yet been reached.
     */
    public static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or negative gives an empty string rather than "0". 2500 gives "2.5k" and 25000
            // gives "2.5w".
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

    public static String formatCallDuration(int seconds) {
        // Negatives are treated as 0, and hours appear only when nonzero. 3725 gives "1:02:05" and
        // 125 gives "02:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 5 minutes shows online, under an hour shows minutes, under 1440 minutes (one day)
        // shows whole hours, and anything longer shows offline.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
}
