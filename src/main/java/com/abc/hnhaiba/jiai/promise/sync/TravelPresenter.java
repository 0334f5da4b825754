/*
 * Stateless presentation helpers for a chat and profile UI: message type labels, paging offsets
 * and load-more checks, recall windows, tag joining, unread badges, VIP badges and expiry text,
 * online status from last activity, phone checks and masking, body stats, balance checks and voice
 * duration limits. The class has no fields. Each result comes from the arguments and, for
 * time-based methods, the system clock, so calls are independent.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 展示相关的格式化与校验工具
 * 包含消息类型文本、在线状态、会员信息、分页等处理
 */
public class TravelPresenter {

    // ==========================================
    // 消息类型文本映射
    // ==========================================
    public String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed placeholder labels. Any other code, including 0 or a
        // negative value, yields "".
        switch (msgType) {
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

    // ==========================================
    // 分页偏移计算
    // ==========================================
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values are reset to 0 before adding, so (-10, 20) gives 20 and (40, -5) gives
        // 40.
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    // ==========================================
    // 消息撤回权限检查（3分钟内）
    // ==========================================
    public static boolean canRecallMessage(long sendTime) {
        // A non-positive send time can never be recalled. The window is inclusive, so exactly
        // 180000 ms after sending is still allowed. A future sendTime gives a negative elapsed
        // time and also passes.
        if (sendTime <= 0) {
            return false;
        }
        final long recallWindowMillis = 3 * 60 * 1000;
        return (System.currentTimeMillis() - sendTime) <= recallWindowMillis;
    }

    // ==========================================
    // 消息类型摘要文本
    // ==========================================
    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    // ==========================================
    // 用户标签拼接
    // ==========================================
    private String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped and kept tags are trimmed, with at most 3 kept. For
        // example, {"a", " ", "b ", null, "c", "d"} gives "a, b, c".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    // ==========================================
    // 未读数角标格式化
    // ==========================================
    private static String buildBadgeLabel(int unreadCount) {
        // Zero or negative hides the badge with "". Counts of 100 and above collapse to "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // ==========================================
    // 会员等级标识
    // ==========================================
    protected String resolveVipBadge(int vipLevel) {
        // Level 1 gives "VIP", level 2 gives "SVIP", and 3 or more append the number, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // ==========================================
    // 在线状态显示文本
    // ==========================================
    public static String getOnlineStatusText(long lastOnlineTime) {
        // Elapsed time is floored to whole minutes. Under 10 counts as online. From 10 to 59 shows
        // minutes. Up to 1439 shows floored hours, so 130 min gives "Active 2 h ago". A day or
        // more is "Offline". A future time gives a negative diff and reads as "Online".
        long diff = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diff < 10) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    // ==========================================
    // 最后在线时间格式化
    // ==========================================
    private static String formatLastActiveTime(long lastActiveTime) {
        // Same ladder as getOnlineStatusText: 45 minutes ago gives "Active 45 min ago".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 10) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    // ==========================================
    // 手机号合法性校验
    // ==========================================
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() requires the whole string to fit: exactly 11 digits, starting with 1, with a
        // second digit from 3 to 9. Spaces, a leading plus or separators fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    // ==========================================
    // 身高体重格式化
    // ==========================================
    private static String formatHeightWeight(int heightCm, int weightKg) {
        // Non-positive parts are left out and the separator appears only between two parts. So
        // (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    // ==========================================
    // 手机号脱敏
    // ==========================================
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around four asterisks. Input that is null or
        // shorter than 7 is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ==========================================
    // 官方会话判断
    // ==========================================
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null or empty is rejected before startsWith. After that, only an "official_" prefix or
        // the exact id "8888" counts.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    // ==========================================
    // 会员到期文案
    // ==========================================
    protected String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives no text. Otherwise the date is printed as "yyyy.MM.dd" in
        // the default locale and time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    // ==========================================
    // 会员剩余天数计算（向上取整）
    // ==========================================
    private int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long left = expireTime - now;
        if (left <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Ceiling division: 1 ms left counts as 1 day, exactly 2 days gives 2, and 2 days plus 1
        // ms gives 3.
        return (int) ((left + dayMillis - 1) / dayMillis);
    }

    // ==========================================
    // 昵称长度限制
    // ==========================================
    protected String limitNicknameLength(String nick, int maxLength) {
        if (nick == null) return "";
        // A non-positive maxLength means no limit. Longer names are cut to maxLength characters,
        // then "..." is added.
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    // ==========================================
    // 图片网格列数计算
    // ==========================================
    public static int calculateGridColumns(int imageCount) {
        // Counts of 0 or 1 give 1 column, 2 or 4 give 2, and everything else gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // ==========================================
    // 余额充足判断
    // ==========================================
    private boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened to long before multiplying, so the total cannot wrap around in int
        // arithmetic.
        long cost = (long) price * count;
        return balance >= cost;
    }

    // ==========================================
    // 录音时长合法性校验（1~15秒）
    // ==========================================
    private static boolean isVoiceDurationValid(long durationMs) {
        // The range is 1000 to 15000 ms inclusive, narrower than the same-named check in
        // TravelManager.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    // ==========================================
    // 是否可继续加载（本页数量达到页大小）
    // ==========================================
    protected boolean canLoadMore(int lastPageCount, int pageSize) {
        // A non-positive page size never allows more. Otherwise a page at least as large as
        // pageSize suggests another page may follow.
        if (pageSize <= 0) {
            return false;
        }
        return lastPageCount >= pageSize;
    }
}
