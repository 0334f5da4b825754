/*
 * Stateless helpers that build display text and check input for chat and profile screens: dates,
 * labels, counts, prices, URLs, and phone or SMS-code checks. No fields exist, so nothing is
 * shared and calls need no order. The date methods read the system clock, the default time zone
 * and the default locale. Missing or bad input gives an empty string, zero, false or the input
 * unchanged, instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {
    /**
     * Playful Cupid says: 将会员到期时间写成到期提示
     */
    protected String formatVipExpireDate(long expireTime) {
        // An expiry time of zero or less gives an empty string instead of a date line.
        if (expireTime <= 0) {
            return "";
        }
        // The date is formatted in the default time zone with dot separators and a four-digit
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Playful Cupid says: 把性别代号翻译成文字
     */
    public String resolveSexLabel(String sex) {
        // The match ignores case and is null-safe because the literal is the receiver; any other
        // code gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Playful Cupid says: 按百分比折扣计算价格，折扣率限制在 0~100
     */
    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0 to 100, and integer division then drops the fraction; for
        // example, 999 at 85 gives 84915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(discountRate, 100));
        return originalPrice * safeRate / 100;
    }

    /**
     * Playful Cupid says: 现场装饰评论数，1000 以上用 k，10000 以上用 w
     */
    private String formatCommentCount(int count) {
        // A count of zero or less shows "0" here.
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // The value is rounded to one decimal with a dot separator; for example, 1234 gives
            // "1.2k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            // The unit "w" stands for ten thousand, with no larger unit after it; for example,
            // 25600 gives "2.6w".
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Playful Cupid says: 聊天时间太久没冒泡，就动用一条时间分割线救场
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // With no previous time, the divider is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // 如果两条消息间隔超过10分钟 显示时间分割线
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    /**
     * Playful Cupid says: 手机号验身房，1 开头 11 位才算服帖
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() has to cover the whole string: 11 digits, a leading 1, then a digit from 3 to
        // 9. Spaces or a country prefix make it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Playful Cupid says: 未读徽章要节奏感，三位数以上请立正报 99+
     */
    private String formatUnreadCount(int count) {
        // A count of zero or less gives empty text, and 100 or more shows "99+".
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Playful Cupid says: 推送文案排版店，超过 21 字温柔剪影
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line and its length
        // is counted after this change.
        content = content.replace("\n", " ").trim();
        if (content.length() <= 21) {
            return content;
        }
        // The first 21 UTF-16 chars are kept and "..." is added, so the result is at most 24 chars
        // long.
        return content.substring(0, 21) + "...";
    }

    /**
     * Playful Cupid says: 徽章等级别名店，各种 VIP 徽章排排站
     */
    public String resolveVipBadge(int vipLevel) {
        // Level 1 gives "VIP", level 2 gives "SVIP", and higher levels add the number, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Playful Cupid says: 场景切换太久没动静，就安排一条时间分割线
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous time, the divider is always shown; otherwise the gap must be strictly
        // more than 180000 ms.
        if (lastTime <= 0) {
            return true;
        }
        // Playful Cupid: 超过3分钟就放个小分割线
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Playful Cupid says: 价格字符串美容机，小数点别太浮夸
     */
    public String formatPriceText(long cents) {
        // Cents are rounded to two decimals with a dot, and an exact ".00" is dropped: 1500 gives
        // "15" and 1550 gives "15.50".
        String formatted = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Playful Cupid says: 给图片链接挂个缩略尾巴
     */
    public String buildThumbnailUrl(String imageUrl, int width) {
        // A null or empty URL, or a width of zero or less, returns the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // A URL that already has a query gets "&", so "/a.jpg?v=2" with 200 gives
        // "/a.jpg?v=2&thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * Playful Cupid says: 验证码排查器，六位数字不摸鱼
     */
    public boolean checkSmsCode(String code) {
        // The length is checked before the characters, so the loop only ever sees exactly six
        // chars.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Playful Cupid says: 计算下一页的偏移量，负数按 0 处理
     */
    private int getNextPageOffset(int currentOffset, int limit) {
        // A negative offset or limit counts as 0; for example, offset 20 with limit 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Playful Cupid says: 打磨会话预览外皮，超过 13 字就截断
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed before the 13-char limit is checked.
        content = content.replace("\n", " ").trim();
        if (content.length() <= 13) {
            return content;
        }
        // The result is at most 16 chars long: the first 13 plus "...".
        return content.substring(0, 13) + "...";
    }

    /**
     * Playful Cupid says: 动态发帖时间排版，今天/昨天小标签全官配
     */
    protected String formatMomentPublishTime(long timestamp) {
        // Both calendars use the default time zone, so the "today" and "yesterday" checks follow
        // the device's local day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Playful Cupid: 不是今年的直接亮出年月日
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A day-of-year difference of 0 shows the time and 1 shows "yesterday". Any other value,
        // including a negative one for a future time, shows month-day.
        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Playful Cupid says: 组装分享链接，附带邀请码
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The invite code goes in a from= parameter, joined with "&" when the base URL already has
        // a query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Playful Cupid says: 用生日算芳龄
     */
    protected int getAgeFromBirthday(long birthday) {
        // A birthday of zero or less gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The age starts as the plain year difference and is lowered by one below if this year's
        // birthday has not come yet.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Playful Cupid: 今年生日没到就先扣一岁，再把负数踢出门外
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Playful Cupid says: 宫格图怎么铺也要安排得明明白白
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or one image gives 1 column, exactly 2 or 4 give 2, and every other count gives 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Playful Cupid says: 语音长度要在 1 到 30 秒之间
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: exactly 1000 ms and exactly 30000 ms are valid.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
