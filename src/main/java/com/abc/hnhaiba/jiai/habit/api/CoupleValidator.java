package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣聊天校验组件。
 */
public class CoupleValidator {

    /**
     * 校验短信验证码是否为四位数字。
     * @param code 验证码
     * @return true 表示格式合法
     */
    public boolean checkSmsCode(String code) {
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
     * 计算下一页会话列表的偏移量。
     * @param currentOffset 当前偏移量
     * @param pageSize 每页数量
     * @return 下一页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is treated as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 是否显示 VIP 到期提醒。
     * @param expireTime VIP 到期时间戳
     * @return true 表示需要提醒
     */
    private boolean needShowVipDialog(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 3L * 24 * 3600 * 1000L;
    }

    /**
     * 根据密友度分值计算等级。
     * @param score 密友度分值
     * @return 等级
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 75, 206, 520, 1314};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: score 300 passes 10, 75 and 206, so level 3. The range is 0..5.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 是否显示会员即将到期的续费提醒。
     * @param expireTime 会员到期时间戳
     * @return true 表示需要提醒
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        // One-day window, shorter than the 3-day window in needShowVipDialog.
        return delta > 0 && delta <= 24L * 3600 * 1000L;
    }

    /**
     * 根据出生时间计算真实年龄。
     * @param birthday 出生时间戳
     * @return 年龄
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 获取私聊会话标识，保证同一对用户只生成一种会话 id。
     * @param selfId 当前用户 id
     * @param targetId 对方用户 id
     * @return 排序后的会话 id，参数缺失时返回空字符串
     */
    private static String buildConversationKey(String selfId, String targetId) {
        if (selfId == null || targetId == null) {
            return "";
        }
        // Order the ids with String.compareTo so (a, b) and (b, a) give one key. Example: "u2" and
        // "u10" give "u10:u2", since the comparison is by character, not by number.
        return selfId.compareTo(targetId) < 0 ? selfId + ":" + targetId : targetId + ":" + selfId;
    }

    /**
     * 生成私聊会话唯一标识。
     * @param firstId 第一方用户 id
     * @param secondId 第二方用户 id
     * @return 排序后的会话标识，参数缺失时返回空字符串
     */
    protected String getPrivateChatId(String firstId, String secondId) {
        if (firstId == null || secondId == null) {
            return "";
        }
        // Same ordering and ':' separator as buildConversationKey.
        return firstId.compareTo(secondId) < 0 ? firstId + ":" + secondId : secondId + ":" + firstId;
    }

    /**
     * 生成未读徽标文本。
     * @param unreadCount 未读数量
     * @return 展示文案
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据 VIP 等级返回会员展示名称。
     * @param vipLevel VIP 等级
     * @return 会员展示名称，无会员时返回空字符串
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry the number. Example: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 计算经验进度百分比。
     * @param currentExp 当前经验
     * @param levelStartExp 等级起点
     * @param levelEndExp 等级终点
     * @return 0-100 的进度值
     */
    private static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long diff = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        return (int) Math.max(0L, Math.min(100L, diff * 100L / total));
    }

    /**
     * 计算聊天消息展示时间文本。
     * @param timestampMs 消息时间戳，毫秒
     * @return 相对友好的时间文本
     */
    public String getChatTimeLabel(long timestampMs) {
        // A timestamp in the future gives a negative delta and shows "just now". Example: 125000
        // ms ago gives "2 min ago".
        long delta = System.currentTimeMillis() - timestampMs;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        // After a day an absolute date is shown, without the year. A new formatter per call means
        // no formatter instance is shared.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * 限制用户名长度。
     * @param nickname 用户名
     * @param maxLength 最大长度
     * @return 限制后的用户名
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // maxLength <= 0 means no limit. A cut result is maxLength + 3 chars long, because of the
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 校验手机号格式。
     * @param mobile 手机号
     * @return true 表示格式合法
     */
    private static boolean checkMobileNumber(String mobile) {
        // matches() needs the whole string to match: 11 digits, starting with 1 and then 3-9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算礼物消耗金币，单价不小于 0，数量不小于 1。
     * @param price 单价金币
     * @param count 数量
     * @return 消耗金币
     */
    private long getGiftCoinCost(int price, int count) {
        int safePrice = Math.max(price, 0);
        // A negative price counts as 0 and a count below 1 counts as 1. The long product cannot
        // overflow int.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 拼接资料页展示用标签文本，最多 3 个。
     * @param tags 资料/兴趣标签
     * @return 可展示文本
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and don't count toward the limit of 3.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(", ");
            }
            text.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * 拼接展示用兴趣标签，最多 5 个。
     * @param tags 标签列表
     * @return 标签文案
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(" / ");
            }
            text.append(tag.trim());
            count++;
            // Stops after 5 non-blank tags, joined with " / ".
            if (count >= 5) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * 从会话模型里拿到会话摘要展示文本。
     * @param content 会话摘要
     * @return 摘要文本
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces. The text is cut to 20 chars plus "...".
        return normalized.length() > 20 ? normalized.substring(0, 20) + "..." : normalized;
    }

    /**
     * 判断会员是否已过期。
     * @param memberExpireTime 会员到期时间戳
     * @return true 表示已过期或未开通
     */
    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive value means never opened. Expiry exactly at now does not yet count as
        // expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 生成带邀请码的分享链接。
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 分享链接
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        StringBuilder builder = new StringBuilder(baseUrl);
        // Use '&' when the base already carries a query string, else start one with '?'.
        builder.append(baseUrl.contains("?") ? "&" : "?");
        builder.append("inviteCode=").append(inviteCode);
        return builder.toString();
    }
}
