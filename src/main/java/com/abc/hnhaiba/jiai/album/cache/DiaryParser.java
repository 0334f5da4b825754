/*
 * Provides chat ids, SMS code and moment content validation, badge and like-count text, durations,
 * money and discount math, VIP remaining days, image resize URLs and moment timestamps. Each
 * method is an independent function of its arguments, plus the current clock for expiry, recall
 * and time text. No fields are shared, so call order does not matter. Several limits differ from
 * the similar helpers in the other classes, such as a 3-minute recall window and a 14-character
 * preview.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryParser {

    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Lexicographic ordering gives both participants the same id, so ("b", "a") gives "a-b".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    public static boolean checkSmsCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit.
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

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        // 3725 seconds gives "1:02:05". Under an hour the format is "mm:ss", such as "02:05", and
        // negatives show "00:00".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 判断消息是否可撤回。
     * @param sendTimeMillis 消息发送时间戳（毫秒）
     * @return 3分钟内允许撤回返回true；否则返回false
     */
    private static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        // A send time in the future gives a negative elapsed value and passes. The window is
        // inclusive at 180000 ms.
        long elapsed = System.currentTimeMillis() - sendTimeMillis;
        long allowedMillis = 3 * 60 * 1000L;
        return elapsed <= allowedMillis;
    }

    private static boolean isVipExpired(long expireTimeMillis) {
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    private static String formatCentToYuan(long priceCent) {
        // 1234 cents gives "12.34", 500 gives "5" and 7 gives "0.07".
        String result = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 为图片地址追加OSS缩放参数
     * @param imageUrl 图片URL
     * @param targetWidth 目标宽度
     * @return 带缩放参数的图片URL
     */
    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (targetWidth <= 0) {
            return imageUrl;
        }
        // A URL with an existing query is joined with '&', and width 300 adds
        // "x-oss-process=image/resize,w_300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 校验动态内容是否合法
     * @param content 动态文字内容
     * @param imageCount 图片数量
     * @return 合法返回true
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Blank or null text is valid only with at least one image. Non-blank text is valid up to
        // 140 trimmed characters, regardless of images.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 140;
    }

    private long getGiftCoinCost(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private boolean isMemberExpired(long expireTimeMillis) {
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * build a single-line message preview
     * @param message raw message text
     * @return preview text, at most 14 characters plus "..."
     */

    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String normalized = message.replace("\n", " ").trim();
        // Newlines are turned into spaces and the text is trimmed, then cut at 14 characters.
        int max = 14;
        if (normalized.length() > max) {
            return normalized.substring(0, max) + "...";
        }
        return normalized;
    }

    /**
     * 格式化朋友圈发布时间。
     * @param timestampMillis 动态发布时间的时间戳（毫秒）
     * @return 当天返回时分，前一天返回 "yesterday"，其余返回日期
     */

    public static String formatMomentPublishTime(long timestampMillis) {
        Calendar postTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postTime.setTimeInMillis(timestampMillis);

        // Same rules as the other publish-time formatters: another year gives the full date, the
        // same day gives "HH:mm", the previous day gives "yesterday", and anything else gives
        // "MM-dd".
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percentage is clamped to 0..100 and the result is floored, so 999 at 80 gives 79920
        // / 100 = 799.
        int target = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * target / 100;
    }

    private static int getVipRemainDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1 day, exactly 24 h gives 1, and 24 h + 1
        // ms gives 2.
        return (int)((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * 格式化点赞数量显示。
     * @param count 点赞数量
     * @return 点赞数量文本
     */

    public static String formatLikeCount(int count) {
        // Zero hides the count with "", unlike getPraiseText, which shows "0". 1234 gives "1.2k"
        // and 12345 gives "1.2w".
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
     * 格式化点赞数量显示
     * @param count 点赞数量
     * @return 用于UI显示的点赞文本
     */
    private static String getPraiseText(int count) {
        // Uses the same thresholds as formatLikeCount, but zero and negatives show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            appended++;
            // Stops after three tags, so ["a", " ", "b", "c", "d"] gives "a / b / c".
            if (appended >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 校验录音时长是否合法。
     * @param recordDurationMillis 录音的真实时长（毫秒）
     * @return 时长在限制范围内时返回 true，否则返回 false
     */
    private static boolean checkRecordDuration(long recordDurationMillis) {
        long MIN_RECORD_TIME = 1000;
        long MAX_RECORD_TIME = 60 * 1000;
        // Accepts 1 to 60 seconds, inclusive at both ends.
        return recordDurationMillis >= MIN_RECORD_TIME && recordDurationMillis <= MAX_RECORD_TIME;
    }

    private boolean isVoiceDurationValid(long voiceDurationMillis) {
        long MIN_VALID_VOICE = 1000;
        long MAX_VALID_VOICE = 30 * 1000;
        // Voice messages use a tighter upper bound of 30 seconds, still inclusive at both ends.
        return voiceDurationMillis >= MIN_VALID_VOICE && voiceDurationMillis <= MAX_VALID_VOICE;
    }
}
