/*
 * Stateless helpers for social-profile screens: greeting cooldown, last-active text, zodiac sign,
 * age, closeness level, paging, phone masking, content and budget checks, prices and counts. No
 * fields exist, so nothing is shared and calls need no order. Time-based methods read
 * System.currentTimeMillis or the default calendar. Bad input mostly maps to an empty string, 0 or
 * false instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.util.Calendar;
import java.util.Locale;

public class CouplePresenter {
    /**
     * Playful Cupid says: 这是打招呼刹车，满 5 次或一分钟内都不能再打招呼
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // A daily count of 5 or more blocks greeting outright. Otherwise at least 60000 ms must
        // have passed since the last greeting.
        if (dailyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Playful Cupid says: 将上次活跃时间转换为可爱的口语描述
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, so 10 minutes is the first value that no
        // longer shows "Online".
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";  // Playful Cupid: 正在热烈活跃中！
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Playful Cupid says: 按月份和日期算出星座
     */
    private static String resolveZodiacSign(int month, int day) {
        // A month outside 1 to 12 gives an empty string. The day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the next sign in that month, and signs[i] is the sign at
        // the start of month i + 1.
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 过了当月分界日就进入下一个星座
        int signIndex = day < dayBoundary[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * Playful Cupid says: 计算下一页的偏移量，负数按 0 处理
     */
    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Playful Cupid says: 遮住手机号中间四位
     */
    private static String formatDisplayPhone(String phone) {
        // A null number, or one shorter than 7 chars, is returned unchanged. Otherwise the first 3
        // and last 4 chars are kept around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Playful Cupid says: 动态内容检查官，没字就得有图
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null content is treated as empty, and the 140-char limit is checked on the trimmed text.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            // 没有文字时必须带图
            return imageCount > 0;
        }
        // 文字内容限制在140字以内
        return cleanContent.length() <= 140;
    }

    /**
     * 把分折算成元的价格文本
     */
    public String formatPriceText(long cents) {
        // Cents are rounded to two decimals with a dot, and an exact ".00" is dropped: 990 gives
        // "9.90" and 1000 gives "10".
        String formatted = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Playful Cupid says: 缩略图链接生成器，按目标宽度缩放
     */
    protected String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        String param = originUrl.contains("?") ? "&" : "?";
        // For example, "/a.jpg" with 200 gives "/a.jpg?x-oss-process=image/resize,w_200".
        return originUrl + param + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Playful Cupid says: 计算下一页的偏移量
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Playful Cupid says: 昵称超长就截断并加省略号
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off, and a cut result has "..." appended.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Playful Cupid says: 安全地把字符串转成整数，失败返回 0
     */
    public int parseSafeInt(String value) {
        // Blank and unparsable text both give 0, and the text is trimmed before parsing, so " 7 "
        // gives 7.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Playful Cupid says: VIP 等级名称
     */
    private String getVipLevelName(int vipLevel) {
        // Level 1 gives "VIP", level 2 gives "SVIP", and 3 or more gives "SVIP" plus the number.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * Playful Cupid says: 两分钟内的消息可以撤回
     */
    private boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is inclusive: a message exactly 120000 ms old can still be recalled.
        return now - timestamp <= 2 * 60 * 1000;
    }

    /**
     * Playful Cupid says: 礼物总价，单价至少按 1 算
     */
    private long calculateGiftTotal(int quantity, int price) {
        // A negative quantity counts as 0 and a price below 1 is raised to 1, so 3 at price 0
        // gives 3. The long cast keeps the product in long arithmetic.
        int count = Math.max(quantity, 0);
        int unitPrice = Math.max(price, 1);
        return (long) count * unitPrice;
    }

    /**
     * Playful Cupid says: 会话编号，两个 id 按字典序拼接
     */
    public static String buildConversationKey(String userId, String friendId) {
        // If either id is null, the key is an empty string.
        if (userId == null || friendId == null) {
            return "";
        }
        // Ordering the ids with compareTo gives the same key whichever id comes first: ("b", "a")
        // and ("a", "b") both give "a_b".
        if (userId.compareTo(friendId) < 0) {
            return userId + "_" + friendId;
        } else {
            return friendId + "_" + userId;
        }
    }

    /**
     * Playful Cupid says: 粉丝数缩写，1000 以上用 k，10000 以上用 w
     */
    public String formatFansCount(int count) {
        // A count of zero or less gives an empty string; 1234 gives "1.2k" and 25600 gives "2.6w".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Playful Cupid says: 用生日算年龄
     */
    protected int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month-and-day comparison subtracts one year before this year's birthday. Future birthdays
        // clamp to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Playful Cupid says: 亲密值等级，每过一道门槛升一级
     */
    private int resolveClosenessLevel(int closeness) {
        // The level counts thresholds reached in ascending order, from 0 to 5; for example, 60
        // passes 10 and 53, stops at 201, and gives 2.
        int[] thresholds = {10, 53, 201, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Playful Cupid says: 按百分比折扣计算价格
     */
    private static int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The percentage is clamped to 0 to 100 and the integer division drops the fraction: 999
        // at 85 gives 849.
        int percent = Math.max(0, Math.min(discountPercent, 100));
        return basePrice * percent / 100;
    }

    /**
     * Playful Cupid says: 礼物预算师，余额够不够买这份礼物
     */
    public boolean canAffordGift(long balance, int quantity, int price) {
        // The product is widened to long before multiplying; for example, a balance of 100 for 3
        // gifts at 40 gives a cost of 120 and returns false.
        long cost = (long) quantity * price;
        return balance >= cost;
    }
}
