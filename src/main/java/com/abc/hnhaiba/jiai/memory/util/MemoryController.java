/*
 * Helpers for profile, post and chat screens: they mask and validate phone numbers, format times,
 * counts, ages and prices, join tags, and build a shared conversation ID. No fields are declared,
 * so each method works only from its arguments and, for the date-based ones, the current clock and
 * default time zone. Calls do not depend on one another or on their order. Several methods pick a
 * floor or fallback value, such as 0, 1 or an empty string, for empty, negative or unparseable
 * input rather than throwing.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 忆的控制器
 */
public class MemoryController {

    /*
     * 脱敏显示手机号
     */
    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept and exactly four asterisks replace the middle, whatever
        // its length: "abcdefghijk" gives "abc****hijk".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /*
     * 更新点赞数量
     */
    public int updatePraiseCount(int countNum, boolean isPraised) {
        // A like adds one. An unlike subtracts one but never goes below 0, so a stale count of 0
        // stays 0.
        if (isPraised) {
            return countNum + 1;
        } else {
            return Math.max(0, countNum - 1);
        }
    }

    /*
     * 获取帖子发布时间
     */
    protected String getPostTimeText(long postTime) {
        // SimpleDateFormat is not thread-safe, so each branch builds its own formatter. A post
        // from another year shows the full date. Within the year, the day-of-year gap picks the
        // clock time for 0, "yesterday" for 1, and month and day for any other gap, including
        // negative ones.
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",
                Locale.getDefault());
        return sdf.format(publishCalendar.getTime());
    }

    /**
     * 计算vip包价格
     * 按折扣百分比(0~100)计算折后价格
     */
    private int getVipPackagePrice(int price, int discountPercent) {
        // The percent is clamped to 0 to 100 and the division truncates: price 199 at 85 gives
        // 199*85/100 = 169.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return price * percent / 100;
    }

    /*
     * 截取消息预览文本
     */
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String previewText = message.replace("\n", " ").trim();
        // This uses the same newline-to-space and trim steps as the other previews, with a
        // 24-character cut, so the longest result is 27 characters including "...".
        return previewText.length() > 24 ? previewText.substring(0, 24) + "..." : previewText;
    }

    /*
     * 获取分页下一页偏移量
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and sizes are clamped to 0 before adding: offset -5 with size 20 gives
        // 20.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /*
     * 拼接用户标签(最多3个)
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int displayCount = 0;
        // Null and blank tags are skipped without counting toward the limit, and kept tags are
        // trimmed. Input {"a", " ", "b", "c", "d"} gives "a / b / c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                tagBuilder.append(" / ");
            }
            tagBuilder.append(tag.trim());
            displayCount++;
            if (displayCount >= 3) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /*
     * 解析消息类型名称
     */
    private String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 have labels. Any other code, including 0 and negatives, gives an empty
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

    /*
     * 脱敏手机号
     */
    private String maskPhoneNumber(String phone) {
        // The masking rule is the same as in the phone display method: inputs under 7 characters
        // or null come back as given.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    /*
     * 获取会员到期文案
     */
    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives no text. Otherwise the date is printed in the default time
        // zone and locale.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /*
     * 验证手机号是否合法
     */
    public static boolean isValidPhone(String phone) {
        // 正则验证: 1开头 + 第二位3-9 + 后面9位数字
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /*
     * 计算年龄
     */
    public static int calculateAge(long birthdayMillis) {
        // A non-positive birthday is treated as unknown and gives age 0.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayMillis);
        int age = currentCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtracts one when this year's month and day have not yet reached the birth month and day.
        if (currentCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (currentCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping to 0 keeps a birthday later than now from producing a negative age.
        return Math.max(age, 0);
    }

    /*
     * 解析礼物数量
     */
    private int parseGiftCount(String countText) {
        // Blank input and text that is not an integer both fall back to a count of 1. Parsed
        // values such as "0" or "-3" are returned as they are.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /*
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccount(String contactId) {
        // An ID counts as official when it has the "official_" prefix or equals that one exact
        // literal. Null and empty never match.
        if (contactId == null || contactId.isEmpty()) {
            return false;
        }
        return contactId.startsWith("official_") || "8888".equals(contactId);
    }

    /*
     * 生成私聊会话ID(按字典序拼接双方用户ID)
     */
    public String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Ordering the two IDs by String.compareTo makes the result the same whichever side calls:
        // ("b", "a") and ("a", "b") both give "a_b". The comparison is by character code, so "10"
        // sorts before "9".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_" + targetUserId;
        }
        return targetUserId + "_" + userId;
    }

    /*
     * 计算身高体重文本
     */
    public String formatHeightWeight(int height, int weight) {
        // Only positive values are shown, with ", " inserted only when both are present, so (0, 0)
        // gives "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算通话费用
     * 通话时长按分钟向上取整计费
     */
    public long calculateCallCost(int totalSeconds, int perMinuteCost) {
        if (totalSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // This rounds up to whole minutes: 125 s gives (125+59)/60 = 3 minutes, and the cast to
        // long keeps the product from overflowing int.
        int totalMinutes = (totalSeconds + 59) / 60;
        return (long) totalMinutes * perMinuteCost;
    }

    /*
     * 格式化显示粉丝数量
     */
    private static String formatFansCount(int fansCount) {
        // Counts of 1000 to 9999 show thousands with "k" and larger counts show ten-thousands with
        // "w". Rounding to one decimal can carry over: 9999 gives "10.0k", and 12345 gives "1.2w".
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /*
     * 格式化显示访问量
     */
    protected String formatVisitorCount(int visitorCount) {
        // This follows the same banding as the fans count and shows "0" for zero or negative
        // values: 1500 gives "1.5k".
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /*
     * 判断是否加载更多
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        // True only when the total is positive and the current count is still below it. A total of
        // zero or less always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }
}
