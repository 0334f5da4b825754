/*
 * Stateless display helpers for nicknames, badges, constellations, distance, activity and post
 * times, tags, phone masking, intimacy and paging. No fields are shared, so methods can be called
 * in any order. Time-based methods read System.currentTimeMillis or a new Calendar in the default
 * time zone on each call. The greeting checks here allow 20 sends with a 60-second gap. Blank gift
 * counts parse to 1 and visitor counts of zero show as empty text, unlike the helpers in the other
 * classes.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * Returns "" for null. Cuts to maxLength and adds "...", so a cut result is maxLength + 3
     * characters. A maxLength of 0 or less leaves the name whole.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 判断是否可以打招呼（已发送少于 20 次且距上次至少 60 秒）
     */
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 gives a very large gap, so a first greeting passes.
        if (now - lastGreetTime < 60 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * 根据月日返回星座名称
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Past the cutoff, the index moves to month, and the % 12 below wraps December to slot 0.
        // March 25 has cutoff 21, giving index 3 ("Aries"). The day is not range-checked.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 通用安全解析整数，空值或非法值返回默认值 0
     *
     * @param value 待解析的字符串
     * @return 解析结果
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 为图片 URL 追加缩略图宽度参数（thumb） */
    public String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // Unlike the OSS helper, this one adds a plain "thumb" parameter. "a.jpg?v=1" with 300
        // gives "a.jpg?v=1&thumb=300".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + maxWidth;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+": 100 gives "99+" and 99 gives "99".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化距离显示
     *
     * @param meters 距离（米）
     * @return 处理结果
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates: 999.9 m gives "999m". Negative input gives "".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 返回上次活跃状态文本
     *
     * @param lastActiveTime 上次活跃时间
     * @return 状态文本
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is in whole minutes, truncated. A future time gives a negative value and
        // shows "Online".
        long elapsed = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (elapsed < 10) {
            return "Online";
        } else if (elapsed < 60) {
            return "Active " + elapsed + " min ago";
        } else if (elapsed < 24 * 60) {
            // 125 minutes gives 125 / 60 = 2, shown as "Active 2 h ago". From 1440 minutes on it
            // shows "Offline".
            return "Active " + (elapsed / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 计算vip剩余天数
     *
     * @param vipExpireTime VIP过期时间
     * @return 剩余天数
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and one day plus 1 ms gives 2. The long
        // literal keeps the sum from overflowing.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 从消息文本中截取最后消息摘要（前20字）
     *
     * @param lastMessage 最后消息内容
     * @return 截取后的摘要
     */
    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. A cut preview is 23 characters
        // with the "...".
        String preview = lastMessage.replace("\n", " ").trim();
        if (preview.length() > 20) {
            preview = preview.substring(0, 20) + "...";
        }
        return preview;
    }

    /** 发帖时间展示 */
    public String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // This runs only when the years match, so the day-of-year difference is a plain day count.
        // A later date in the same year gives a negative value and shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }
    
    /**
     * 解析礼物数量字符串（容错）
     *
     * @param giftNumStr 礼物数量字符串
     * @return 解析后的数量，默认为 1
     */
    public int parseGiftCount(String giftNumStr) {
        if (giftNumStr == null || giftNumStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Only blank or bad text defaults to 1. "0" or "-3" parse as they are.
            return Integer.parseInt(giftNumStr.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    
    /**
     * 格式化会话时间（从时间戳转为相对时间文案）
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间文案，如 "刚刚"、"5分钟前"、"3小时前" 或具体日期
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 拼接用户标签（跳过空标签，" | " 分隔，最多 3 个）
     *
     * @param tags 标签列表
     * @return 格式化后的标签字符串
     */
    protected String buildUserTagText(String[] tags) {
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
                builder.append(" | ");
            }
            // Only non-blank tags are counted toward the limit of 3, and each is trimmed before it
            // is joined with " | ".
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化访客计数
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            // Unlike CoupleController.formatVisitorCount, zero or less gives an empty string, not
            // "0".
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
     * 格式化手机号显示（中间4位脱敏）
     *
     * @param phone 手机号
     * @return 脱敏后的手机号（如 138****1234）
     */
    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters. "13812341234" gives "138****1234". At exactly 7
        // characters nothing is hidden: "1234567" gives "123****4567".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据亲密值计算亲密等级
     *
     * @param intimacy 亲密值
     * @return 亲密等级（0~5）
     */
    public int resolveClosenessLevel(int intimacy) {
        // The thresholds must be ascending for the early break. For 100, it passes 10 and 94,
        // stops at 259 and returns 2.
        int[] intimacyLevels = {10, 94, 259, 520, 1314};
        int levelIndex = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= intimacyLevels[i]) {
                levelIndex++;
            } else {
                break;
            }
        }
        return levelIndex;
    }

    /**
     * Returns "" for zero or less, "99+" above 99, and the plain number otherwise.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 判断打招呼是否可以发送
     * 规则：
     * 1. 上次发送时间距今至少 60 秒
     * 2. 已发送次数少于 20 次
     *
     * @param lastSendTime 上次发送打招呼的时间戳（毫秒）
     * @param sendCount 已发送次数
     * @return 是否可以发送打招呼
     */
    public static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // At 20 sends the answer is false regardless of time. Otherwise at least 60 s must have
        // passed since lastSendTime.
        if (sendCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 60 * 1000;
    }

    /**
     * 是否还有更多数据（分页上拉）：本页返回条数达到每页条数时视为还有数据
     *
     * @param loadedCount 本页返回的条数
     * @param pageSize 每页条数
     * @return 是否还有更多数据
     */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A page size of 0 or less always gives false. A page exactly equal to pageSize counts as
        // more.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
