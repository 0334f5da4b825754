/*
 * Display and rule helpers for chat and social features: badge and tag text, message digests, VIP
 * badge names, time-divider checks, thumbnail and chat-id strings, post validation, like toggling,
 * age, gift and call costs, greeting limits and paging. The only shared state is the constant
 * minimum greeting interval read by canSendGreeting. Every other method works from its arguments
 * alone, plus the system clock for age and greetings, so the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {

    /**
     * Ten seconds in milliseconds; canSendGreeting requires at least this much time since the
     * previous greeting.
     */
    private static final int MIN_GREETING_INTERVAL = 10 * 1000;   // 招呼最小间隔（ms）

    /**
     * 构建徽章显示文本，处理数字截断、边界值等（如99+、0不显示）。
     * @param badgeCount
     * @return
     */
    protected String buildBadgeLabel(int badgeCount) {
        // Zero and negative counts yield no label; 1 to 99 appear as digits and 100 or more as
        // "99+".
        if (badgeCount <= 0) return "";
        return badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
    }

    /**
     * 将用户标签拼接为显示文本，忽略空标签，最多显示 4 个。
     * @param tagNames
     * @return
     */
    private String buildUserTagText(String[] tagNames) {
        if (tagNames == null || tagNames.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tagName : tagNames) {
            // Null and whitespace-only tags are skipped and do not count toward the limit of four;
            // kept tags are trimmed.
            if (tagName != null && !tagName.trim().isEmpty()) {
                // The separator goes before every tag but the first, so e.g. {"a", " ", "b"} gives
                // "a, b" with no trailing comma.
                if (count > 0) sb.append(", ");
                sb.append(tagName.trim());
                count++;
                // The loop ends as soon as the fourth tag is added, so later tags are never read.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 礼物消耗钻石计算
     * @param selectedGiftCount 选择赠送的礼物数量
     * @param diamondPerGift 每个礼物消耗的钻石数
     * @return
     */
    protected long calculateGiftTotal(int selectedGiftCount, int diamondPerGift) {
        // Widened to long before multiplying; a negative count becomes 0 and a per-gift price
        // below 1 becomes 1, e.g. (3, 0) costs 3.
        return (long) Math.max(selectedGiftCount, 0) * Math.max(diamondPerGift, 1);
    }

    /**
     * 截取字符串，用于在聊天列表中显示最后一条消息的摘要，防止过长。
     * @param content
     * @return
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String normalizedText = content.replace("\n", " ").trim();
        // The cut-off here is 28 characters, so a digest is at most 31 including "...".
        return normalizedText.length() > 28 ? normalizedText.substring(0, 28) + "..." : normalizedText;
    }

    /**
     * VIP 会员等级
     * @param vipLevel 会员等级（1=VIP，2=SVIP，3=SVIP3，4=SVIP4）
     * @return
     */
    public static String resolveVipBadge(int vipLevel) {
        // Zero and negative levels have no badge; levels above 2 append the number, e.g. 5 gives
        // "SVIP5".
        if (vipLevel <= 0) return "";
        else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * 会员套餐优惠后价格
     * @param originalPrice 原始价格
     * @param discountPercent 折扣比例（0-100）
     * @return
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100 and applied with integer division, so 199 at 80 gives
        // 15920 / 100 = 159.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /**
     * 判断两条消息之间是否需要显示时间分割线（间隔超过5分钟）。
     * @param lastMsgTime
     * @param currentMsgTime
     * @return
     */
    public boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A previous time of zero or below means there is no earlier message, so the divider is
        // always shown.
        if (lastMsgTime <= 0) return true;
        // Math.abs makes the argument order irrelevant; a gap of exactly five minutes (300,000 ms)
        // shows no divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    /**
     * 根据基础URL和宽度参数生成缩略图URL。
     * @param originalUrl
     * @param targetWidth
     * @return
     */
    private static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        // A null or empty URL or a non-positive width returns the input unchanged; otherwise e.g.
        // "pic.jpg" with 200 becomes "pic.jpg?imageView2/2/w/200", and "&" replaces "?" when the
        // URL already has a query.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // 七牛云缩略图格式
        return originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "imageView2/2/w/" + targetWidth;
    }

    /**
     * 根据收入和注册月份计算平均月收入，处理注册月份无效的情况。
     * @param totalCoin
     * @param regMonths
     * @return
     */
    private static String calculateMonthlyAverage(int totalCoin, int regMonths) {
        // Zero or negative months return "0"; e.g. 1000 over 4 months gives "250.0".
        if (regMonths <= 0) return "0";
        float avg = (float) totalCoin / regMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 按分钟计费，根据时长（秒）和每分钟金币计算费用
     * @param durationSeconds 时长（秒）
     * @param coinPerMin 每分钟金币
     * @return
     */
    protected long getMinuteCharge(int durationSeconds, int coinPerMin) {
        if (durationSeconds <= 0 || coinPerMin <= 0) return 0;
        // 不足1分钟按1分钟计算
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMin;
    }

    /**
     * 生成聊天唯一标识,确保双向唯一
     * @param userId1
     * @param userId2
     * @return	用户标识
     */
    private static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // 按字典序拼接
        if (userId1.compareTo(userId2) < 0) {
            // Putting the lexicographically smaller id first makes the result independent of
            // argument order: ("b", "a") and ("a", "b") both give "a_b".
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    private boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0; // 无文字但有图时也允许
        // Once text is present, only its trimmed length is checked (at most 200), and the image
        // count no longer matters.
        return trimmed.length() <= 200;
    }

    private boolean needShowMessageTime(long previousMsgTime, long msgTime) {
        if (previousMsgTime <= 0) return true;
        // Same rule as shouldShowTimeDivider but with a three-minute gap (180,000 ms).
        return Math.abs(msgTime - previousMsgTime) > 3 * 60 * 1000;
    }

    /**
     * 点赞数切换更新（+1或-1）
     * @param currentCount 当前数量
     * @param isLiked 是否已点赞
     * @return
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the new state after the toggle; unliking never takes the count below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 根据生日时间戳计算用户年龄，处理未设置生日或无效值的情况。
     * @param birthday
     * @return
     */
    protected int calculateAge(long birthday) {
        // Zero or negative timestamps mean no birthday and give 0; otherwise the year difference
        // drops by one when this year's birthday hasn't come yet, and a future birthday is clamped
        // to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 打赏计算输入整数，输入为空或不是数字时返回 0
     * @param inputText 输入的打赏数量
     * @return
     */
    private int parseGiftCount(String inputText) {
        // Spaces are trimmed first; blank, non-numeric or out-of-range input gives 0.
        if (inputText == null || inputText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断用户是否可以发送招呼，根据发送间隔和次数限制。
     * @param lastSentTime
     * @param sentCount
     * @return
     */
    public static boolean canSendGreeting(long lastSentTime, int sentCount) {
        // Once 20 greetings are counted the answer is false whatever the time.
        if (sentCount >= 20) return false;
        long now = System.currentTimeMillis();
        // A last-sent time of 0 gives a huge difference, so a first greeting passes the interval
        // check.
        return now - lastSentTime >= MIN_GREETING_INTERVAL;
    }

    /**
     * 送礼金币够不够（礼物总价 <= 我的金币）
     * @param myCoin 我的金币
     * @param giftCount 打赏个数
     * @param giftDiamond 每个礼物的价格
     * @return
     */
    private boolean canAffordGift(long myCoin, int giftCount, int giftDiamond) {
        // The cast makes the multiplication happen in long; equal cost and balance count as
        // affordable.
        long totalCost = (long) giftCount * giftDiamond;
        return myCoin >= totalCost;
    }

    /**
     * 分页加载更多判断，当前页数据量达到页大小时，认为可能还有更多数据。
     * @param currentCount
     * @param pageSize
     * @return
     */
    public static boolean canLoadMore(int currentCount, int pageSize) {
        // 当返回的数据量 >= 每页大小时，认为还有更多
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * 判断是否还有更多数据，当前页数据量达到页大小时，认为可能还有更多数据。
     * @param currentPageCount
     * @param pageSize
     * @return
     */
    public boolean hasMoreData(int currentPageCount, int pageSize) {
        // 当返回的数据量 >= 每页大小时，认为还有更多
        return pageSize > 0 && currentPageCount >= pageSize;
    }
}
