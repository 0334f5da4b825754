/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or yes/no checks
 * for posts, messages, VIP status and profiles. No method reads or writes a field, so the methods
 * can be called in any order. Several compare against System.currentTimeMillis(), so their results
 * depend on the moment of the call. Number formats use Locale.US, so the decimal point is always a
 * dot, and the parse helper turns bad input into 0 instead of throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.Locale;

public class FootprintValidator {

    /**
     * 魅力值格式化：
     * 1. 数值 < 1000：显示原数值，如 999，负数按 0 显示
     * 2. 数值 < 1000000：转 k，并保留 1 位小数，如 1.0k、86.5k
     * 3. 其余：转 m，并保留 1 位小数
     */
    private String formatCharmValue(long charm) {
        // Negative input shows as 0. Rounding to one decimal happens after the range check, so
        // 86500 gives 86.5k while 999999 gives 1000.0k.
        long safeValue = Math.max(charm, 0);

        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        }

        if (safeValue < 1000000) {
            double kValue = safeValue / 1000.0;
            return String.format(Locale.US, "%.1fk", kValue);
        }

        double mValue = safeValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", mValue);
    }

    /**
     * 金额格式化：分转元，整数金额去除末尾 .00
     */
    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String s = String.format(Locale.US, "%.2f", yuan);
        // Dividing by 100.0 gives yuan. 1990 becomes "19.90" and keeps its zero, while 2000
        // becomes "20.00", which is trimmed to "20".
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    /**
     * 安全整数解析
     * 返回：解析结果；空值或非法数字时返回 0
     */
    protected int parseSafeInt(String value) {
        // Surrounding whitespace is ignored, so " 42 " parses to 42. Blank, non-numeric or
        // out-of-int-range text all yield 0.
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
     * 折扣价计算：根据原价和折扣百分比计算最终价格
     * 返回：折扣后的整数价格（基于原价和折扣百分比）
     */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0–100, so 120 acts as 100 and -5 as 0. Integer division
        // truncates, so 999 at 85 gives 84915 / 100 = 849.
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * validDiscount / 100;
    }

    /**
     * 等级经验百分比计算：根据当前等级经验区间，得到进度条百分比
     * 返回：0~100 的整数百分比
     */
    public int calculateExpPercent(long curExp, long curLvExp, long nextLvExp) {
        // A level whose next threshold is not above the current one counts as full. This also
        // keeps the division below from dividing by zero.
        if (nextLvExp <= curLvExp) {
            return 100;
        }

        long current = curExp - curLvExp;
        long expRange = nextLvExp - curLvExp;

        // Progress is the share of the level range already earned, clamped to 0–100. For example,
        // curExp 150 in a 100–300 range gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, current * 100 / expRange));
    }

    /**
     * VIP剩余天数：按未过期毫秒数向上取整
     * 返回：剩余天数；过期返回 0
     */
    public static int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. So 1 ms left and exactly 86400000
        // ms each give 1 day, while 86400001 ms gives 2.
        return (int) ((leftMs + 86400000 - 1) / 86400000);
    }

    /**
     * 消息撤回校验：发送时间有效且距今不超过 5 分钟
     * 返回：允许撤回返回 true，否则返回 false
     */
    public static boolean canRecallMessage(long sendTime) {
        // A zero or negative send time blocks recall.
        if (sendTime <= 0) {
            return false;
        }
        // The limit is inclusive at exactly 300000 ms. A send time in the future gives a negative
        // difference and is allowed.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 续费提示：未过期且剩余时间不超过 24 小时时展示
     * 返回：需要展示续费提示返回 true，否则返回 false
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // An expired time gives leftMs <= 0 and no tip. The window ends inclusively at 86400000
        // ms.
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000;
    }

    /**
     * 最后活跃时间：10 分钟内显示在线，1 小时内显示分钟，24 小时内显示小时，其余显示离线。
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors to whole minutes, and a future timestamp gives a negative count
        // that falls into Online. For example, 135 minutes shows "Active 2 h ago".
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 动态发布校验：无内容且无图片不允许发布，内容不能超过 500 字
     * 返回：允许发布返回 true，否则返回 false
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only content are treated alike. The 500 limit applies to the trimmed
        // length in UTF-16 chars.
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            // A post without text is allowed only when it carries at least one image.
            return imageCount > 0;
        }

        return text.length() <= 500;
    }

    /**
     * 语音录制校验：录制时长必须在 2000ms 到 15000ms 之间
     * 返回：时长合法返回 true，否则返回 false
     */
    protected boolean checkRecordDuration(long duration) {
        // Both ends of the range are inclusive.
        return duration >= 2000 && duration <= 15000;
    }

    /**
     * 星座计算：根据月、日返回对应星座名称
     * 返回：对应星座名称；月份非法时返回空字符串
     */
    public static String getConstellation(int month, int day) {
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each splitDays entry is the first day of that month that belongs to the next sign, and
        // on or after it the index moves forward one. January 19 keeps index 0 (Capricorn) and
        // January 20 gives Aquarius. December 22 gives index 12, which the modulo wraps back to
        // Capricorn.
        int signIndex = day < splitDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * 根据月日计算星座
     * @return 星座英文名称
     */
    protected String resolveZodiacSign(int month, int day) {
        // Uses the same tables and cutoff rule as getConstellation, written as an explicit
        // increment, so both return the same sign for any input.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] zodiacArr = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] splitDayArr = {
                20, 19, 21, 20, 21, 22, 23,
                23, 23, 24, 23, 22
        };

        int index = month - 1;
        if (day >= splitDayArr[index]) {
            index += 1;
        }

        return zodiacArr[index % 12];
    }

    /**
     * 未读角标文本：超过 99 显示 99+，大于 0 显示原数字，否则为空。
     *
     */
    private String getUnreadBadgeText(int count) {
        // Zero and negative counts give empty text, which hides the badge.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 点赞数展示：小于 1000 保留原值，1000 以上保留一位小数并加 k/w 单位
     * 返回：用于页面展示的点赞数文本
     */
    protected String formatLikeCount(int likeCount) {
        // w marks ten-thousands, so 1500 gives 1.5k and 12345 gives 1.2w. Float rounding happens
        // after the range check, so 9999 gives 10.0k.
        if (likeCount <= 0) {
            return "0";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            float kCount = likeCount / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        }

        float wCount = likeCount / 10000f;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    /**
     * The invite code is appended unchanged as a from parameter.
     */
    protected String appendInviteCode(String link, String inviteCode) {
        // 1. 空链接直接返回空
        if (link == null || link.isEmpty()) {
            return "";
        }

        // 2. 没有邀请码，原样返回，不报错不拼接
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }

        // 3. 拼接邀请码
        String separator = link.contains("?") ? "&" : "?";
        // The separator depends on whether a query already exists, so "p?x=1" gives "p?x=1&from=C"
        // and "p" gives "p?from=C".
        return link + separator + "from=" + inviteCode;
    }

    /**
     * Uses the same rule as parseSafeInt and returns 0 on blank or invalid text, whereas
     * MemoryManager.parseGiftCount returns 1.
     */
    protected int parseGiftCount(String countText) {
        // 空值判断，返回默认值
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // 字符串转数字
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException exception) {
            // 非法数字，返回默认值
            return 0;
        }
    }

    /**
     * 评论数展示：空或无数据返回空字符串，1k 以下原值，1k 起保留一位小数并加 k/w 单位
     * 返回：评论数文本；无评论时返回空字符串
     */
    private static String formatCommentCount(int commentCount) {
        // Zero or negative counts give empty text, whereas MemoryParser.formatCommentCount returns
        // "0". Larger values follow the k/w rule of formatLikeCount.
        if (commentCount <= 0) {
            return "";
        }

        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }

        if (commentCount < 10000) {
            float kCount = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        }

        float wCount = commentCount / 10000f;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    /**
     * 昵称长度限制：昵称为空返回空字符串，最大长度不大于 0 或未超出时返回原昵称，超出时截断并追加三个点。
     *
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A non-positive limit disables truncation. The ellipsis is added on top of maxLength, so
        // a limit of 5 can yield 8 characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 图片网格跨度：单图占 1 列，2 张或 4 张占 2 列，其余占 3 列
     * 返回：帖子网格使用的列数
     */
    private int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get 1 column. Three images give 3 columns, and four give 2
        // columns, for a 2x2 layout.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
