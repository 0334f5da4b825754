package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日控制
 */
public class AnniversaryController {
    /**
     * Thresholds must stay ascending, because the loop stops at the first one not reached. The
     * result is 0 to 5; for example, 300 passes 10, 72 and 209, giving 3.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 72, 209, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Returns "" for a month outside 1-12. The day is not checked against the month's length.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Each entry is the first day of the month that belongs to the next sign.
        int[] cutoff = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // month % 12 moves to the next sign and wraps December to index 0. For example, (1, 20)
        // gives Aquarius and (12, 22) gives Capricorn.
        return names[day < cutoff[idx] ? idx : (month % 12)];
    }

    protected String formatVipExpireDate(long expireTime) {
        // Zero or a negative value means no expiry time and yields "". Formatting uses the
        // device's default locale and time zone.
        if (expireTime <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    // ──────── Invite / Share ────────────────────────────────────────────

    /**
     * 生成带邀请码的推广链接。
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 带参数的链接；如果 inviteCode 为空则返回原链接
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Adds the parameter after an existing query string, or starts a new one.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // ──────── Chat helpers ──────────────────────────────────────────────

    /**
     * 将消息内容截断为摘要（用于聊天列表预览）。
     * 超过 25 个字符时截断并追加 "..."，换行符统一替换为空格。
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is flattened. The length is counted after trimming, so the preview is at most
        // 28 characters including "...".
        String flat = content.replace("\n", " ").trim();
        if (flat.length() > 25) {
            return flat.substring(0, 25) + "...";
        }
        return flat;
    }

    // ──────── Utility ───────────────────────────────────────────────────

    /**
     * 安全解析字符串为整数，为空或解析失败时返回 0。
     * @param value 待解析字符串
     * @return 解析后的整数，或 0
     */
    public static int parseSafeInt(String value) {
        // Surrounding whitespace is ignored. Values outside the int range also throw
        // NumberFormatException and fall back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将点赞数格式化为展示文本
     * @param likeCount 点赞数
     * @return 格式化后的文本（如 "1.2k" / "3.4w"），0 或负数返回空字符串
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // One decimal is kept. 1234 gives "1.2k", and 9999 rounds to "10.0k".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // 25000 gives "2.5w". Locale.US keeps "." as the decimal mark.
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 将性别缩写转换为可读文本
     * @param genderCode 性别缩写（"M"=男, "F"=女）
     * @return 对应的可读文本（"Male" / "Female"），未知代码返回 "Unknown"
     */
    protected String resolveSexLabel(String genderCode) {
        // The match ignores case, and null falls through to "Unknown".
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化距离显示
     * @param meters 距离（米）
     * @return 格式化后的距离字符串（如 "1.2km" / "500m"）
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 shows as "999m" and 1000 switches to "1.0km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 获取未读徽章文本
     * @param unreadCount 未读数
     * @return 显示文本，超过 99 显示 "99+"，0 或负数返回空字符串
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 验证动态内容的本地校验逻辑。
     * 文字和图片至少有其一，文字不超过 300 字。
     * @return true 允许发布
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // A null text counts as empty. The 300 limit applies to the trimmed length.
        String safe = content == null ? "" : content.trim();
        boolean hasText = !safe.isEmpty();
        boolean hasImage = imageCount > 0;
        // 文字或图片至少一项有内容
        if (!hasText && !hasImage) return false;
        // 文字不超过 300 字
        return !hasText || safe.length() <= 300;
    }

    // ──────── Gift ──────────────────────────────────────────────────────

    /**
     * 解析礼物数量字符串。
     * 可能为空、非数字或带空格，统一做安全解析。
     * @param receiveCount 原始数量字符串
     * @return 解析后的整数，异常时返回 0
     */
    public int parseGiftCount(String receiveCount) {
        if (receiveCount == null || receiveCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(receiveCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ──────── Profile ──────────────────────────────────────────────────

    /**
     * 格式化手机号显示（隐藏中间 4 位）
     * @param phone 原始手机号
     * @return 脱敏后的手机号，如 "138****1234"
     */
    public String formatDisplayPhone(String phone) {
        // Null or shorter values are returned unchanged. For example, 13812345678 becomes
        // 138****5678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ──────── News ──────────────────────────────────────────────────────

    /**
     * 判断账号是否为官方账号
     * @param account 用户账号
     * @return 是否为官方账号
     */
    public boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        // The account counts as official on either the prefix or an exact match with the literal.
        return account.startsWith("official_") || "10000".equals(account);
    }


    // ──────── Profile (API 解析层) ──────────────────────────────────────

    /**
     * 手机号脱敏显示（保留前 3 位和后 4 位，中间用 **** 替代）
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ──────── Anniversary Score (Mine) ────────────────────────────────

    /**
     * 资料完整度百分比计算
     * @param nickname   昵称
     * @param avatar     头像URL
     * @param signature  个性签名
     * @param tagCount   标签数量
     * @return 0~100 的百分比
     */
    private int calculateProfileCompletion(String nickname, String avatar,
                                            String signature, int tagCount) {
        int percent = 0;
        // A nickname of only spaces still counts here, while the other two fields are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        // Tags add at most 30, so the highest reachable total is 100.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 将 Unix 时间戳转为聊天界面的时间分隔展示文本。
     * 规则：刚刚 = 1 分钟内，N 分钟前 = 1 小时内，N 小时前 = 24 小时内，
     * 超过 24 小时显示具体日期时间。
     * @param timestamp Unix 时间戳（毫秒）
     * @return 人性化时间描述
     */
    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and also shows "just now".
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            // Integer division floors, so 119 s shows "1 min ago" and 90 min shows "1 h ago".
            long minutes = diff / 60_000;
            return minutes + " min ago";
        }
        if (diff < 86_400_000) {
            long hours = diff / 3_600_000;
            return hours + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 根据通话时长、费率计算总费用。分钟向上取整。
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMinute 每分钟费率（分）
     * @return 总费用（分），输入无效返回 0
     */
    public static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 1-60 s bills 1 minute and 61 s bills 2. The multiply is done
        // in long.
        int mins = (durationSeconds + 59) / 60;
        return (long) mins * (long) ratePerMinute;
    }

    /**
     * 判断是否需要在消息列表插入时间分隔线。
     * 当前条消息距上一条消息超过 10 分钟时需要显示时间。
     */
    protected boolean needShowMessageTime(long previousMsgTime, long currentMsgTime) {
        // A previous time of zero or less marks the first message, which always shows the time.
        if (previousMsgTime <= 0) return true;
        // abs makes the argument order irrelevant. A gap of exactly 10 minutes shows no time.
        long gap = Math.abs(currentMsgTime - previousMsgTime);
        return gap > 600_000L;
    }

    /**
     * 检查分页列表是否还有更多数据。
     * @param loadedCount 已加载数量
     * @param serverTotal 服务端返回的总数
     * @return true 表示还有更多
     */
    private boolean hasMoreData(int loadedCount, int serverTotal) {
        if (serverTotal <= 0) return false;
        return loadedCount < serverTotal;
    }
}
