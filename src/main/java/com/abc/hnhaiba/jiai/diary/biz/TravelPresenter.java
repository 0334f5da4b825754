/*
 * Stateless helper methods that validate user input and turn raw values into display text: post
 * and moment content limits, numeric verification codes, message-type summaries, VIP remaining
 * days, expiry text and level names, zodiac lookup, cent-to-yuan formatting and image grid
 * columns. The class has no fields, so the methods share no state and need no call order. The
 * time-based checks read System.currentTimeMillis on each call, so their results depend on the
 * device clock at that moment.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    // 动态发布校验：正文和图片不能同时为空，正文最多500字
    public boolean isMomentContentValid(String content, int imageCount) {
        // Trimming first means whitespace-only text counts as empty, so such a post passes only
        // when it carries at least one image.
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imageCount > 0;
        }
        // Length is measured after trimming, in UTF-16 chars, so leading and trailing spaces do
        // not count toward the 500 limit.
        return realContent.length() <= 500;
    }

    // 根据消息类型返回会话最后一条消息摘要
    public String resolveMessageDigest(int type) {
        // Unknown types, including 0 for plain text, fall to the default and give an empty
        // summary, which the caller can treat as "show the text itself".
        switch (type) {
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

    // 计算VIP剩余天数，不足一天按一天计
    public static int getVipRemainDays(long expireTimeMillis) {
        long left = expireTimeMillis - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((left + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    // 根据上一条消息时间判断聊天页是否需要展示时间分隔，统一阈值为5分钟
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of zero or less means there is no earlier message, so the first message
        // always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes the check independent of argument order, so it also works when messages
        // arrive out of order.
        return Math.abs(currentTime - previousTime) > 5L * 60L * 1000L;
    }

    // 根据出生月日判断星座
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the sign that starts in that month; days before it still
        // belong to the previous month's sign.
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: month 3, day 21 is not below boundary 21, so index 3 gives Aries. Month 12, day
        // 25 gives index 12, and the modulo below wraps it to 0, Capricorn. The day itself is not
        // range-checked.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return zodiacs[index % 12];
    }

    // 判断消息是否仍在三分钟撤回时限内
    protected boolean canRecallMessage(long sendTime) {
        // A missing send time of zero or less is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The limit is inclusive, so a message sent exactly three minutes ago can still be
        // recalled.
        return System.currentTimeMillis() - sendTime <= 3L * 60L * 1000L;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imageCount > 0;
        }
        // Same empty-text rule as the moment check, but with a 200-char limit on the trimmed text.
        return realContent.length() <= 200;
    }

    private static boolean checkSmsCode(String code) {
        // Only exactly four chars pass; the loop then rejects any non-digit, so "12a4" fails.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatCentToYuan(long cent) {
        // Locale.US keeps the decimal point as "." on any device locale; 1250 cents gives "12.50".
        String value = String.format(Locale.US, "%.2f", cent / 100D);
        // Whole amounts drop the ".00": 1200 cents gives "12", while 1205 keeps "12.05".
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    // VIP 7天内到期时需要弹窗提示
    public boolean needShowVipDialog(long expireTimeMillis) {
        long left = expireTimeMillis - System.currentTimeMillis();
        // True only inside the next seven days; an already expired VIP (left of zero or less) gets
        // no dialog.
        return left > 0 && left <= 7L * 24L * 60L * 60L * 1000L;
    }

    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The window is inclusive, so a message whose age is exactly three minutes is still
        // recallable.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    // 校验4位数字验证码格式
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 解析整数，空值或格式错误时返回1
    private int parseSafeInt(String value) {
        // Null, empty and blank input all fall back to 1, the same value used when parsing fails.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    // 根据等级拼装 VIP 等级名称
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 upward get the number appended, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    // 判断 VIP 是否过期
    private static boolean isVipExpired(long expireTimeMillis) {
        // A non-positive expiry time is treated as "never had VIP" and counts as expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    // 根据生日月日推算星座
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] arr = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] split = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same boundary lookup as the other zodiac method: month 1, day 19 is below 20, so index 0
        // gives Capricorn.
        int index = day < split[month - 1] ? month - 1 : month;
        return arr[index % 12];
    }

    // 把性别值映射成展示文案
    private String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the constant handles a null sex without throwing, and null falls
        // through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // VIP 到期时间展示文案
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The pattern is built per call, and the date is shown in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    // 根据图片数量决定网格列数：1张1列，2或4张2列，其余3列
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns so they form a 1x2 or 2x2 block; three or five and
        // more use three columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // 判断余额是否足够支付单价乘数量
    public boolean isBalanceEnough(long balance, int price, int quantity) {
        // Casting price to long before multiplying keeps price times quantity from overflowing int
        // before the comparison.
        return balance >= (long) price * quantity;
    }
}
