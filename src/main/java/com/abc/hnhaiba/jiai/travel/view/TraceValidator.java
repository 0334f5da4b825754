/*
 * Stateless validators and formatters for chat times, phone numbers, nicknames, gift input, VIP
 * status, tags, experience bars and counters. Each method works on its arguments alone, plus the
 * system clock for the time-based ones. There are no fields, so calls are independent of each
 * other and of their order. Several methods share the same time buckets, masking and ordering
 * rules but differ in separators or date patterns.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 辅助类，集中放置文案格式化、校验与 Null 安全处理等。
 */
public class TraceValidator {

    /**
     * 格式化消息时间。
     */
    private static String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        // Each bucket truncates, so 59 minutes 59 seconds gives "59 min ago"; a future time gives
        // a negative difference and reads "just now".
        long diff = now - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 安全掩码处理电话号码展示。
     */
    protected String maskPhoneNumber(String phoneNumber) {
        // Null and strings shorter than seven characters are returned as they are; "13812345678"
        // becomes "138****5678".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 基础电话号码合法性检查。
     */
    public boolean checkMobileNumber(String phoneNumber) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9, so
        // spaces or a "+86" prefix fail.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 校正昵称长度并做安全显示处理。
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        // Null becomes empty; a name longer than maxLength is cut and "..." is appended, so
        // ("abcdefgh", 5) gives "abcde..."; a maxLength of zero or less turns the limit off.
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 解析礼物数量输入。
     *
     * @param input 输入字符串
     * @return 解析后的数量，异常返回 1
     */
    public int parseGiftCount(String input) {
        // Blank input, non-numeric input and values outside the int range all fall back to 1; " 3
        // " gives 3, and zero or negative numbers are returned as parsed.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断 VIP 会员是否临近过期。
     */
    public boolean needShowVipDialog(long expireTimeMillis) {
        // The window is (0, 3 days]; 3 days is 259,200,000 ms, which fits in int before it is
        // compared as long.
        long remainTime = expireTimeMillis - System.currentTimeMillis();
        return remainTime > 0L && remainTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 按 VIP 等级名称解析显示标签。
     * <p>
     * VIP0=无标签，VIP1=VIP，VIP2=SVIP，VIP3=SVIP3...
     *
     * @param vipLevel VIP等级
     * @return 等级名称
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
     * 获取聊天时间标签。
     */
    public String getChatTimeLabel(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // This matches formatMessageTime except that the date fallback uses "MM-dd HH:mm" with a
        // dash.
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 生成身材摘要文本。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // The separator is ", " and appears only when both parts are positive: (170, 60) gives
        // "170cm, 60kg".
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
     * 计算动态图片宫格列数。
     * <p>
     * 1张图=1列，2/4张图=2列，其他=3列。
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    private int getImageGridSpan(int imageCount) {
        // Zero or negative counts give 1 column; 2 and 4 images form a 2-wide grid, and 3 or 5 and
        // more use 3 columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 生成用户标签文案，最多展示5个。
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int displayCount = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting toward the five, and kept tags are
            // trimmed, so ["a", " ", "b "] gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            displayCount++;
            // The loop stops once the fifth tag has been appended, and any later tags are ignored.
            if (displayCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算等级经验百分比。
     *
     * @param currentExp 当前经验
     * @param levelExp   当前等级所需经验
     * @param nextExp    下一等级所需经验
     * @return 百分比 0~100
     */
    public static int calculateExpPercent(long currentExp, long levelExp, long nextExp) {
        // When the next threshold is not above the current one, the method returns 100 rather than
        // dividing by zero or by a negative span.
        if (nextExp <= levelExp) {
            return 100;
        }
        // Progress inside the level span is scaled to 100 with integer division: (150, 100, 300)
        // gives 50 × 100 / 200 = 25. Experience below the level gives a negative value, which is
        // clamped to 0, and values above the next threshold are clamped to 100.
        long percent = (currentExp - levelExp) * 100 / (nextExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 消息类型摘要映射。
     */
    private String resolveMessageDigest(int type) {
        // Type codes outside 1..5 give an empty digest.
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

    /**
     * 计算 VIP 剩余天数（不足一天按一天计）。
     */
    public int getVipRemainDays(long expireTimeMillis) {
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms gives 1 day, exactly 24
        // hours gives 1, and 25 hours gives 2.
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        return (int) ((remainMillis + 24L * 60 * 60 * 1000L - 1L) / (24L * 60 * 60 * 1000L));
    }

    /**
     * 格式化评论数量展示。
     */
    private String formatCommentCount(int commentCount) {
        // Zero or negative counts show "0"; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 构建私聊标识（"userA:userB"格式，小在前大在后保证唯一）。
     */
    private static String getPrivateChatId(String userId1, String userId2) {
        // Ordering by compareTo makes both argument orders give one id, joined with ":"; a null on
        // either side gives an empty id.
        if (userId1 != null && userId2 != null) {
            if (userId1.compareTo(userId2) < 0) {
                return userId1 + ":" + userId2;
            }
            return userId2 + ":" + userId1;
        }
        return "";
    }

    /**
     * 解析性别。
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String getMemberExpireText(long expireTimeMillis) {
        // Zero or a negative expiry gives no text; otherwise the date uses the dotted "yyyy.MM.dd"
        // pattern.
        if (expireTimeMillis <= 0L) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTimeMillis));
    }

    private static String formatDisplayPhone(String phone) {
        // The masking rule matches maskPhoneNumber: short or null input is returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否还有更多数据可加载：本次返回数量达到页大小即视为还有更多。
     */
    public static boolean hasMoreData(int resultCount, int pageSize) {
        // A full page means more may follow; a zero or negative page size always reports nothing
        // more.
        return pageSize > 0 && resultCount >= pageSize;
    }
}
