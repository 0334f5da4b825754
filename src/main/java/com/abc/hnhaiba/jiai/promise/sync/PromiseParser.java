package com.abc.hnhaiba.jiai.promise.sync;

/**
 * Holds no state. The only fields are the message-type constants below.
 */
public class PromiseParser {

    /**
     * These values must match the type codes passed to resolveMessageDigest. Any other code gives
     * an empty digest.
     */
    private static final int MESSAGE_TYPE_IMAGE = 1;
    private static final int MESSAGE_TYPE_VOICE = 2;
    private static final int MESSAGE_TYPE_VIDEO = 3;
    private static final int MESSAGE_TYPE_GIFT = 4;
    private static final int MESSAGE_TYPE_CALL = 5;

    /**
     * 格式化未读数
     * 作用：未读数超过99时显示 99+
     * 输入：int count 未读数
     * 返回：处理结果 返回字符串
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 100 and above show "99+", and zero or negative give "".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 判断会员是否已过期
     */
    private static boolean isMemberExpired(long expiredAt) {
        // Zero or negative means no expiry is set and counts as expired.
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    /**
     * 手机号脱敏
     * 作用：保留前3位与后4位，中间以 **** 替换。
     */
    protected String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // "13812345678" becomes "138****5678". Null, and strings shorter than 7 characters,
            // come back as given.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 获取会员经验值对应比例
     * 作用：根据当前值与最小最大值计算会员经验值对应百分比。
     * 输入：score 当前经验值。
     *      levelMin 会员等级的最低经验值。
     *      levelMax 会员等级的最高经验值。
     * 返回：返回int，计算结果范围在 0 到 100 之间。
     */
    private static int calculateExpPercent(long score, long levelMin, long levelMax) {
        // An empty or inverted range returns 100, which avoids division by zero.
        if (levelMax <= levelMin) return 100;
        long progress = score - levelMin;
        long levelRange = levelMax - levelMin;
        // The division truncates: with a range of 1000 to 2000, a score of 1999 gives 99.
        return (int) Math.max(0, Math.min(100, progress * 100 / levelRange));
    }

    /**
     * 构建消息摘要文本
     * 作用：根据消息类型返回摘要文本
     * 输入：int messageType 消息类型
     * 返回：处理结果 返回字符串
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case MESSAGE_TYPE_IMAGE:
                return "[Image]";
            case MESSAGE_TYPE_VOICE:
                return "[Voice]";
            case MESSAGE_TYPE_VIDEO:
                return "[Video]";
            case MESSAGE_TYPE_GIFT:
                return "[Gift]";
            case MESSAGE_TYPE_CALL:
                return "[Call]";
            default:
                // Unknown types get no bracket label.
                return "";
        }
    }

    /**
     * Divides the total by the number of months, keeping one decimal place.
     */
    protected String getAveragePerMonth(int giftCount, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division, so 10 over 4 gives "2.5".
        float avg = (float) giftCount / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 构建用户标签文本
     * 作用：根据用户标签信息，用于用户详情页。
     * 输入：tags 字符串数组，代表来自服务端的用户标签集合。
     * 返回：处理结果 返回拼接并截断后的字符串。
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int limit = 4; // Limit to 4 tags for display
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. At most four trimmed tags are
            // joined by " / ".
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                validCount++;
                if (validCount >= limit) break;
            }
        }
        return builder.toString();
    }

    /**
     * Truncates a nickname to the given length, appending "..." when cut.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less disables cutting. ("abcdef", 4) gives "abcd...", so the output
        // can be three characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Formats an unread count for a badge, capping it at 999+.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at 999, not 99 as formatUnreadCount does, so 1000 gives "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Builds a single-line notification text, truncated to 28 characters.
     */
    private static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        // Newlines become spaces, then at most 28 characters are kept plus "...".
        String cleanStr = raw.replace("\n", " ").trim();
        if (cleanStr.length() > 28) {
            return cleanStr.substring(0, 28) + "...";
        }
        return cleanStr;
    }

    /**
     * Checks whether an SMS code consists of exactly 4 digits.
     */
    private static boolean checkSmsCode(String code) {
        // Requires four digits here, against six in PromiseController.checkSmsCode.
        // Character.isDigit also accepts non-ASCII digits.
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
     * Determines if a user can resend a "nudge" to someone.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The limit is checked first, then a 10-second gap, which is shorter than the 30 seconds
        // in PromiseController.
        if (greetCount >= 10) {
            return false; // Greeting limit reached
        }
        long tenSeconds = 10 * 1000L;
        // Allow re-send after 10 seconds
        return System.currentTimeMillis() - lastGreetTime >= tenSeconds;
    }

    /**
     * Formats a distance in meters into a human-readable string.
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates below 1000, so 999.9 gives "999m".
            return (int) meters + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm", km);
        }
    }

    /**
     * Formats a count for a message button, capping it at 999+.
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) {
            return "999+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Formats a distance in meters into a human-readable string.
     */
    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Calculates the progress percentage within a specific intimacy/level tier.
     * For example, ranging from 1000 min to 2000 with current score 1500 returns 50.
     */
    public static int getLevelProgress(long score, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long progress = score - levelMin;
        long levelRange = levelMax - levelMin;
        // A score below levelMin gives 0, and a score above levelMax gives 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / levelRange));
    }

    /**
     * 拼接图片缩放后缀
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String suffix = "imageView2/2/w/" + width;
        // Null, empty or non-positive width returns the URL unchanged. "a.jpg" with 300 gives
        // "a.jpg?imageView2/2/w/300".
        return url + (url.contains("?") ? "&" : "?") + suffix;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimNick = nickname.trim();
        int minLen = 2;
        int maxLen = 12;
        // Length is checked after trimming, so " ab " passes with length 2. Only ASCII letters,
        // digits and underscore are allowed, 2 to 12 of them.
        return trimNick.length() >= minLen && trimNick.length() <= maxLen && trimNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCount(int likeCount) {
        // Zero or negative likes show "", unlike the formatFansCount variants that show "0".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            // "w" counts ten-thousands: 12345 gives "1.2w".
            return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * Checks if a voice message duration is valid.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Duration must be between 1 second and 60 seconds
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
