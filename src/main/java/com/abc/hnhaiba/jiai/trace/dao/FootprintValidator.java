/*
 * Stateless checks and formatters for levels, money, VIP expiry, greetings, likes, posts and voice
 * clips. There are no fields, so each method stands alone and the methods can be called in any
 * order. The expiry, renew, greeting and age methods read the system clock on every call. All
 * others depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {

    /**
     * 计算经验进度百分比
     */
    public int calculateExpPercent(long currentExp, long lastLevelExp, long nextLevelExp) {
        if (nextLevelExp <= lastLevelExp) return 100;
        long percent = (currentExp - lastLevelExp) * 100L / (nextLevelExp - lastLevelExp);
        // With last 100, next 300 and current 350, the raw value is 125, which is clamped to 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 判断是否需要显示续费提示（剩余1天内）
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        // This is the one-day renew window: false once expired, true from 86400000 ms before
        // expiry onward.
        return remainMillis > 0 && remainMillis <= 86400000L;
    }

    /**
     * 根据生日计算年龄
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // One is subtracted while the birth month and day have not been reached yet this year. A
        // future birthday is clamped to 0.
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);

        // 生日未到，年龄减1
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化财富值（分级展示k/m）
     */
    protected String formatWealthValue(long amountCents) {
        // Values under 1000 show as the plain number, with negatives shown as 0. Up to a million
        // they show in thousands and above that in millions: 12345 gives "12.3k" and 2500000 gives
        // "2.5m".
        if (amountCents < 1000) {
            return String.valueOf(Math.max(amountCents, 0));
        }
        if (amountCents < 1000000) {
            return String.format(Locale.US, "%.1fk", amountCents / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amountCents / 1000000.0);
    }

    /**
     * 格式化价格显示文本（分转元，自动去除.00）
     */
    public String formatPriceText(long priceCents) {
        double priceYuan = priceCents / 100.0;
        String result = String.format(Locale.US, "%.2f", priceYuan);
        // 1999 gives "19.99" and 2000 gives "20".
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 根据折扣率计算会员套餐价格
     */
    protected int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and integer division truncates, so 1999 at 85 gives 169915
        // / 100 = 1699.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 安全解析整数字符串
     */
    public int parseSafeInt(String value) {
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
     * 解析礼物数量输入，非法值返回默认1
     */
    public int parseGiftCount(String giftCountText) {
        // Blank or invalid input defaults to 1, not 0. Zero and negative numbers are returned as
        // parsed.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断问候是否可发送（间隔+次数限制）
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five or more sends block regardless of time. Below that, at least 60000 ms must have
        // passed since the last send.
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60_000;
    }

    /**
     * 构建徽章展示文本（超过99显示99+）
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 计算VIP会员剩余天数（向上取整）
     */
    public static int calculateVipLeftDays(long expireTime) {
        long diffTime = expireTime - System.currentTimeMillis();
        // This is ceiling division by a day, so any positive remainder counts as one more day.
        return diffTime <= 0 ? 0 : (int) ((diffTime + 86400000L - 1) / 86400000L);
    }

    /**
     * 计算点赞切换后的点赞总数
     */
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // True adds one. False removes one, floored at zero.
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * 校验动态内容是否合法（文字或图片至少有一个）
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. Blank text needs at least one image, and non-blank text must be
        // 500 chars or fewer after trimming, whatever the image count.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 500;
    }

    /**
     * 根据距离获取显示文本（米/千米）
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * 计算分页加载下一页的偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否为系统消息会话（不可删除）
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A user id counts as a system conversation by its "official_" prefix or by one exact
        // literal id.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 构建缩略图URL（拼接尺寸参数）
     */
    private String buildThumbnailUrl(String originUrl, int thumbSize) {
        if (originUrl == null || originUrl.isEmpty() || thumbSize <= 0) {
            return originUrl;
        }
        String symbol = originUrl.contains("?") ? "&" : "?";
        return originUrl + symbol + "thumb=" + thumbSize;
    }

    /**
     * 判断VIP会员是否已过期
     */
    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. Because the comparison is strict, an expiry
        // equal to the current millisecond is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断余额是否足够支付礼物
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The long cast before multiplying avoids int overflow. A balance equal to the cost counts
        // as enough.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 校验语音时长是否合法（1~15秒）
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive and in milliseconds, so 1000 and 15000 both pass.
        return durationMs >= 1000L && durationMs <= 15000L;
    }
}
