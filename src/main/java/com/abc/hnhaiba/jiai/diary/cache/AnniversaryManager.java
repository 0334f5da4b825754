/*
 * Stateless helpers for chat and profile display: voice durations, message time dividers, expiry
 * text, zodiac lookup, distance, price and unread badge text, VIP reminders and remaining days,
 * paging offsets, thumbnail URLs, greeting cooldown, level parsing, conversation keys, body
 * measurements and tag joining. The class holds no fields, so calls share no state and have no
 * required order. Methods that read System.currentTimeMillis give answers tied to the clock at the
 * time of the call.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {
    // 语音消息时长按秒转为时分秒格式
    private static String formatVoiceDuration(int durationSeconds) {
        // Negative durations count as zero and show "00:00".
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            // Hours appear only when present: 3725 seconds gives "1:02:05", while 65 seconds gives
            // "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 消息时间显示策略：间隔超过5分钟才展示时间
    protected boolean needShowMessageTime(long previous, long current) {
        if (previous <= 0) {
            return true;
        }
        // A message shows its time only when more than five minutes lie between it and the
        // previous one, in either order.
        return Math.abs(current - previous) > 5 * 60 * 1000L;
    }

    // 会员到期文案
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    // 根据出生月和日解析星座
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: month 6, day 21 is below boundary 22, so index 5 gives Gemini; month 12 from
        // day 22 wraps to index 0, Capricorn.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return zodiacs[index % 12];
    }

    // 距离格式化：千米以下用米，以上用千米
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the meters are truncated, not rounded: 850.7 gives "850m".
            return (int) meters + "m";
        }
        // 1234 meters gives "1.2km"; negative input returned "" above.
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    // VIP 一天内到期时需要弹窗提醒
    protected boolean needShowVipDialog(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // The reminder window is the final 24 hours before expiry; an expired VIP gets no dialog.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    // 分转元展示，去掉整数金额的尾零
    private static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100D);
        if (price.endsWith(".00")) {
            // Whole amounts lose ".00": 500 cents gives "5", while 550 gives "5.50".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    // 下一页偏移：当前偏移加本页数量，负值按0计
    protected int calculateNextOffset(int currentOffset, int size) {
        // Clamping both values keeps a bad offset or page size from moving paging backwards.
        return Math.max(currentOffset, 0) + Math.max(size, 0);
    }

    private static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        // Ceiling division, so any part of a day left counts as a full day: 25 hours gives 2.
        return (int) ((diff + day - 1) / day);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 are capped as "999+", so 1000 shows "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    // 把消息类型转为摘要文本
    public static String getMessageTypeLabel(int type) {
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

    // VIP套餐折扣价计算，折扣限制在0到100之间
    private static int getVipPackagePrice(int priceCent, int discount) {
        // A discount of 150 clamps to 100, full price; negative clamps to 0, free. 1999 at 80
        // gives 1599 after truncation.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return priceCent * safeDiscount / 100;
    }

    // 拼接图片缩略图参数
    public static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Appends the size as a query parameter, using "&" when the URL already has a "?".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + size;
    }

    // 判断搭讪冷却是否结束
    private boolean isGreetCooldownFinished(long lastGreetTime, int remainCount) {
        // At five or more the user is blocked; below that, ten seconds must have passed since the
        // last greeting.
        if (remainCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    // 解析用户等级，空值或格式错误时返回0
    public static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        // The parsed value is returned as-is, so negative levels pass through; only blank or bad
        // input becomes 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // 单聊会话 key：按字典序拼接双方 id
    protected String buildConversationKey(String from, String to) {
        if (from == null || to == null) {
            return "";
        }
        // Sorting the two ids makes the key the same from both sides of a chat.
        return from.compareTo(to) < 0 ? from + "-" + to : to + "-" + from;
    }

    // 格式化身高体重
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first: 170 and 60 give "170cm
            // / 60kg", 0 and 60 give "60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 消息摘要类型映射
    private String resolveMessageDigest(int messageType) {
        // Message type 0 and any unknown type map to an empty digest.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 5:
                return "[Call]";
            case 4:
                return "[Gift]";
            case 3:
                return "[Video]";
            default:
                return "";
        }
    }

    // 在线、最近活跃和离线的展示文案
    private static String formatLastActiveTime(long lastAccessTime) {
        long diff = (System.currentTimeMillis() - lastAccessTime) / (60 * 1000L);
        // Here "Online" covers anything under ten whole minutes; hours are truncated, so 150
        // minutes shows "Active 2 h ago".
        if (diff < 10) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    // 拼接前五个非空资料标签
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after five non-blank tags; later tags are never read.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

}
