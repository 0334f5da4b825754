/*
 * Stateless helpers that score and format profile and chat values: a profile-completeness score,
 * age, closeness level, badge and tag text, per-minute call charges, URL parameters and integer
 * parsing with defaults. No fields are kept; each method reads only its parameters, and the age
 * and recall checks also read the clock and default calendar. The methods are independent of one
 * another and may be called in any order.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.Locale;

public class MemoryParser {

    // 资料完整度：头像 30，昵称 20，签名 20，每张照片 5（最多计 6 张），上限 100
    private static int calculateProfileCompletion(String avatar, String nickName, String signature, int photoCount) {
        // The avatar is only checked for emptiness while nickname and signature are trimmed, so a
        // whitespace-only avatar still scores. Avatar, nickname and 4 photos give 30 + 20 + 20 =
        // 70; photos beyond 6 add nothing.
        int score = (avatar != null && !avatar.isEmpty()) ? 30 : 0;
        if (nickName != null && !nickName.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 从用户昵称字符串安全截取前 N 个字符，不足长度时返回原字符串
    public String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) return "";
        // With maxLen 4, "abcdefg" becomes "abcd..."; a maxLen of 0 or less returns the name
        // unchanged.
        return (maxLen > 0 && nickName.length() > maxLen) ? nickName.substring(0, maxLen) + "..." : nickName;
    }

    // 在 URL 后追加邀请码参数，无码时原样返回
    public String appendInviteCode(String baseUrl, String inviteCode) {
        // A null or empty base gives an empty string rather than a bare parameter; the code is
        // appended exactly as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    // 计算通话时长按分钟向上取整后的总费用，不足一分钟按一分钟收取
    protected long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before integer division rounds up: 61 seconds gives 120 / 60 = 2 minutes, 60
        // seconds gives 1. The long cast keeps minutes times price in 64 bits.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    // 将身高（cm）和体重（kg）格式化为用户信息展示文本
    public String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        // Height only gives "170cm", weight only gives "60kg", both give "170cm / 60kg";
        // non-positive values are left out, and both missing gives "".
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" / ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    // 根据未读消息数构建角标文案，0 隐藏，超过 99 显示 "99+"
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // 99 shows "99" and 100 shows "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 根据出生时间戳精确计算当前实际年龄
    public int calculateAge(long birth) {
        if (birth <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDay = java.util.Calendar.getInstance();
        birthDay.setTimeInMillis(birth);
        // Calendar.MONTH is zero-based, but both dates use it, so the comparison stays consistent.
        int age = today.get(java.util.Calendar.YEAR) - birthDay.get(java.util.Calendar.YEAR);
        // Subtracts a year until this year's birthday month and day are reached. Results below 0
        // clamp to 0.
        int todayMonth = today.get(java.util.Calendar.MONTH), birthMonth = birthDay.get(java.util.Calendar.MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthDay.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 判定两条消息间隔是否超过阈值，决定是否在消息流中插入时间标签
    private static boolean needShowMessageTime(long lastTime, long now) {
        if (lastTime <= 0) return true;
        // The threshold here is ten minutes; messages exactly 600,000 ms apart return false, and a
        // last time of 0 or less always shows the time.
        return Math.abs(now - lastTime) > 10 * 60 * 1000;
    }

    protected String joinProfileTags(String[] rawTags) {
        // Null and blank entries are skipped without counting, kept tags are trimmed, and the loop
        // stops after five kept tags: {"a", " ", "b "} gives "a | b".
        if (rawTags == null || rawTags.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tagText.append(" | ");
            tagText.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return tagText.toString();
    }

    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) result.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator here is " | ", so both values give "170cm | 60kg".
            if (result.length() > 0) result.append(" | ");
            result.append(weightKg).append("kg");
        }
        return result.toString();
    }

    // 通用缩略图 URL 构建：在原 URL 基础上追加缩略图参数
    private static String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // "a.jpg" with width 200 becomes "a.jpg?thumb=200"; null, empty or non-positive width
        // returns the input unchanged.
        return originUrl + separator + "thumb=" + widthPx;
    }

    // 判断消息是否仍在 2 分钟可撤回窗口内
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Messages up to exactly 120,000 ms old are recallable; a future timestamp gives a
        // negative offset and also returns true.
        long offset = System.currentTimeMillis() - messageTime;
        return offset <= 2 * 60 * 1000;
    }

    /** 将亲密度分数转化为 0-5 等级 */
    protected int resolveClosenessLevel(int score) {
        // The level counts thresholds reached from the lowest: score 300 passes 10, 79 and 290 and
        // stops at 520, giving 3; below 10 gives 0 and 1314 or more gives 5.
        int[] thresholds = { 10, 79, 290, 520, 1314 };
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++; else break;
        }
        return level;
    }

    /** 将性别字段 ("M"/"F") 映射为可读文字，其余值返回 "Unknown" */
    public String getGenderText(String sex) {
        // Calling equalsIgnoreCase on the literal accepts null and mixed case: "f" gives "Female",
        // null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // 从昵称中截取超长部分，保留前 N 个字符并追加省略号
    private static String ellipsizeNickname(String nickName, int max) {
        if (nickName == null) return "";
        if (max > 0 && nickName.length() > max) {
            return nickName.substring(0, max) + "...";
        }
        return nickName;
    }

    // 安全解析发送礼物数量字符串，空值或非法值返回默认值 1
    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        // Trimming lets " 3 " parse; negative text such as "-3" parses and is returned as -3, and
        // non-numeric text gives 1.
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 1,240 gives "1.2k" and 12,345 gives "1.2w"; zero or negative counts give "".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 将 VIP 等级数字转换为用户可读的标签文本
    public String getVipLevelName(int viplevel) {
        // Levels above 2 append the number, so level 3 gives "SVIP3"; 0 and below give "".
        if (viplevel <= 0) return "";
        if (viplevel == 1) return "VIP";
        if (viplevel == 2) return "SVIP";
        return "SVIP" + viplevel;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The cast applies to price before the multiply, so the product is a long; this and
        // canAffordGift compute the same comparison.
        return balance >= (long) price * count;
    }

    public boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
