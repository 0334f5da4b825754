/*
 * Stateless helpers that turn clock times, counts, prices and profile fields into display strings
 * or yes/no checks. The class has no fields, so no state is shared and the methods can be called
 * in any order. The time-based methods compare against System.currentTimeMillis() on each call.
 * The date formatters use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter  {
    private static int getVipRemainDays(long vipExpireTime) {
        // 会员剩余天数，过期返回0，否则返回向上取整的天数
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        long msPerDay = 1000L * 60 * 60 * 24;
        // Ceiling division: 1 ms left gives 1 day, exactly 86400000 ms gives 1, and 86400001 ms
        // gives 2.
        return (int) ((remainMillis + msPerDay - 1) / msPerDay);
    }
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // 是否完成招呼后倒计：判断经过时间大于等于30秒，并且招呼次数小于10次
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }
    private static String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        // Integer division floors, so 150000 ms shows "2 min ago" and 3599999 ms shows "59 min
        // ago".
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // A new formatter is built on each call, in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    public static long calculateGiftTotal(int price, int quantity) { // 礼物金额计算函数
        // A negative price becomes 0 and a quantity below 1 becomes 1, so price 50 with quantity 0
        // gives 50. The cast to long happens before the multiply, so large products don't wrap as
        // int.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }
    protected boolean isMessageRecallable(long sendTime) { // 判断消息是否可以撤回，发送时间差不超过120000ms
        if (sendTime <= 0) return false;
        // The limit is inclusive: a message exactly 120000 ms old can still be recalled.
        return System.currentTimeMillis() - sendTime <= 120000;
    }
    public static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        // 计算资料完整的程度：昵称30分，头像20分，简介20分，写真每张5分，最高封顶30分
        int score = 0;
        // The nickname is not trimmed, so a blank-only nickname still earns its 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Example: nickname, avatar and 4 photos give 30 + 20 + 20 = 70, with no bio. The cap at
        // 100 is reached only with all fields and 6 or more photos.
        score += Math.min(photoCount, 6) * 5; return Math.min(score, 100);
    }
    private static int parseSafeInt(String content) { // 解析输入的数字，为空或无效时返回1
        if (content == null || content.trim().isEmpty()) return 1;
        // Trimming before parsing means " 7 " gives 7. A value past int range also throws
        // NumberFormatException and so gives 1.
        try { return Integer.parseInt(content.trim()); }
        catch (NumberFormatException e) { return 1; }
    }
    public int resolveClosenessLevel(int score) {
        // 亲密度等级
        final int[] levels = {10, 52, 283, 520, 1314}; int result = 0;
        // Thresholds are counted in order until the first one that isn't met, giving 0 to 5. A
        // score of 300 meets 10, 52 and 283 but not 520, so it is level 3.
        for (int i = 0; i < levels.length; i++) { if (score >= levels[i]) result++; else break; }
        return result;
    }
    private static String getUnreadBadgeText(int unreadCount) {
        // 消息未读徽标数字超过999时显示999+
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+"; return String.valueOf(unreadCount);
    }
    public static boolean checkPostContent(String content, int imageCount) {
        // 检测发布内容：正文为空时需要有图片，否则正文不能超过300字
        String text = content == null ? "" : content.trim(); return text.isEmpty() ? imageCount > 0 : text.length() <= 300;
    }
    private String resolveVipBadge(int memberLevel) { // 根据会员等级设定图标等级
        // Levels above 2 append the number, so 3 gives "SVIP3".
        if (memberLevel <= 0) return ""; if (memberLevel == 1) return "VIP"; if (memberLevel == 2) return "SVIP"; return "SVIP" + memberLevel;
    }
    private long getMinuteCharge(int durationSeconds, int chatPrice) {
        // 按分钟计算费用，不足1分钟按1分钟计
        if (durationSeconds <= 0 || chatPrice <= 0) return 0; return (long) ((durationSeconds + 59) / 60) * chatPrice;
    }
    private String formatHeightWeight(int height, int weight) {
        // 身高体重信息格式化
        StringBuilder builder = new StringBuilder(); if (height > 0) builder.append(height).append("cm"); if (weight > 0) builder.append(builder.length() > 0 ? " | " : "").append(weight).append("kg"); return builder.toString();
    }
    protected String formatVipExpireDate(long vipExpireTime) { // 格式化日期"yyyy.MM.dd"
        if (vipExpireTime <= 0) return ""; return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }
    private String getOnlineStatusText(long lastActiveTime) {
        // 获取在线状态
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Minutes are floored, so 90 minutes shows "Active 1 h ago". A future lastActiveTime gives
        // a negative value and shows "Online".
        if (diffMinutes < 10) return "Online"; if (diffMinutes < 60) return "Active " + diffMinutes + " min ago"; if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago"; return "Offline";
    }
    private String formatPriceText(long price) {
        // 价格格式化显示：以分为单位转换为两位小数，整数时去掉".00"
        String value = String.format(Locale.US, "%.2f", price / 100.0); return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }
    private long getGiftCoinCost(int giftPrice, int count) {
        // 根据礼物价格计算给予金额
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }
    public static boolean isValidVerifyCode(String code) {
        // 判定是否为4位数字验证码
        if (code == null || code.length() != 4) { return false; } for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) { return false; } } return true;
    }
    private int calculateGridColumns(int imageCount) { // 根据图片张数设定每行显示几张图片，1张显示1列，2或4张显示2列，其他显示3列
        // Counts of 3 and 5 or more use 3 columns, and 0 or negative counts use 1.
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 3;
    }
    public static int getImageGridSpan(int imageCount) { // 设定图片网格显示跨度
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 3;
    }
}
