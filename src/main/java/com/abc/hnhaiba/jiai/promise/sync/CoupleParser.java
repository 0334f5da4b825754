/*
 * Turns raw profile, moment feed, chat, VIP and price values into display text or yes/no checks.
 * The class has no fields, so its methods share no state and can be called in any order. Each
 * method reads only its arguments, and the time-based ones also read the system clock and the
 * default time zone and locale. Some pairs apply the same rules with a different separator or
 * limit, such as buildBodyInfo and formatHeightWeight.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {

    /**
     * A part is left out when its value is zero or negative, and the comma appears only when both
     * parts are present: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives an
     * empty string.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Zero or one image gives 1; two or four give 2, so four images form a 2 by 2 block; three,
     * and five or more, give 3.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Both the length check and the regex run on the trimmed text, so outer spaces are ignored but
     * inner spaces fail: " ab_1 " passes and "a b" does not.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative counts become 0 and prices below 1 become 1; because safeUnitPrice is long the
     * product is computed in long, so (3, 0) gives 3.
     */
    public long getGiftCoinCost(int giftCount, int unitPrice) {
        int safeGiftCount = Math.max(giftCount, 0);
        long safeUnitPrice = Math.max(unitPrice, 1);
        return safeGiftCount * safeUnitPrice;
    }

    /**
     * Blank or null text passes only when at least one image is attached; otherwise the trimmed
     * text may have at most 300 characters, whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * Same rules as buildBodyInfo, but joined with " / ": (170, 60) gives "170cm / 60kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // The result is true only when totalCount > 0 and currentCount < totalCount. For example,
        // (20, 20) gives false and (10, 20) gives true.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * The amount is read as hundredths: 1250 gives "12.50" and 1200 gives "12"; Locale.US keeps
     * the dot as decimal mark, which the ".00" check relies on.
     */
    public String formatPriceText(long coins) {
        String text = String.format(java.util.Locale.US, "%.2f", coins / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * A null or empty URL or a non-positive width returns the input as it is; otherwise the width
     * parameter goes after "&" if the URL already has a "?", else after "?".
     */
    public String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * The year is compared first, so a moment from another calendar year always shows the full
     * date and DAY_OF_YEAR is only subtracted within one year; the same day shows the clock time
     * and one day back shows "yesterday".
     */
    public static String formatMomentPublishTime(long publishTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimeMillis);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 获取消息类型标签，用于聊天列表等场景展示消息摘要的类型前缀
     *
     * @param messageType 消息类型：1=图片, 2=语音, 3=视频, 4=礼物, 5=通话
     * @return 类型标签字符串，如 "[Image]"、"[Voice]" 等，其他类型返回空字符串
     */
    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Counts above 99 collapse to "99+", and zero or negative counts give an empty string.
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * True only while expiry is still ahead and at most 24 hours away; an already expired time
     * gives false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 获取两个用户之间的私聊会话ID
     * @param fromId 发送方用户ID
     * @param toId 接收方用户ID
     * @return 会话ID，按字典序排列，格式为 "小ID-大ID"，参数为空时返回空字符串
     */
    public static String getPrivateChatId(String fromId, String toId) {
        // Putting the smaller id first by compareTo gives one key for both directions: ("b", "a")
        // and ("a", "b") both give "a-b".
        if (fromId == null || toId == null) return "";
        return fromId.compareTo(toId) < 0 ? fromId + "-" + toId : toId + "-" + fromId;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 根据亲密度计算等级（0~5级）
     *
     * @param score 亲密度分数
     * @return 等级值，0表示无等级，1~5表示对应等级
     */
    public static int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending, because the loop stops at the first one the score
        // misses: 300 passes 10, 72 and 241 but misses 520, giving 3.
        int[] thresholds = {10, 72, 241, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return Math.min(level, 5);
    }

    /**
     * The first three and last four characters stay around "****": "13812345678" becomes
     * "138****5678"; null or shorter strings come back unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Adding one day minus 1 ms before dividing rounds up to whole days: 1 ms left gives 1,
     * exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }
}
