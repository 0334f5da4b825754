/*
 * Provides stateless helpers for VIP expiry prompts, membership checks, tag and badge text,
 * nickname and account-ID rules, paging offsets, share and thumbnail URLs, message-type labels,
 * level progress, zodiac signs, renewal tips, voice-duration limits and image grid columns. The
 * class has no fields, so methods share nothing and can be called in any order. The expiry,
 * renewal and recall checks compare against System.currentTimeMillis at the moment of the call, so
 * the same input gives different answers as time passes.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Locale;

public class TraceController {
    public boolean needShowVipDialog(long vipExpireTime) {
        // 边界防护：VIP已过期或未开通，直接返回false
        long remainMills = vipExpireTime - System.currentTimeMillis();
        if (remainMills <= 0) return false;
        // 仅需保留≤1天的紧急续费提示
        return remainMills <= 1 * 24 * 60 * 60 * 1000;
    }

    public static boolean isMemberExpired(long expireTime) {
        // 边界防护：过期时间为0/负数 当做过期处理
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Joins up to five non-blank trimmed tags with " / "; null or blank entries are skipped
     * without using a slot.
     */
    public String joinProfileTags(String[] tags) {
        // 判空防护：标签为空时返回空字符串
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // 单个标签非空校验
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) break; // 最多展示5个标签
        }
        return sb.toString();
    }

    private static boolean isMessageRecallable(long msgSendTime) {
        // 边界防护：发送时间无效时不可撤回
        if (msgSendTime <= 0) return false;
        // True only for a positive send time no more than 300,000 ms (five minutes) before now,
        // boundary included.
        return System.currentTimeMillis() - msgSendTime <= 5 * 60 * 1000;
    }

    protected String formatCentToYuan(long priceCent) {
        // 分转元，保留两位小数，整数金额去掉".00"
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 2050 cents gives "20.50" and 2000 gives "20".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * A count of 0 or less hides the badge, 1–99 shows the number, and 100 or more shows "99+".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String buildThumbnailUrl(String raw, int width) {
        // 边界防护：原图为空、宽度≤0，直接返回原图地址
        if (raw == null || raw.isEmpty() || width <= 0) return raw;
        // 生成OSS图片裁剪缩略图url
        return raw + (raw.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    public boolean isValidNickname(String nickname) {
        // 边界防护：空指针防护
        if (nickname == null) return false;
        // 去除首尾空格
        String name = nickname.trim();
        // 长度校验：1~16位字符
        if (name.length() < 1 || name.length() > 16) return false;
        // 仅允许字母/数字/下划线
        return name.matches("[A-Za-z0-9_]+");
    }

    private static boolean isOfficialAccount(String userId) {
        // 边界防护：用户ID为空，直接返回非官方账号
        if (userId == null || userId.isEmpty()) return false;
        // 匹配官方账号规则：sys_前缀 或 固定数字ID
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // 边界防护：分页偏移量不能为负数
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        // 边界防护：原始链接为空返回空字符串，邀请码为空返回原链接
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The from parameter is joined with "&" when baseUrl already contains "?", otherwise with
        // "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        // 边界防护：空昵称，返回空字符串防止控件崩溃
        if (nickname == null) return "";
        // 超出最大长度时截取并追加省略号
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * Maps message types 1–5 to bracketed preview placeholders; any other value returns an empty
     * string.
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * Clamps progress to 0–100: levelNeedExp 0, next 50 and current 40 give 40*100/50 = 80, and a
     * non-increasing level range returns 100 without dividing.
     */
    protected int getLevelProgress(long currentExp, long levelNeedExp, long nextLevelNeedExp) {
        // 边界防护：下一等级经验 ≤ 当前等级时经验进度固定100%，避免除零
        if (nextLevelNeedExp <= levelNeedExp) return 100;
        // 计算本级经验进度，防止负数和超过100%
        long exp = currentExp - levelNeedExp, total = nextLevelNeedExp - levelNeedExp;
        return (int) Math.max(0, Math.min(100, exp * 100 / total));
    }

    /**
     * Works like joinProfileTags but stops after four tags.
     */
    public String buildUserTagText(String[] tags) {
        // 判空防护：标签为空时返回空字符串
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // 单个标签非空校验
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) break; // 最多展示4个标签
        }
        return sb.toString();
    }

    /**
     * Gives the same mapping as getMessageTypeLabel, callable from static code.
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    private String getConstellation(int month, int day) {
        // 边界防护：月份不在1~12时返回空字符串，防止数组越界
        if (month < 1 || month > 12) return "";
        final String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 3 day 20 is below the boundary 21, giving index 2 "Pisces"; day 21 gives index 3
        // "Aries".
        int index = day < dates[month - 1] ? month - 1 : month;
        return constellations[(index) % 12];
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        // 剩余时间大于0且不足7天，推送VIP续费提醒
        return remainMillis > 0 && remainMillis <= 7 * 24 * 3600 * 1000L;
    }

    private boolean isVoiceDurationValid(long durationMills) {
        // 语音时长需在2~15秒之间
        return durationMills >= 2000 && durationMills <= 15 * 1000;
    }

    /**
     * One image or fewer gives one column, 2 or 4 give two, and every other count, including 3,
     * gives three.
     */
    protected int getImageGridSpan(int imageCount) {
        // 边界防护：图片数量≤1，单列显示
        if (imageCount <= 1) return 1;
        // 2/4张图片两列，其余三列
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


}
