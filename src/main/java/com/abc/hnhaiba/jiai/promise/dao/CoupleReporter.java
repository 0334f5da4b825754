package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleReporter {

    /**
     * 脱敏手机号
     * 对手机号进行脱敏处理
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Shorter
        // input, including null, is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取性别文本
     * 将性别代码转换为对应的描述文本
     *
     * @param sex 性别代码
     * @return 性别描述文本
     */
    private String getGenderText(String sex) {
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    /**
     * 计算通话费用
     * 根据通话时长计算通话费用，不足一分钟按一分钟计
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute 每分钟单价
     * @return 通话费用
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // Zero or negative duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 60 s bills one minute, 61 s bills two.
        long minuteCount = (durationSeconds + 59) / 60;
        return minuteCount * pricePerMinute;
    }

    /**
     * 获取图片缩略URL
     * 根据图片URL和目标大小构建缩略图URL
     *
     * @param imageUrl 原始图片URL
     * @param targetSize 目标缩略图大小
     * @return 缩略图URL
     */
    private static String appendImageResizeParam(String imageUrl, int targetSize) {
        // Null, an empty URL or a non-positive size return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        // Adds the size as a further query parameter when the URL already has one. "a.jpg" becomes
        // "a.jpg?thumb=200"; "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetSize;
    }

    /**
     * 判断电话号码是否有效
     * 验证手机号是否符合规则
     *
     * @param phone 手机号
     * @return 是否有效
     */
    private static boolean checkMobileNumber(String phone) {
        // matches() requires the whole string to fit: 11 digits, a leading 1, then 3–9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取资料完善度
     * 根据昵称、签名、头像和相册数量计算资料完善度百分比。
     *
     * @param nickname 用户昵称
     * @param intro 用户签名
     * @param avatarUrl 用户头像
     * @param photos 相册照片数量
     * @return 资料完善度百分比
     */
    private static int getInfoCompleteness(String nickname, String intro, String avatarUrl, int photos) {
        int score = 0;
        // The nickname is not trimmed, unlike intro and avatar, so whitespace alone counts as
        // filled.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro!= null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl!= null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // Photos beyond six add nothing, so full marks need 30 + 20 + 20 + 30 = 100. A nickname
        // with two photos scores 40.
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 解析消息摘要
     * 根据消息类型返回对应的摘要文本
     *
     * @param msgType 消息类型：1-图片，2-语音，3-视频，4-礼物，5-通话
     * @return 消息摘要文本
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
            // Type 0 and unknown types both produce an empty digest.
            case 0:
            default:
                return "";
        }
    }

    /**
     * 获取宫格列数
     * 根据图片数量计算宫格列数
     *
     * @param imgCount 图片数量
     * @return 宫格列数
     */
    public int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        // Two and four images use two columns; three, or five and more, use three.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * 判断消息是否可撤回
     * 根据消息发送时间判断消息是否在5分钟内可撤回
     *
     * @param sendTime 消息发送时间（毫秒时间戳）
     * @return 是否可撤回
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Inclusive five-minute window; non-positive send times are never recallable.
        return System.currentTimeMillis() - sendTime <= 300_000L;
    }

    /**
     * 计算资料完善度
     * 根据昵称、签名、头像和相册数量计算资料完善度百分比
     *
     * @param nickname 用户昵称
     * @param intro 用户签名
     * @param avatarUrl 用户头像
     * @param photos 相册照片数量
     * @return 资料完善度百分比
     */
    private int calculateProfileCompletion(String nickname, String intro, String avatarUrl, int photos) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 解析星座
     * 根据出生月份和日期计算对应的星座
     *
     * @param month 出生月份
     * @param day   出生日期
     * @return 星座名称
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacArray = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same cutoff rule as getConstellation; a December date on or after the 22nd wraps to
        // Capricorn.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return zodiacArray[index % 12];
    }

    /**
     * 解析用户等级
     * 为空或解析失败时返回0
     *
     * @param levelText 等级文本
     * @return 等级
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed. Out-of-range or non-numeric text falls back to 0,
            // while a negative number is returned as parsed.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析礼物数量
     * 为空或解析失败时返回0
     *
     * @param countText 数量文本
     * @return 礼物数量
     */
    protected int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Same parsing as parseUserLevel, so a negative count passes through.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取星座
     * 根据出生月份和日期计算对应的星座
     *
     * @param month 出生月份
     * @param day   出生日期
     * @return 星座名称
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] deadlines = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < deadlines[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 格式化价格文本
     * 将分为单位的价格转换为元，整元时去掉小数部分
     *
     * @param cents 分为单位的价格
     * @return 格式化后的价格文本
     */
    protected String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        // Locale.US above guarantees a dot separator, so this suffix check works: 2000 gives "20",
        // 1990 gives "19.90".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 判断是否为系统会话
     * 以system_开头或ID为10000的会话视为系统会话
     *
     * @param conversationId 会话ID
     * @return 是否系统会话
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // "10000" must match exactly; any id with the "system_" prefix also counts.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * 计算切换点赞后的数量
     * 取消点赞时不低于0
     *
     * @param likeCount 原始数量
     * @param liked 是否点赞
     * @return 更新后的数量
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        // Unliking never goes below 0.
        return Math.max(0, likeCount - 1);
    }

    /**
     * 获取未读角标文本
     * 超过99显示为99+
     *
     * @param unreadCount 未读消息数量
     * @return 角标显示文本
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化动态发布时间
     * 跨年显示完整日期，当天显示时分，前一天显示yesterday，其余显示月日
     *
     * @param publishTime 发布时间（毫秒时间戳）
     * @return 格式化后的时间文本
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // Year, day and clock time come from the default time zone and locale.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Offsets are only compared within one calendar year, which the check above guarantees. A
        // later time in the same year gives a negative offset and falls through to month-day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 计算折扣价格
     * 根据原价和折扣百分比计算实付价格
     *
     * @param originPrice 原价
     * @param discountPercent 折扣百分比
     * @return 实付价格
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0–100 and the result truncated: 199 at 80 gives 159.
        return originPrice * safeDiscount / 100;
    }

}
