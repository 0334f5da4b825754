package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.Locale;

/**
 * Presenter 扩展类：会话、分页、计数、VIP、价格等纯业务计算。
 */
public class AnniversaryPresenter {

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversation(String conversationId) {
        // Null or empty IDs are never system conversations, and the check keeps startsWith from
        // running on null.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 系统会话 ID：system_ 前缀或 10000
        return conversationId.startsWith("system_")
                || "10000".equals(conversationId);
    }

    /**
     * 判断是否应显示时间分隔线
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // 10 分钟以上显示时间分隔
        long timeGapMillis = 10 * 60 * 1000;
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes out-of-order timestamps count by their distance. A gap of exactly 600000
        // ms (10 minutes) gets no divider; one millisecond more does.
        return Math.abs(currentTime - previousTime) > timeGapMillis;
    }

    /**
     * 计算下一页偏移量
     */
    private static int getNextPageOffset(int offset, int pageSize) {
        // 负值按 0 处理
        int normalizedOffset = Math.max(offset, 0);
        // Negative page sizes add nothing, so the offset never moves backwards. For example,
        // offset -5 with size 20 gives 20.
        int size = Math.max(pageSize, 0);
        return normalizedOffset + size;
    }

    /**
     * 校验短信验证码（4 位数字）
     */
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null) {
            return false;
        }
        if (smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 拼接资料标签，最多显示前三个，使用 " / " 分隔。
     *
     * @param tags 标签数组
     * @return 拼接后的字符串，空数组或 null 返回空字符串
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // The separator goes only between kept tags, so there is no leading or trailing "
                // / ".
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the third kept tag. Blank or null tags never use up a slot, so ["a", "
            // ", "b", "c", "d"] gives "a / b / c".
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化粉丝数。
     * <p>
     * 规则：
     * <ul>
     *   <li>count ≤ 0：返回空字符串</li>
     *   <li>1 ≤ count &lt; 1000：直接显示原始整数，如 "52"、"999"</li>
     *   <li>1000 ≤ count &lt; 10000：显示为 "N.Nk"（千级单位，保留 1 位小数），如 "1.2k"、"9.3k"</li>
     *   <li>count ≥ 10000：显示为 "N.Nw"（万级单位，保留 1 位小数），如 "1.2w"、"5.0w"</li>
     * </ul>
     * 与 {@link #getPraiseText(int)} 的差异：count ≤ 0 返回空，而非 "0"。
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // Locale.US keeps the decimal mark a dot, and the value is rounded to one decimal.
            // 1250 gives "1.3k", but 9999 gives "10.0k" rather than switching to the w unit.
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        // Every value from 10000 upward uses the w unit, e.g. 123456 gives "12.3w".
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 格式化点赞数。
     * <p>
     * 规则：
     * <ul>
     *   <li>count ≤ 0：返回 "0"</li>
     *   <li>1 ≤ count &lt; 1000：直接显示，例如 "999"</li>
     *   <li>1000 ≤ count &lt; 10000：显示为 "N.Nk"（千级单位，保留 1 位小数），例如 "1.2k"</li>
     *   <li>count ≥ 10000：显示为 "N.Nw"（万级单位，保留 1 位小数），例如 "1.2w"</li>
     * </ul>
     * 与 {@link #formatFansCount(int)} 最大的差异在于 count ≤ 0 的表现。
     *
     * @param count 点赞数，≤0 时显示 "0"
     * @return 格式化后的字符串，永远不为空（例如 "0"、"52"、"1.2k"、"3.4w"）
     */
    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Same rounding as formatFansCount: 9999 gives "10.0k". Only the non-positive case
            // differs.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * VIP 过期判断。
     * <p>规则：
     * <ul>
     *   <li>{@code expireMillis <= 0}：视为 VIP 从未开通 → 已过期（true）</li>
     *   <li>{@code expireMillis < now}：VIP 已过期（true）</li>
     *   <li>其他：VIP 仍在有效期内（false）</li>
     * </ul>
     *
     * @param expireMillis 过期时间戳（毫秒）
     * @return true 表示已过期或从未开通
     */
    private boolean isVipExpired(long expireMillis) {
        // 从未开通：视为过期
        if (expireMillis <= 0) {
            return true;
        }
        // 过期时间小于当前时间：已过期
        return expireMillis < System.currentTimeMillis();
    }

    /**
     * VIP 剩余天数计算。
     * <p>规则：
     * <ul>
     *   <li>已过期或从未开通（{@code expireMillis <= now}）：返回 0</li>
     *   <li>有效期内：返回向上取整的自然日天数（剩余 1 小时 → 1 天 / 剩余 36 小时 → 2 天）</li>
     * </ul>
     * 加 86399999 起到"向上取整"作用，使"今天还剩 1 秒"也算 1 天。
     *
     * @param expireMillis 过期时间戳（毫秒）
     * @return 剩余天数（整数，已过期或从未开通时返回 0）
     */
    public int calculateVipLeftDays(long expireMillis) {
        long left = expireMillis - System.currentTimeMillis();
        // Zero or negative remaining time returns 0 before the round-up. Otherwise a long-expired
        // timestamp would divide to a negative count. Adding 86399999 gives 1 day for 1 ms left, 1
        // for exactly 86400000 ms and 2 for 86400001 ms.
        if (left <= 0) {
            return 0;
        }
        // 向上取整：剩余 1 天以内的部分按 1 天显示，贴近用户直觉
        return (int) ((left + 86399999L) / (1000L * 60 * 60 * 24));
    }

    /**
     * 身高体重文本拼接。
     * <p>规则：
     * <ul>
     *   <li>{@code height > 0}：追加 {@code <height>cm}；否则不追加</li>
     *   <li>{@code weight > 0}：前置追加 {@code " / "}（若已有内容），然后追加 {@code <weight>kg}；
     *       否则不追加</li>
     *   <li>两者都不大于 0：返回空字符串</li>
     * </ul>
     *
     * @param height 身高（厘米，负值/0 视为未填）
     * @param weight 体重（千克，负值/0 视为未填）
     * @return 拼接后的文本，例如 "170cm / 60kg" / "170cm" / "60kg" / ""
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 活动折扣价计算。
     * <p>规则（整数运算）：
     * <ul>
     *   <li>{@code discount} 裁剪到 [0, 100]</li>
     *   <li>结果为 {@code price * discount / 100}，向下取整</li>
     * </ul>
     *
     * @param price    原价（单位：分）
     * @param discount 折扣百分数（[0,100]）
     * @return 折扣后的价格（单位：分）
     */
    private static int calculateDiscountPrice(int price, int discount) {
        // 入参裁剪：discount 限定在 [0, 100]
        int d = Math.max(0, Math.min(100, discount));
        // Integer division truncates toward zero. Price 999 at discount 85 gives 84915 / 100 = 849
        // cents.
        return price * d / 100;
    }

    /**
     * 是否弹出"VIP 即将到期"提示对话框。
     * <p>条件：VIP 尚未过期，且距到期不足 1 天（24 小时 = 86400000 ms）。
     * 本 Presenter 仅暴露纯判断方法，不直接弹窗。
     *
     * @param expireMillis 过期时间戳（毫秒）
     * @return true 表示处于到期前 1 天内的提示窗口
     */
    private static boolean needShowVipDialog(long expireMillis) {
        long leftMillis = expireMillis - System.currentTimeMillis();
        // Exactly 86400000 ms left still counts. An expiry at or before now does not.
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 通话总费用计算（分）。
     * <p>
     * 按分钟向上取整后乘以每分钟价格（分），不足 1 分钟按 1 分钟计费。
     * duration&lt;=0 或 price&lt;=0 视为无效输入返回 0。
     *
     * @param durationSec     通话时长（秒）
     * @param perMinuteCent 每分钟价格（分）
     * @return 通话总费用（分）
     */
    protected long calculateCallCost(int durationSec, int perMinuteCent) {
        if (durationSec <= 0 || perMinuteCent <= 0) {
            return 0L;
        }
        // 按分钟向上取整，不足 1 分钟按 1 分钟扣费
        int minutes = (durationSec + 59) / 60;
        // minutes is widened to long before multiplying. For example, 61 s at 150 cents per minute
        // is billed as 2 minutes, 300 cents.
        return (long) minutes * perMinuteCent;
    }

    /**
     * 将分转换为元字符串，整数去掉 .00 小数点。
     * <p>
     * "1050分"显示为"10.50"，"3000分"显示为"30"。
     * 数值为整数时去掉 .00，否则保留两位小数。
     *
     * @param cent 价格（分）
     * @return 格式化后的价格字符串
     */
    private static String formatPriceText(long cent) {
        // 分转元，保留两位小数
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 小数点后全为 0，说明是整数
        if (text.endsWith(".00")) {
            // Locale.US fixes the dot that the ".00" check relies on. Only an exact ".00" ending
            // is stripped: "10.50" keeps its zero, and -300 becomes "-3".
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 动态内容合法性校验（长度 / 空白检查）。
     * <p>
     * 文本上限 140 字；纯空白文本仅在带图片时有效。
     *
     * @param text  动态文字内容
     * @param imgCount 已选图片数量（0 表示无图片）
     * @return true 合法，false 不合法
     */
    private boolean checkPostContent(String text, int imgCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // Blank text is valid only when at least one image is attached. Length is measured
            // after trimming, so surrounding whitespace never counts toward 140.
            return imgCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * 计算礼物打赏所需金币总数。
     * <p>
     * 公式：礼物数量 * 单个礼物金币价格，数量最小按 0、价格最小按 1 处理。
     *
     * @param qty  礼物数量
     * @param coinPrice 单个礼物金币价格
     * @return 所需金币总数
     */
    private static long getGiftCoinCost(int qty, int coinPrice) {
        int safeQty = Math.max(qty, 0);
        // Quantity is floored at 0 but price at 1. A zero quantity costs 0, while a zero or
        // negative price is charged as 1 coin each.
        int safePrice = Math.max(coinPrice, 1);
        // 使用 long 防止极端数量*价格溢出
        return (long) safeQty * safePrice;
    }

    /**
     * 判断指定 ID 是否为官方账号。
     * <p>
     * 官方账号特征：ID 为 "10001" 或以 "sys_" 为前缀。
     *
     * @param userId 用户 ID
     * @return true 官方账号
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * 校验昵称是否合法（1-16 位字符，只允许字母数字下划线）。
     *
     * @param nickname 昵称文本
     * @return true 合法，false 不合法
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so " ab " is judged as "ab". The minimum here is 1
        // character.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        // 仅允许字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 获取 VIP 等级显示名称。
     * <p>
     * 0=非会员 显示空，1=VIP，2=SVIP，3+=SVIP+数字。
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number itself, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 下一页偏移量计算（与 {@link #getNextPageOffset} 逻辑一致）。
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }
}
