/*
 * Helpers for chat and moments screens that map intimacy to a level, check greeting cooldowns and
 * SMS codes, format publish times, like counts and unread badges, and compute paging offsets, gift
 * cost and discount prices. The class has no fields. The time checks read System.currentTimeMillis
 * or the default Calendar, and formatMomentPublishTime uses the default time zone and locale, so
 * its output depends on the device.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * 私聊模块：根据亲密值计算等级（0-5 级）。
     * 阈值依次为 10、52、271、520、1314。
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] intLV = {10, 52, 271, 520, 1314};
        int level = 0;
        // Each threshold reached adds one level, and the array is in ascending order. So 300
        // reaches 10, 52 and 271 and gives level 3. Both 1314 and above give 5, and any value
        // below 10 gives 0.
        for (int i = 0; i < intLV.length; i++) {
            if (intimacy >= intLV[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 字段规范：统一性别编码转展示文本。
     * 'M'=Male、'F'=Female、其他=Unknown。
     *
     * @param sex 服务端下发的原始 sex 值
     * @return Male/Female/Unknown
     */
    public String getGenderText(String sex) {
        // equalsIgnoreCase returns false for a null argument, so null becomes "Unknown", while "m"
        // and "f" match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown"; // 未知
        }
    }

    /**
     * 账号规则：校验短信验证码（非空且 6 位纯数字）。
     */
    protected boolean checkSmsCode(String code) {
        // The code must be exactly 6 characters, each one a digit by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 私聊 / 缘分日记：打招呼冷却校验。
     * 打招呼次数达到 20 次返回 false；否则需距最近一次至少 10 秒。
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int validGreetCountThisMonth) {
        final int monthlyValidGreetLimit = 20; // 打招呼次数上限
        final int minGreetIntervalMs = 10 * 1000;

        // 达到次数上限，不可再打招呼
        if (validGreetCountThisMonth >= monthlyValidGreetLimit) {
            return false;
        }

        // 距最近一次打招呼至少 10 秒
        return System.currentTimeMillis() - lastGreetTime >= minGreetIntervalMs;
    }

    /**
     * 根据消息类型将类型码转换为用于会话列表预览的文本摘要。
     */
    private String resolveMessageDigest(int messageType) {
        // Codes outside 1 to 5, and text messages, give "".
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
     * 缘分日记：计算点赞切换后数量（取消点赞时保证 >= 0）。
     *
     * @param currentLikes  当前点赞数
     * @param nextLiked     切换后的点赞状态（true=点赞 false=取消）
     * @return 切换后的点赞数（非负）
     */
    private static int computeLikeCountAfterToggle(int currentLikes, boolean nextLiked) {
        // Unliking at 0 stays at 0. Liking from 5 gives 6.
        return nextLiked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }

    /**
     * VIP 会员体系：判断是否需要显示“即将到期续费”提示。
     * 规则：VIP 尚未到期且到期时间在 24 小时内。
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long millSc = 0;
        // The L suffix makes the day length a long constant.
        final long secInADay = 24 * 60 * 60 * 1000L;
        millSc = vipExpireTime - System.currentTimeMillis();
        // An expiry that has already passed, or is exactly now, gives false. Exactly one day ahead
        // still shows the tip.
        return millSc > 0 && millSc <= secInADay;
    }

    /**
     * 缘分日记：格式化发布时间文案。
     * 今天显示 HH:mm，昨天显示 "yesterday"，今年其他日期显示 MM-dd，往年显示 yyyy-MM-dd。
     *
     * @param publishTime 发布时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    public static String formatMomentPublishTime(long publishTime) {
        // The Calendar named yesterday holds the current time as returned by getInstance. The two
        // calendars are compared field by field in the default time zone, not by elapsed hours.
        Calendar yesterday = Calendar.getInstance();
        Calendar publishTimeCalendar = Calendar.getInstance();
        publishTimeCalendar.setTimeInMillis(publishTime);
        // A different calendar year always uses the full date, before any day comparison runs.
        if (yesterday.get(Calendar.YEAR) != publishTimeCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishTimeCalendar.getTime());
        }
        int deviation = 0;

        // Within the same year, day is the gap between days of the year. 0 is today, 1 is the
        // previous calendar day, and any other value, including a negative one for a later date,
        // falls to MM-dd.
        int day = yesterday.get(Calendar.DAY_OF_YEAR) - publishTimeCalendar.get(Calendar.DAY_OF_YEAR);
        if (day == deviation) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishTimeCalendar.getTime());
        } else if (day == 1) {
            return "yesterday"; //昨天
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishTimeCalendar.getTime());
        }
    }

    /**
     * 私聊模块 / 缘分日记：列表分页加载时，根据当前偏移和每页条数计算下一页的 offset。
     *
     * @param currentOffset 当前已加载的偏移量
     * @param pageSize     每页条数
     * @return 下一页的 offset（非负）
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Negative inputs are clamped to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return safeOffset + safePageSize;
    }

    /**
     * 私聊 / 缘分日记：打招呼冷却校验。
     * 打招呼次数达到 20 次返回 false；否则需距最近一次至少 60 秒。
     */
    public boolean canSendGreeting(long lastGreetTime, int validGreetCountThisMonth) {
        final int monthlyValidGreetLimit = 20; // 打招呼次数上限
        final long minGreetIntervalMs = 60 * 1000;

        // 达到次数上限，不可再打招呼
        if (validGreetCountThisMonth >= monthlyValidGreetLimit) {
            // As with the 10-second variant, the count is checked first. Here the gap must be at
            // least 60000 ms.
            return false;
        }

        // 距最近一次打招呼至少 60 秒
        return System.currentTimeMillis() - lastGreetTime >= minGreetIntervalMs;
    }

    /**
     * 虚拟经济：计算礼物数量乘以单价的总消耗金币。
     */
    public long getGiftCoinCost(int numberOfGiftsSent, int pricePerGiftCoin) {
        // A negative count costs 0 and a price below 1 is raised to 1. The long cast applies
        // before the multiply.
        return (long) Math.max(numberOfGiftsSent, 0) * Math.max(pricePerGiftCoin, 1);
    }

    /**
     * 消息通知：生成未读数气泡展示文本（>999 显示 "999+"）。
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The cap here is 999, so 1000 shows "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否为官方/系统账号（用户名以 "official_" 开头或 id=10001）。
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A case-sensitive "official_" prefix or an exact "10001" marks the account.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * UI 展示：将点赞数量按规则格式化为简洁文本。
     * count <= 0 返回 "0"；< 1000 显示原始数字；1000~9999 显示为 "x.xk"；
     * >= 10000 显示为 "x.xw"（如 1200 → 1.2k，15000 → 1.5w）。
     */
    protected String getPraiseText(int count) {
        // Zero and negative counts show "0". 1200 gives "1.2k" and 15000 gives "1.5w".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    /**
     * 验证验证码是否为 4 位纯数字
     * @param code 输入的验证码
     * @return boolean true-合法，false-非法
     */
    public boolean isValidVerifyCode(String code) {
        // The code must be exactly 4 characters, each accepted by Character.isDigit.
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

    /**
     * 会员计费：根据原始价格和折扣比例，计算 VIP 专享折扣价（单位与原始价格一致，如“分”）。
     */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the division truncates, so 999 at 50% gives 499.
        int discoutInt = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discoutInt / 100;
    }

    /**
     * 消息通知：生成未读数展示文本（>99 显示 "99+"）。
     * @param unreadAtGroupNum 未读数
     */
    public static String formatUnreadCount(int unreadAtGroupNum) {
        if(unreadAtGroupNum <= 0 ){
            return "";
        }
        // Values above 99 collapse to "99+". Zero and negatives give "" at the earlier check.
        if (unreadAtGroupNum > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadAtGroupNum);
        }
    }

    /**
     * UI 展示：缘分日记图片网格的 SpanCount。
     * 1 张图占 1 列，2/4 张图占 2 列，其余占 3 列。
     * @param imageCount 图片数量
     * @return 网格列宽
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use 2 columns, forming a 2×2 grid for four. Three and five or more
        // use 3, and zero or negatives fall to 1.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 私聊模块：判断是否触发“下一页”加载（当前已加载数量 < 总数量且总数量大于 0）。
     */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // This is true only while loadedCount is still below totalCount. A total of 0 never triggers.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 私聊模块：判断是否存在下一页数据。
     */
    protected boolean hasMoreData(int resultCount, int requestCount) {
        // A full page suggests more data may follow. Requesting 20 and getting 20 gives true, and
        // getting 12 gives false.
        return requestCount > 0 && resultCount >= requestCount;
    }

}
