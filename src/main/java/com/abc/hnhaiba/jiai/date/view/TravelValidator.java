package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

public class TravelValidator {

    /**
     * 核心业务：根据出生“月-日”解析出星座英文名。
     * 例如 1 月 10 日 → Capricorn。
     * <p>
     * 规则：每个月有一个分界日，birthDay 早于分界日则属于该月前半段的星座，否则属于下一个星座。
     * 分界日依次为 20/19/21/20/21/22/23/23/23/24/23/22。
     *
     * @param month 出生月（1~12）
     * @param day  出生日（1~31）
     * @return 星座英文名；月份越界返回空串
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // nextCons[i]：(i+1) 月中进入下一个星座的日期
        int[] nextCons = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 摩羯、水瓶、双鱼、白羊、金牛、双子、巨蟹、狮子、处女、天秤、天蝎、射手
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // names[i] is the sign that begins in month i, with index 0 standing for December. Before
        // the cutoff the sign is the one that started last month. Examples: Jan 10 gives idx 0,
        // Capricorn; Jan 20 gives idx 1, Aquarius; Dec 22 gives 12 % 12 = 0, Capricorn.
        int idx = (day >= nextCons[month - 1]) ? month : (month - 1);
        // The day is not range-checked; any value is simply compared against the cutoff.
        return names[idx % 12];
    }

    /**
     * 字段规范：统一性别编码转展示文本。
     * 'M'=Male、'F'=Female、其他=Unknown。
     *
     * @param sex 服务端下发的原始 sex 值
     * @return Male/Female/Unknown
     */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal handles a null sex without a throw. "m" and "f"
        // also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown"; // 未知
        }
    }

    /**
     * 核心业务：根据出生“月-日”解析出星座英文名。
     * 例如 1 月 10 日 → Capricorn。
     * <p>
     * 规则：每个月有一个分界日，birthDay 早于分界日则属于该月前半段的星座，否则属于下一个星座。
     * 分界日依次为 20/19/21/20/21/22/23/23/23/24/23/22。
     *
     * @param birthMonth 出生月（1~12）
     * @param birthDay   出生日（1~31）
     * @return 星座英文名；月份越界返回空串
     */
    public String getConstellation(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) return "";
        // nextCons[i]：(i+1) 月中进入下一个星座的日期
        int[] nextCons = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 摩羯、水瓶、双鱼、白羊、金牛、双子、巨蟹、狮子、处女、天秤、天蝎、射手
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Same mapping as resolveZodiacSign: the index is this month past the cutoff, otherwise
        // the previous month, wrapped by % 12.
        int idx = (birthDay >= nextCons[birthMonth - 1]) ? birthMonth : (birthMonth - 1);
        return names[idx % 12];
    }

    /**
     * 数字安全解析：将字符串转为 int，空值或非法时返回 0。
     * 常用于服务端返回数字字段可能为字符串的场景（如 "1"/""/"abc"）。
     *
     * @param levelStr 原始字段（可能为空或非数字串）
     * @return 解析后的整数，非法时 0
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Trimming is needed because Integer.parseInt rejects whitespace. Values outside the
            // int range also fall to 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否为官方/系统账号（用户名以 "sys_" 开头或 id=8888）。
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix test is case-sensitive, so "SYS_x" is not official.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * OSS 缩略图：在图片 URL 后追加 resize 参数（如 {@code &x-oss-process=image/resize,w_200}）。
     * 若 URL 已含 '?' 则以 '&' 连接，否则以 '?' 连接。
     */
    private String appendImageResizeParam(String rawUrl, int w) {
        // A null URL returns null, not "". A non-positive width returns the URL unchanged.
        if (rawUrl == null || rawUrl.isEmpty() || w <= 0) return rawUrl;
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "x-oss-process=image/resize,w_" + w;
    }

    /**
     * UI 展示：将 VIP 等级转换为展示标签。等级 0 无标签、1 显示 VIP、2 显示 SVIP、3+ 显示 SVIP3 等。
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * OSS 缩略图：构建 OSS 图片缩放 URL。
     *
     * @param originalUrl 原始图片 URL
     * @param width       目标宽度（像素）
     * @return 带缩放参数的 URL
     */
    public static String buildThumbnailUrl(String originalUrl, int width) {
        // This behaves identically to appendImageResizeParam: null stays null, and a non-positive
        // width leaves the URL unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * UI 展示：将评论/浏览/粉丝数量按规则格式化为简洁文本。
     * count <= 0 返回空串；< 1000 显示原始数字；1000~9999 显示为 "x.xk"；
     * >= 10000 显示为 "x.xw"（如 1200 → 1.2k，15000 → 1.5w）。
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // %.1f rounds, so 9999 prints as "10.0k" and 1000 as "1.0k".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            // Examples: 15000 gives "1.5w" and 99950 gives "10.0w".
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    /**
     * UI 展示：将评论/浏览/粉丝数量按规则格式化为简洁文本。
     * count <= 0 返回空串；< 1000 显示原始数字；1000~9999 显示为 "x.xk"；
     * >= 10000 显示为 "x.xw"（如 1200 → 1.2k，15000 → 1.5w）。
     */
    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        } else if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
        }
    }

    /**
     * 私聊模块 / 缘分日记：列表分页加载时，根据当前偏移和每页条数计算下一页的 offset。
     *
     * @param offset   当前已加载的偏移量
     * @param pageSize 每页条数
     * @return 下一页的 offset（非负）
     */
    public static int calculateNextOffset(int offset, int pageSize) {
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Negative inputs are clamped to 0 first, so (-5, 20) gives 20.
        return safeOffset + safePageSize;
    }

    /**
     * UI 展示：将距离（米）格式化为可读文本。
     * distance < 0 返回空串；< 1000m 显示原始数字+m；>= 1000m 显示为 "x.xkm"。
     */
    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    /**
     * 交友匹配：安全解析礼物数量字符串（空/非法返回 0）。
     */
    private static int parseGiftCount(String giftNum) {
        if (giftNum == null || giftNum.trim().isEmpty()) return 0;
        try { return Integer.parseInt(giftNum.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * VIP 会员体系：VIP 到期前 7 天内弹出续费提示（剩余时间大于 0 且 ≤ 7 天）。
     */
    public boolean needShowVipDialog(long advanceExpire) {
        long interval = advanceExpire - System.currentTimeMillis();
        // 604,800,000 ms (7 days) still fits in an int.
        return interval > 0 && interval <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 在线状态：根据最后活跃时间戳映射为展示文案。
     * 3 分钟内在线、60 分钟内分钟前、24 小时内小时前、否则离线。
     * 时间间隔为负（未来时间）会被 / 运算自然归入 "Online" 分支。
     */
    public String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates toward zero, so a future timestamp up to a few minutes ahead
        // gives 0 or a negative value and shows "Online".
        long period = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (period < 3) {
            return "Online";
        }
        if (period < 60) {
            return "Active " + period + " min ago";
        }
        if (period < 24 * 60) {
            // Hours are truncated, e.g. 119 minutes gives "Active 1 h ago".
            return "Active " + period / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 私聊 / 缘分日记：打招呼冷却校验。
     * 打招呼次数达到 5 次返回 false；否则需距最近一次至少 30 秒。
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetingTimes) {
        final int maxGreetings = 5;   // 打招呼次数上限
        final int interval = 30 * 1000;
        // The count limit is checked first, so after 5 greetings no amount of waiting helps.
        if (greetingTimes >= maxGreetings) {
            return false;
        }
        // A lastGreetTime of 0 always satisfies the interval.
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * 交友匹配：计算个人信息完整度百分比（昵称 30 + 签名 20 + 头像 20 + 相册 每张 5，最多 6 张，上限 100）。
     */
    public int getInfoCompleteness(String nickname, String autograph, String avatar, int pictures) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness = completeness + 30;
        if (autograph != null && !autograph.trim().isEmpty()) completeness = completeness + 20;
        if (avatar != null && !avatar.trim().isEmpty()) completeness = completeness + 20;
        completeness = completeness + Math.min(pictures, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * 私聊模块：判断是否触发“下一页”加载（已加载数量 < 总数量且总数量大于 0）。
     */
    private boolean canLoadMore(int size, int count) {
        return count > 0 && size < count;
    }

    /**
     * 活动举办：校验录音时长是否合法（2000~30000 毫秒）。
     */
    public static boolean checkRecordDuration(long duration) {
        long min = 2 * 1000;
        long max = 30 * 1000;
        // Both bounds are inclusive: 2000 and 30000 ms pass, 1999 does not.
        return duration >= min && duration <= max;
    }

    /**
     * UI 展示：缘分日记图片网格的 SpanCount。
     * 1 张图占 1 列，2/4 张图占 2 列，其余占 3 列。
     *
     * @param count 图片数量
     * @return 网格列宽
     */
    private static int getImageGridSpan(int count) {
        // Zero or negative counts also get 1 column.
        if (count <= 1) return 1;
        // 4 images use 2 columns to form a 2×2 grid, while 3 images use 3.
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
