/*
 * Supplies stateless UI helpers: unread badges, phone and SMS-code checks, call durations, VIP
 * prompts and expiry, profile completeness scores, gift coin totals, last-active text, nickname
 * truncation, visitor counts, hashtag extraction, invite links, system conversation IDs,
 * distances, prices and voice-length limits. There are no fields, so methods never depend on one
 * another's calls. Each works only on its arguments plus, for the time-based ones,
 * System.currentTimeMillis read at call time.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    public String buildBadgeLabel(int count) {
        // 未读数≤0：返回空字符串，默认不显示角标
        if (count <= 0) return "";
        // 未读数大于99：显示固定文案 防数字过长遮挡角标
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public boolean checkMobileNumber(String phone) {
        // 非空+中国大陆手机号规则校验
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatCallDuration(int totalSecond) {
        // 边界防护：负数秒数返回00:00
        totalSecond = Math.max(totalSecond, 0);
        int h = totalSecond / 3600, m = (totalSecond % 3600) / 60, s = totalSecond % 60;
        // 59 seconds prints "00:59" and 3600 prints "1:00:00".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean isValidPhone(String phone) {
        // 非空+中国大陆11位手机号格式校验
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean needShowVipDialog(long expireTime) {
        // 剩余时长 = 到期时间 - 当前本地时间戳
        long leftMills = expireTime - System.currentTimeMillis();
        // 逻辑规则：未过期且剩余时长 ≤ 3天 触发过期提醒弹窗
        return leftMills > 0 && leftMills <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * Nickname gives 30 points, avatar 20, signature 20, and up to six photos 5 each (30), so a
     * full profile reaches 100; the nickname is tested untrimmed, unlike avatar and signature.
     * Nickname and avatar with 2 photos gives 30+20+10 = 60.
     */
    private int calculateProfileCompletion(String nick, String avatar, String signature, int photoNum) {
        int percent = 0;
        if (nick != null && !nick.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        // 照片上限6张 每张占5分
        int validPhoto = Math.min(photoNum, 6);
        percent += validPhoto * 5;
        // 逻辑规则：最高完善度100% 绝不超限
        return Math.min(percent, 100);
    }

    public static long getGiftCoinCost(int singleCoin, int giftCount) {
        // 边界防护：单价不能为负数，礼物数量≤0 至少为1个礼物
        int realCoin = Math.max(singleCoin, 0);
        // A negative price becomes 0 and a count below 1 becomes 1, so (-5, 0) costs 0 and (10, 0)
        // costs 10.
        int realCount = Math.max(giftCount, 1);
        // 计算需要的金币总量
        return (long) realCoin * realCount;
    }

    protected String formatLastActiveTime(long timeStamp) {
        // 当前系统时间-用户最后在线时间 = 离线分钟数
        long offlineMinutes = (System.currentTimeMillis() - timeStamp) / 60 / 1000;
        if (offlineMinutes < 10) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        if (offlineMinutes < 1440) return "Active " + offlineMinutes / 60 + " h ago";
        // 24小时以上 显示离线
        return "Offline";
    }

    private boolean checkSmsCode(String code) {
        // 空指针防护+长度必须为6位
        if (code == null || code.length() != 6) return false;
        // 逐个字符校验是否全为数字
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    private boolean isVipExpired(long vipTime) {
        // 时间戳≤0、VIP时间小于当前系统时间 均为VIP过期
        return vipTime <= 0 || vipTime < System.currentTimeMillis();
    }

    private String ellipsizeNickname(String nick, int maxLength) {
        // 边界防护：昵称为空直接返回空字符串，保证UI展示无异常；
        if (nick == null) return "";
        // 昵称长度≤最大长度：无需做省略号操作，保持原样输出；
        if (maxLength <= 0 || nick.length() <= maxLength) {
            return nick;
        }
        // 截取并追加省略号；
        return nick.substring(0, maxLength) + "...";
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 保留一位小数
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String[] parseHashTags(String content) {
        // 边界防护：内容为空、无标签，返回空数组，防止空指针
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // 标签正则：#后跟字母/数字/下划线
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // find() scans left to right and group 1 drops the "#", so "see #trip and #sea_view!"
        // yields {"trip", "sea_view"}; duplicates are kept.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected String getVipLevelName(int vipLevel) {
        // 边界防护：VIP等级≤0为普通用户，返回空字符串
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // 边界防护：原始链接为空返回空字符串，邀请码为空返回原链接
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // 自动判断原url是否已有参数，拼接正确分隔符
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Appends the code under the code parameter.
        return baseUrl + separator + "code=" + inviteCode;
    }

    private static boolean isSystemConversation(String chatId) {
        // 边界防护：会话ID为空，直接返回非系统消息
        if (chatId == null || chatId.isEmpty()) return false;
        // 匹配系统会话： 自定义系统ID前缀、系统固定id
        return chatId.startsWith("system_") || "10001".equals(chatId);
    }

    public String getDistanceText(double meter) {
        // 边界防护：距离为负数返回空字符串
        if (meter < 0) return "";
        // 999.9 prints "999m"; 1234 prints "1.2km".
        return meter < 1000 ? (int) meter + "m" : String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    public String formatCentToYuan(long priceCent) {
        // 分转元，保留两位小数，整数金额去掉".00"
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 1999 cents gives "19.99"; 1500 gives "15".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private boolean canAffordGift(long userCoin, int singleCoin, int giftNum) {
        // 用long计算总价，防止整数溢出
        return userCoin >= (long) singleCoin * giftNum;
    }

    private boolean isVoiceDurationValid(long duration) {
        // 语音时长需在2~60秒之间
        return duration >= 2000 && duration <= 60 * 1000;
    }

}
