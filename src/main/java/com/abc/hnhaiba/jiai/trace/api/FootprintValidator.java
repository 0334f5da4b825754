package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资料页、VIP 与礼物相关的展示文案与校验工具类。
 */
public class FootprintValidator {

    /**
     * 截断过长的昵称，保留最多 maxLength 个字符并追加 ...。
     *
     * @param nickname  原始昵称
     * @param maxLength 最大长度，小于等于 0 时不截断
     * @return 截断后的昵称
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        // A null nickname becomes an empty string, so callers can show the result without their
        // own null check.
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. The "..." is added on top of maxLength,
        // so a limit of 8 can return up to 11 characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 构造通知内容文本：换行替换为空格，超过 29 字符时截断并追加 ...。
     *
     * @param content 原始内容
     * @return 通知文本
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message stays on one line; "\r"
        // characters are left as they are.
        String value = content.replace("\n", " ").trim();
        // The length check runs on the trimmed text, so the result is at most 29 characters plus
        // "...", or 32 in all.
        return value.length() > 29 ? value.substring(0, 29) + "..." : value;
    }

    /**
     * 根据礼物数量与单价计算总花销（数量最小按 0，单价最小按 1）。
     *
     * @param count     礼物数量
     * @param unitPrice 单价
     * @return 总花销
     */
    public static long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts become 0 and prices below 1 become 1. Casting to long before multiplying
        // keeps large totals intact: count -3 at price 10 gives 0, count 4 at price 0 gives 4, and
        // 100000 at 50000 gives 5,000,000,000.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 判断用户余额能否覆盖指定礼物花销。
     *
     * @param balance  当前余额
     * @param count    礼物数量
     * @param unitPrice 单价
     * @return 余额足够返回 true
     */
    protected boolean isBalanceEnough(long balance, int count, int unitPrice) {
        // Count and price are used as given, without the clamping in calculateGiftTotal. The long
        // cast keeps the product from overflowing int.
        return balance >= (long) count * unitPrice;
    }

    /**
     * 判断余额是否足够赠送指定数量的礼物。
     *
     * @param balance   当前余额
     * @param count     礼物数量
     * @param unitPrice 单价
     * @return 余额足够返回 true
     */
    public static boolean canAffordGift(long balance, int count, int unitPrice) {
        // The same comparison as isBalanceEnough, but callable without an instance.
        return balance >= (long) count * unitPrice;
    }

    /**
     * 根据用户的最后活跃时间戳，返回活跃时间描述文本。
     *
     * @param lastActiveTime 用户最后一次活跃的时间戳（毫秒）
     * @return 活跃时间描述（"Online"/"Active X min ago"/"Active X h ago"/"Offline"）
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated toward zero. A timestamp in the future gives a negative difference
        // and therefore "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            // Hours are truncated, so 150 minutes reads "Active 2 h ago". At 1440 minutes (24 h)
            // the text switches to "Offline".
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 当前已开通的 VIP 还剩多少天，已过期返回 0。
     *
     * @param expireTime VIP 到期时间戳（毫秒）
     * @return 剩余天数
     */
    protected int getVipRemainDays(long expireTime) {
        long diffMs = expireTime - System.currentTimeMillis();
        // Zero or negative remaining time returns 0 before the rounding below, so an expired VIP
        // never shows 1 day.
        if (diffMs <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds any partial day up. 1 ms gives 1, exactly 86,400,000 ms
        // gives 1, and 86,400,001 ms gives 2.
        return (int) ((diffMs + 86_399_999) / 86_400_000);
    }

    /**
     * 计算 VIP 剩余天数（不足一天按一天计），已过期返回 0。
     *
     * @param expireTime VIP 到期时间戳（毫秒）
     * @return 剩余天数
     */
    public int calculateVipLeftDays(long expireTime) {
        long diffMs = expireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        // Same round-up rule: 86,400,001 ms left is 2 days.
        return (int) ((diffMs + 86_399_999) / 86_400_000);
    }

    /**
     * 格式化 VIP 到期日为 "yyyy-MM-dd" 展示文本，未开通返回空串。
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return 到期日文本
     */
    protected String formatVipExpireDate(long expireTime) {
        // A non-positive timestamp means no VIP and gives an empty string, not a 1970 date.
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. The date
        // uses the default time zone.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * 格式化会员到期日为 "yyyy-MM-dd" 展示文本，未开通返回空串。
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return 到期日文本
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 获取 VIP 套餐优惠后的实际售价。
     *
     * @param originPrice 原价
     * @param discount    折扣（0-100，例如 80 表示 8 折）
     * @return 折后价
     */
    private int getVipPackagePrice(int originPrice, int discount) {
        // The discount is clamped to 0..100 first, so 120 charges full price and -5 charges 0.
        discount = Math.max(0, Math.min(100, discount));
        // Multiplying before dividing keeps precision: 199 at 80 is 15920 / 100 = 159, with the
        // remainder dropped.
        return originPrice * discount / 100;
    }

    /**
     * 计算月均值，保留一位小数；月数不大于 0 时返回 "0"。
     *
     * @param total      总值
     * @param monthCount 月数
     * @return 月均值文本
     */
    public String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Locale.US keeps "." as the decimal separator on every device. For example, 10 over 3
        // months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * 分页加载时根据当前 offset 与每页条数计算下一次请求的 offset。
     *
     * @param currentOffset 当前 offset
     * @param pageSize      每页条数
     * @return 下一次 offset
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with page size 10 gives 30, and offset -5 with
        // page size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 把标签数组中非空的标签以 " | " 拼接，最多取 4 个，用于个人主页卡片展示。
     *
     * @param tags 标签数组
     * @return 拼接后的标签摘要
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 4.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first, so the result never ends in "
            // | ".
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据身高/体重拼装资料页“175cm / 70kg”样式的描述文本。
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身体参数描述
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out; if both are missing the result is "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height came first, so weight alone gives
            // "70kg".
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 根据身高/体重拼装“175cm, 70kg”样式的描述文本。
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身高体重描述
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Weight alone gives "70kg" with no leading ", ".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 获取资料页展示的星座标识文案。
     *
     * @param month 生日月
     * @param day   生日日
     * @return 星座文案
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day in that month on which the next sign starts. Earlier days fall
        // under the sign at index month - 1.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 25 is at least 21, giving index 3 (Aries); March 10 gives index 2 (Pisces). The
        // day is not range-checked.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        // December 22 or later gives index 12, which wraps to 0 (Capricorn).
        return signs[index % 12];
    }

    /**
     * 根据 VIP 等级返回角标文本（未开通返回空串）。
     *
     * @param level VIP 等级
     * @return 角标文本
     */
    private static String resolveVipBadge(int level) {
        // Non-positive levels show no badge. Level 3 and above append the number, e.g. "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 在分享链接后追加 code 参数，code 为空时返回原链接。
     *
     * @param url  分享链接
     * @param code 邀请码
     * @return 分享链接
     */
    protected String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Uses "&" when the URL already has a query string. The code is appended as given, without
        // URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    /**
     * 由双方标识按字典序生成与顺序无关的会话键。
     *
     * @param participantA 参与方一
     * @param participantB 参与方二
     * @return 键
     */
    private static String buildConversationKey(String participantA, String participantB) {
        if (participantA == null || participantB == null) {
            return "";
        }
        // Ordering the two ids with compareTo makes ("b","a") and ("a","b") give the same key,
        // "a-b".
        return participantA.compareTo(participantB) < 0
                ? participantA + "-" + participantB
                : participantB + "-" + participantA;
    }
}
