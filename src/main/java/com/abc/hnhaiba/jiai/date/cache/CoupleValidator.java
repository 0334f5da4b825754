/*
 * Stateless rules for couple profile, feed and chat screens. They produce time texts, badge and
 * count labels, body info, intimacy levels, VIP names, tag joins, message type labels and money
 * and charm strings. They also check post and notification content, level text, paging, gift
 * totals, phone numbers and nickname length. Nothing is stored in fields, so each method is
 * independent and call order does not matter. Results depend only on the arguments, plus the
 * system clock, default locale and default time zone where times are formatted. Null, empty or
 * non-positive input maps to an empty string, zero or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * CP cache
 * CP 相关的展示与校验规则。
 */
public class CoupleValidator {
    /**
     * 发布时间
     * 当天显示时分，前一天显示 yesterday，其余显示日期。
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year is compared before the day of the year, so timestamps in different years always
        // get the full date even when only a day apart.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A negative difference, from a future timestamp in the same year, falls through to the
        // month-and-day format like any gap of two or more days.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化 Badge 文本
     * 超过 999 时显示 999+。
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative counts show no badge, and 1000 or more collapse to "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 构建身体信息
     * 输出身高体重信息，用 " | " 分隔。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 等级
     * 按阈值计算亲密度等级。
     */
    protected int getIntimacyLevel(int totalIntimacy) {
        // Counts how many of the five thresholds are reached, giving 0 to 5; 100 passes 10 and 98
        // and yields 2.
        int[] thresholds = new int[]{10, 98, 288, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (totalIntimacy >= value) {
                level++;
            }
        }
        return level;
    }

    /**
     * 校验发布内容
     * 无文字时需要有图片，有文字时不超过 140 字。
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty text, and an image-only post needs at least one image. Text of up
        // to 140 characters after trimming is accepted whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 构建通知内容
     * 合并换行并截断到 16 个字符。
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming. Anything over 16 characters is cut to 16 plus
        // "...", 19 in total.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    /**
     * VIP名称
     * 根据等级返回 VIP 名称。
     */
    private String getVipLevelName(int vipLevel) {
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

    /**
     * 标签
     * 拼接非空标签，最多 4 个。
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without taking one of the four slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 用户等级
     * 解析用户等级，无法解析时返回 0。
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // The trimmed text is parsed as a decimal int: "-3" gives -3, while non-digit
            // characters or a value outside the int range give 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 未读红点
     * 超过 99 时显示 99+。
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The badge saturates at "99+" from 100 upward.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化会话时间
     * 输出相对时间，超过一天显示日期。
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and shows "just now"; integer division
        // below makes 125 minutes "2 h ago".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 消息类型文本
     * 根据消息类型返回摘要标签。
     */
    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code, including 0, gives an empty
        // string.
        switch (messageType) {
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

    /**
     * 下一个页面偏移量
     * 计算下一页的偏移量。
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算礼物总额
     * 计算礼物总价。
     */
    private long calculateGiftTotal(int count, int giftPrice) {
        // Count is clamped to 0 and price to at least 1 before a long multiplication, so (3, 0)
        // gives 3.
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 余额
     * 判断余额是否能满足当前礼物。
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Casting before multiplying avoids int overflow; a balance exactly equal to the total
        // passes.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 格式化分 To 元
     * 把分转成元，整数时去掉小数部分。
     */
    private String formatCentToYuan(long amountCent) {
        // 1250 cents gives "12.50", and 1200 gives "12.00" trimmed to "12".
        String formatted = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 格式化 Charm 值
     * 按 k / m 单位输出魅力值。
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", with
            // Locale.US fixing the decimal mark.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    /**
     * 校验手机号
     * 校验手机号格式。
     */
    protected boolean checkMobileNumber(String phone) {
        // matches needs the whole string to be 11 digits, with a leading 1 and a second digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 点赞文本
     * 按 k / w 单位输出点赞数量。
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // One decimal after float division: 1234 gives "1.2k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 昵称截取
     * 超过最大长度时截断并追加省略号。
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation; ("abcdef", 4) gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
}
