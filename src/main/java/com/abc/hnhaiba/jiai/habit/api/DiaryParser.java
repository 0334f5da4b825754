/*
 * Static and instance helpers with no fields and no shared state, each turning a timestamp, count,
 * or string into display text, a price, or a yes/no check; no method calls another, so they can be
 * called in any order. The ones that read the system clock or the default Calendar and time zone
 * (expiry check, post time) give results that depend on when and where they run. Several helpers
 * here repeat the same logic under different names and differ only in limits, separators or
 * fallback values, so check which variant a caller uses before changing one.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日记解析组件。
 */
public class DiaryParser {

    /**
     * 判断会员是否已过期。
     * @param memberExpireTime 会员到期时间戳
     * @return true 表示已过期或未开通
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative means never opened; the strict less-than means a timestamp exactly
        // equal to now still counts as not expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 根据生日月日计算星座。
     * @param month 月份，1-12
     * @param day 日期
     * @return 星座名称，月份不合法时返回空字符串
     */
    private String resolveZodiacSign(int month, int day) {
        // Guards the table lookups below, which would throw on an index outside 0-11.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // Entry i is the day in month i+1 on which the next sign begins; signs[i] is the sign in
        // force at the start of that month.
        int[] startDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Picking month instead of index moves to the next sign, and % 12 wraps December: month
        // 12, day 25 gives index 11, 25 >= 22, so 12 % 12 = 0, Capricorn. The day is not
        // range-checked.
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * 格式化语音时长文本。
     * @param totalSeconds 总秒数
     * @return mm:ss 或 h:mm:ss
     */
    protected String formatVoiceDuration(int totalSeconds) {
        // Negative input is clamped, so it shows "00:00"; 125 gives "02:05" and 3725 gives
        // "1:02:05", with hours unpadded.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /**
     * 格式化发表时间。
     * @param publishTime 发表时间戳
     * @return 可读时间文本
     */
    public static String getPostTimeText(long publishTime) {
        // Any year difference, even Dec 31 to Jan 1, falls through to the full date, so the
        // day-of-year subtraction below only compares days within one year.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future timestamp in the same year gives a negative difference and ends at the
        // month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 根据密友度分值计算等级。
     * @param score 密友度分值
     * @return 等级
     */
    private static int resolveClosenessLevel(int score) {
        // The level counts how many ascending thresholds the score reaches before the first miss:
        // 300 passes 10, 74 and 254, then fails at 520, giving 3. The range is 0-5.
        int[] thresholds = new int[]{10, 74, 254, 520, 1314};
        int level = 0;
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
     * 手机号脱敏，保留前 3 位和后 4 位。
     * @param phone 手机号
     * @return 脱敏后的手机号，长度不足 7 位时原样返回
     */
    private static String maskPhoneNumber(String phone) {
        // Null comes back as null, not an empty string; "13812345678" becomes "138****5678", and a
        // 7-character input gains characters because the kept parts overlap nothing and four stars
        // are added.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化评论数量。
     * @param commentCount 评论数量
     * @return 展示文案
     */
    private static String formatCommentCount(int commentCount) {
        // 1500 gives "1.5k" and 12345 gives "1.2w"; %.1f rounds, so 9999 shows as "10.0k".
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1_000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10_000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10_000f);
    }

    /**
     * 拼接资料展示中的个人标签文本，保留最多 4 条。
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    private static String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped and do not count toward the limit of 4; kept tags are
        // trimmed and joined with ", ".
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
                text.append(", ");
            }
            text.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * 校验短信验证码是否为四位数字。
     * @param code 验证码
     * @return true 表示格式合法
     */
    private static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, so this checks length 4 and
        // digit class, not only 0-9.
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
     * 从字符串解析整型数量。
     * @param countText 原始数量文本
     * @return 解析后的数量，失败时返回 1
     */
    public int parseSafeInt(String countText) {
        // Blank, non-numeric and out-of-int-range text all fall back to 1, not 0.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算个人资料完整度。
     * @param nickname 昵称
     * @param desc 个人简介
     * @param avatar 头像地址
     * @param labelCount 标签数量
     * @return 0-100 的完成度
     */
    private int calculateProfileCompletion(String nickname, String desc, String avatar, int labelCount) {
        // Weights are nickname 30, description 20, avatar 20 and 5 per label up to 6 labels; these
        // add to exactly 100. Example: nickname, avatar and 2 labels give 30 + 20 + 10 = 60. The
        // nickname is not trimmed, so a whitespace-only nickname still scores.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (desc != null && !desc.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(labelCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 昵称超出最大长度时截断并追加省略号。
     * @param text 原始昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    public static String ellipsizeNickname(String text, int maxLength) {
        // A non-positive maxLength turns truncation off; a truncated result is maxLength + 3
        // characters long.
        if (text == null) {
            return "";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * 计算会员套餐折后价格。
     * @param originalPrice 原价
     * @param discountPercent 折扣百分比
     * @return 折后价格
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is the share that is paid, clamped to 0-100, and integer division rounds
        // down: 199 at 80 gives 15920 / 100 = 159.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 格式化未读数量。
     * @param unreadCount 未读数量
     * @return 展示文案
     */
    public static String formatUnreadCount(int unreadCount) {
        // Badge text is empty for zero or less and caps at "99+" above 99.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 在链接后追加 inviteCode 参数。
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 追加邀请码后的链接
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        // An empty base yields "", and a missing code returns the base unchanged; "&" is used
        // instead of "?" when the base already has a query.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(baseUrl.contains("?") ? "&" : "?");
        builder.append("inviteCode=").append(inviteCode);
        return builder.toString();
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计。
     * @param durationSeconds 通话秒数
     * @param pricePerMinute 每分钟价格
     * @return 本次通话费用
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // Rounds up to whole minutes: 61 seconds gives (61 + 59) / 60 = 2 minutes.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 判断金币余额是否足够购买礼物。
     * @param coinBalance 当前金币余额
     * @param giftPrice 单价
     * @param count 数量
     * @return true 表示余额足够
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        // Casting to long before multiplying keeps price times count from overflowing int.
        return coinBalance >= (long) giftPrice * count;
    }

    /**
     * 拼接分享链接所需的邀请码参数。
     * @param shareUrl 分享基础链接
     * @param inviteCode 邀请码
     * @return 完整分享链接
     */
    public String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        StringBuilder builder = new StringBuilder(shareUrl);
        builder.append(shareUrl.contains("?") ? "&" : "?");
        // This variant names the parameter "code" rather than "inviteCode".
        builder.append("code=").append(inviteCode);
        return builder.toString();
    }

    /**
     * 根据生日月日计算星座。
     * @param month 月份，1-12
     * @param day 日期
     * @return 星座名称，月份不合法时返回空字符串
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * 判断是否为官方系统会话。
     * @param conversationId 会话 id
     * @return true 表示系统会话
     */
    private boolean isSystemConversation(String conversationId) {
        // An id counts as a system conversation if it has the "official_" prefix or matches the
        // one fixed id.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("official_") || "10001".equals(conversationId));
    }
}
