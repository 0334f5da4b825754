package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 旅行消息 - 数据验证器
 * 提供输入校验与展示文案格式化方法
 */
public class TravelValidator {

    /**
     * 拼接带邀请码链接
     * @param url 原始URL
     * @param code 邀请码
     * @return 拼接后的URL
     */
    protected String appendInviteCode(String url, String code) {
        // A null or empty URL yields "". With a code, "&" or "?" is chosen by whether a query
        // already exists.
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "inviteCode=" + code;
    }

    /**
     * 将消息类型转为列表摘要文案
     * @param type 消息类型
     * @return 摘要文案
     */
    public static String getMessageTypeLabel(int type) {
        // Types outside 1 to 5 map to "".
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 计算最近联系时间文案
     * @param lastTime 最后消息时间戳
     * @return 展示文案
     */
    private static String formatConversationTime(long lastTime) {
        long distance = System.currentTimeMillis() - lastTime;
        // The format drops to a date after 24 h (86,400,000 ms). A future time shows "just now".
        if (distance < 60 * 1000) {
            return "just now";
        }
        if (distance < 60 * 60 * 1000) {
            return distance / (60 * 1000) + " min ago";
        }
        if (distance < 24 * 60 * 60 * 1000) {
            return distance / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 获取未读消息格式化文本
     * @param unreadCount 未读总数
     * @return 展示文案
     */
    protected String formatUnreadCount(int unreadCount) {
        // Counts above 99 show "99+". Zero or negative show nothing.
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 是否可加载下一页数据（拉取分页）
     * @param currentCount 当前已加载数量
     * @param total 总数
     * @return 当前是否还有更多数据
     */
    protected boolean hasMoreData(int currentCount, int total) {
        if (total <= 0) return false;
        return currentCount < total;
    }

    /**
     * 生成粉丝数量格式化展示文案
     * @param fansCount 粉丝数量
     * @return 展示文案
     */
    public static String formatFansCount(int fansCount) {
        // Zero or negative shows "0". For example, 1500 gives "1.5k" and 12,345 gives "1.2w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 计算礼物总价
     * @param giftCount 数量
     * @param giftPrice 单价
     * @return 总价
     */
    public long getGiftCoinCost(int giftCount, int giftPrice) {
        // Casting to long before multiplying avoids int overflow. The count floors at 0 and the
        // price at 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 格式化 VIP 到期日期
     * @param expireTime 到期时间戳
     * @return 到期文案
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 解析消息列表摘要文案（内部计算）
     * @return 摘要文案
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 校验手机号格式
     * @param mobileText 手机号
     * @return 是否合法
     */
    public boolean checkMobileNumber(String mobileText) {
        // matches() must cover the whole string: 11 digits starting with 1, then a digit from 3 to
        // 9. Null returns false.
        return mobileText != null && mobileText.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化动态时间文案
     * @param timestamp 时间戳
     * @return 展示文案
     */
    public String getPostTimeText(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Only compared within one calendar year. Across a year change the full date is shown
        // above.
        int diffDay = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        // A future date gives a negative difference and shows "MM-dd".
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 校验动态内容长度是否合法
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) return imageCount > 0;
        // The limit is 140 trimmed characters. Empty text passes only with at least one image.
        return cleaned.length() <= 140;
    }

    /**
     * 判断是否为官方会话
     * @param sessionId 会话标识
     * @return 是否为官方会话
     */
    protected boolean isOfficialAccount(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Only a "sys_" prefix or an exact match on "8888" counts as official.
        return sessionId.startsWith("sys_") || "8888".equals(sessionId);
    }

    /**
     * 构建用户身体数据文案
     * @return 身体数据文案
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算下一页偏移
     * @param current 当前偏移
     * @param limit 页大小
     * @return 下一页偏移
     */
    protected int calculateNextOffset(int current, int limit) {
        // Negative inputs count as 0. For example, offset 20 with page size 20 gives 40.
        return Math.max(current, 0) + Math.max(limit, 0);
    }

    /**
     * 计算用户年龄
     * @return 年龄
     */
    public int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthTimeMillis);
        int age = nowCal.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // One year is subtracted until this year's month and day reach the birth month and day. The
        // result never goes below 0.
        if (nowCal.get(Calendar.MONTH) < cal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    /**
     * 根据图片数量计算九宫格列数
     * @param photoCount 图片数量
     * @return 列数
     */
    private static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // 2 and 4 images use 2 columns. 0 or 1 uses 1, and every other count uses 3, e.g. 5 gives
        // 3.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * 校验录音时长是否合法（1秒-15秒）
     * @param durationMillis 毫秒
     * @return 是否合法
     */
    private static boolean checkRecordDuration(long durationMillis) {
        if (durationMillis < 1000) return false;
        // Both bounds are inclusive, from 1,000 ms to 15,000 ms.
        return durationMillis <= 15 * 1000;
    }

    /**
     * 判断金币余额是否足够支付礼物
     * @param coinBalance 金币余额
     * @param giftCount 礼物数量
     * @param giftPrice 礼物单价
     * @return 是否足够
     */
    protected boolean isBalanceEnough(long coinBalance, int giftCount, int giftPrice) {
        // The long cast prevents int overflow, e.g. 50,000 × 50,000 = 2.5 billion. Unlike
        // getGiftCoinCost, count and price are used as given.
        return coinBalance >= (long) giftCount * giftPrice;
    }

    /**
     * 格式化距离
     * @param meters 米
     * @return 距离文案
     */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Values under 1000 are truncated, not rounded, so 999.9 gives "999m". For example,
            // 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
