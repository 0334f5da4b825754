package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stateless display and validation helpers; some repeat other Diary classes with different limits
 * or defaults.
 */
public class DiaryReporter {

    /**
     * 根据当前经验值和所在等级区间计算进度百分比，区间无效（nextLevelExp<=currentLevelExp）返回100，结果钳制在0~100
     *
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度百分比（0~100）
     */
    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long range = nextLevelExp - currentLevelExp;
        long gained = currentExp - currentLevelExp;
        // Integer division truncates: exp 250 with level start 100 and next 400 gives 150*100/300
        // = 50.
        long percent = gained * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 会员等级胸章文字（1→"VIP"，2→"SVIP"，>2→"SVIP"+等级），≤0返回空串
     *
     * @param vipLevel 会员等级
     * @return 胸章文字
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry the number: 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    /**
     * 根据消息类型返回对应展示标签（1→"[Image]"，2→"[Voice]"，3→"[Video]"，4→"[Gift]"，5→"[Call]"），其他返回空串
     *
     * @param messageType 消息类型
     * @return 对应类型的标签字符串
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 根据亲密度积分返回关系等级（0-5），门槛：[10,92,245,520,1314]
     *
     * @param intimacy 亲密度积分
     * @return 关系等级（0-5）
     */
    public int getIntimacyLevel(int intimacy) {
        // Differs from DiaryParser.resolveClosenessLevel at the 2nd and 3rd thresholds: 220 gives
        // 2 here and 3 there. The loop needs the array to stay ascending.
        int[] thresholds = {10, 92, 245, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 将最多5个兴趣标签用" | "拼接为展示文字，空数组/null 返回空串，超出5个截断
     *
     * @param tags 标签数组
     * @return 格式化后的标签文字
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and don't count toward the five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 判断是否需要弹出续费提示（距到期时间小于等于24小时且未到期）
     *
     * @param vipExpireTime 会员到期时间戳
     * @return 是否需要弹出续费提示
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // 24-hour window; DiaryManager.shouldShowRenewTip uses 72 hours. Already expired gives
        // false.
        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;
    }

    /**
     * 校验动态内容是否合法：无文字时须有图片，有文字时须≤300字
     *
     * @param content 动态文字内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text needs at least one image; once text is present, the image count is not
        // checked.
        if (text.isEmpty()) return imageCount > 0;
        // The limit counts UTF-16 chars of the trimmed text.
        return text.length() <= 300;
    }

    /**
     * 消息摘要截断：去掉换行，限制19字，超出追加 "..."，null 返回空串
     *
     * @param message 原始消息文字
     * @return 截断后的摘要
     */
    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Cuts at 19 chars, where DiaryManager cuts at 24; a 25-char text keeps 19 plus "...".
        return trimmed.length() > 19 ? trimmed.substring(0, 19) + "..." : trimmed;
    }

    /**
     * 格式化礼物/物品价格为显示文字，".00"自动去掉
     *
     * @param priceCent 价格（分）
     * @return 格式化后的价格文字
     */
    public String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 2560 gives "25.60" and 5000 gives "50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 计算礼物总金额，price<0按0处理，count<1按1处理
     *
     * @param price 礼物单价（分）
     * @param count 礼物数量
     * @return 礼物总金额（分）
     */
    private static long calculateGiftTotal(int price, int count) {
        // The cast widens the product to long; count 0 or below charges one unit.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 计算当前等级经验进度百分比（0~100），nextLevelExp<=currentLevelExp返回100，结果钳制在0~100
     * 与 getLevelProgress 逻辑相同
     *
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度百分比（0~100）
     */
    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long range = nextLevelExp - currentLevelExp;
        long gained = currentExp - currentLevelExp;
        long percent = gained * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据最后活跃时间返回 "Online" / "Active X min ago" / "Active X h ago" / "Offline"
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Floor division: 179 s gives 2 minutes, still "Online". A future time gives a negative
        // diff, also "Online".
        long minutes = diff / (1000 * 60);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 150 min gives "Active 2 h ago"; from 1440 min on, "Offline".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 点赞数显示格式化：0返回"0"，<1000直接显示，否则用 k/w 后缀
     *
     * @param likeCount 点赞数
     * @return 格式化后的点赞数文字
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 解析礼物赠送数量字符串，空/null 或非数字默认返回 1
     *
     * @param countStr 数量字符串
     * @return 礼物数量
     */
    public int parseGiftCount(String countStr) {
        // Defaults to 1, unlike the DiaryManager and DiaryParser versions, which default to 0. A
        // parsed "0" or "-2" is returned unchanged.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * accountCode 为 null 或空返回 false；accountCode 以"system_"开头或等于"8888"返回 true；其他返回 false
     *
     * @param accountCode 账号 code
     * @return 是否官方账号
     */
    public static boolean isOfficialAccount(String accountCode) {
        if (accountCode == null || accountCode.isEmpty()) return false;
        // The prefix match is case-sensitive, and "8888" must match exactly.
        return accountCode.startsWith("system_") || "8888".equals(accountCode);
    }

    /**
     * 格式化语音消息时长为 "mm:ss"，满1小时为 "h:mm:ss"
     *
     * @param seconds 语音消息总时长（秒）
     * @return 格式化时长字符串
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        // 3725 gives "1:02:05" and 125 gives "02:05"; negatives give "00:00".
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 计算月均，months<=0返回"0"，其他 total/months 保留一位小数
     *
     * @param total 总数
     * @param months 月数
     * @return 计算结果字符串
     */
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 将CNY分转为元文字，末尾".00"自动去掉（例：2560→"25.60"，5000→"50"）
     *
     * @param cent 金额（分）
     * @return 格式化后的金额文字
     */
    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 格式化会员到期文字，"Valid until yyyy-MM-dd"，0或负数返回空串
     *
     * @param vipExpireTime 会员到期时间戳
     * @return 格式化后的到期文字
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // Dash-separated date, in the default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 判断余额 myCoin 是否足够支付 price×count，返回 price*count <= myCoin
     *
     * @param myCoin 用户余额
     * @param price 单价
     * @param count 数量
     * @return 是否足够支付
     */
    public boolean canAffordGift(long myCoin, int price, int count) {
        // price is cast to long and count is promoted, so the product cannot overflow; neither is
        // clamped.
        return myCoin >= (long) price * count;
    }
}
