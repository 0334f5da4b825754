/*
 * Builds display strings and input checks for user-facing text: trimmed previews, masked or
 * shortened text, prices, distances, time labels and completion scores. Nothing is stored between
 * calls, and each method reads only its arguments. getPostTimeText and needShowVipDialog also read
 * the current clock, and getPostTimeText compares Calendar fields in the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {

    /**
     * 用户昵称截断时的省略号处理
     * 长度超过阈值时截断并加省略号
     */
    protected String limitNicknameLength(String nickname, int maxLen) {
        // Null gives "", and a maxLen of 0 or less turns truncation off. The "..." comes on top of
        // maxLen, so "abcdef" with 4 gives "abcd...".
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 图片地址追加OSS缩放参数
     */
    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        // Null, empty or a width of 0 or less returns the input as is. Otherwise the resize
        // parameter follows '?', or '&' if a '?' is already present, so "a.jpg" with 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Uses the same tag rule as PromiseReporter.parseHashTags: ASCII letters, digits and
     * underscore after '#', with duplicates kept.
     */
    private String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(postContent);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Unknown codes give an empty string.
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 截断消息预览文本
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Past 15 chars, the first 15 are kept and "..." is added.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 15) {
            return preview.substring(0, 15) + "...";
        }
        return preview;
    }

    /**
     * 手机号脱敏：中间4位替换为****
     */
    private static String maskPhoneNumber(String phone) {
        // Null and strings under 7 chars are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 动态发布内容校验
     * 内容非空或有图片，且不超过500字
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        // Text that is empty after trimming needs at least one image. Any other text passes up to
        // 500 chars, whatever the image count.
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 500;
    }

    /**
     * VIP等级文本
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // From level 3 the number is appended, as in "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 昵称省略号截断
     * 超过最大长度时截断并加"..."
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // Follows the same rule as limitNicknameLength.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 价格展示：分→元
     */
    private static String formatPriceText(long cents) {
        String price = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        // A whole amount drops ".00": 1500 gives "15", 1550 gives "15.50" and 5 gives "0.05".
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 判断是否需要弹出VIP续费提醒
     * VIP到期前7天弹出
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Returns true only while expiry is ahead and at most 604800000 ms away. The L suffix
        // keeps the product in long.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 动态点赞状态切换
     * 点赞则+1，取消则-1（不低于0）
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking stops at zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 个人资料完整度计算（0-100%）
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // The weights are 30, 20, 20, and 5 per photo up to 6, so a nickname plus 3 photos scores
        // 45. Only avatar and bio are trimmed before the empty test.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 距离显示格式化
     * <1000m用m，>=1000m用km
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates 999.9 to "999m", and 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 动态发布时间显示
     * 今天显示HH:mm，昨天显示yesterday，今年显示MM-dd，非今年显示yyyy-MM-dd
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // Different calendar years give the full date, even for the last evening of the previous
        // year.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        // The day-of-year difference picks the label: 0 gives the clock time and 1 gives
        // "yesterday". Anything else, including a later day this year, gives "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * 月均金额（保留1位小数）
     */
    public static String getAveragePerMonth(int totalIncome, int monthCount) {
        // A month count of 0 or less returns "0" before the division. Otherwise 1000 over 3 gives
        // "333.3".
        if (monthCount <= 0) return "0";
        float avg = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 计算下一页偏移量
     */
    private static int getNextPageOffset(int currentCount, int pageSize) {
        // Negative inputs count as zero.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * 身高体重显示格式化
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both parts are present: (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 礼物购买确认：校验余额足够
     */
    private boolean canAffordGift(long currentBalance, int giftPrice, int giftCount) {
        // The long cast keeps price times count from overflowing int.
        return currentBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 语音消息是否允许发送
     * 录制时长需 >= 2秒 且 <= 30秒
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so 2000 through 30000 ms pass.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
}
